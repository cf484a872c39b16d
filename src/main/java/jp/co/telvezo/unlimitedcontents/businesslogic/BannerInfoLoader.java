package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.content.Context;

import jp.co.telvezo.unlimitedcontents.database.TopicDatabaseFacade;
import jp.co.telvezo.unlimitedcontents.model.BannerInfo;
import jp.co.telvezo.unlimitedcontents.model.Topic;

/**
 * Returns banner info for a topic. The database copy is preferred, and a download happens only
 * when nothing is stored or the stored update time differs from the topic's.
 */
public class BannerInfoLoader {
	
	// ログ出力用のTAG
	private static final String LOG_TAG = "BannerInfoUtility";
	
	// 接続エラー時の接続リトライ回数
	private static final int MAX_RETRIES = 3;
	
	// 接続エラー時のタイムアウトミリ秒
	private static final int TIMEOUT_MS = 3000;

	/**
	 * 保持済みのバナー情報を取得する
	 * @param topic 対象とするトピック
	 * @return 保持済みのバナー情報
	 */
	private static BannerInfo getCachedBanner(Topic topic)
	{
		// DBから既存のバナー情報を取得する
		return TopicDatabaseFacade.getInstance().getTopic(topic);
	}
	
	/**
	 * 指定されたトピックに応じたバナー情報を取得する
	 * @param context コンテキスト
	 * @return 取得したバナー情報を返す
	 */
	public static BannerInfo getBanner(Topic topic, Context context)	{
		// 既存のバナー情報を取得する
		BannerInfo bannerInfo = getCachedBanner(topic);
		
		// 新しいバナー情報があるかどうか
		bannerInfo = refreshBanner(bannerInfo, topic, context);
		
		// This may be null when nothing was stored and the download gave nothing.
		return bannerInfo;
	}
	
	/**
	 * 新しいバナーが無いかどうかをチェックし、あった場合は取得して貰う
	 * @param bannerInfo　既にキャッシュされているバナー情報
	 * @param topic バナー情報を取得したいトピック
	 * @return　最新のバナー情報を返す
	 */
	private static BannerInfo refreshBanner(BannerInfo bannerInfo, Topic topic, Context context)	{
		// 既存情報が無いか更新日時が異なる場合
		if(bannerInfo == null || (bannerInfo.getUpdatedAt().compareTo(topic.getUpdatedAt()) != 0))	{
			// 新しい情報を取得する
			BannerInfo newBannerInfo = downloadBanner(topic, context);
			
			// 新しい情報が無かった場合、既存の情報をそのまま返す
			if(newBannerInfo == null)	{
				// The download failed or returned nothing, so the stored copy is kept, which is
				// null when none was stored.
				return bannerInfo;
			}
			
			// 新しい情報が取得できた場合
			else	{				
				// 既存バナー情報が無い場合
				if(bannerInfo == null)	{
					// 新しい情報をDBにインサートする
					TopicDatabaseFacade.getInstance().saveTopic(newBannerInfo);
				}
				// 既存バナー情報がある場合
				else	{
					// 既存バナー情報の行IDを引き継ぐ
					newBannerInfo.setRowId(bannerInfo.getRowId());
					TopicDatabaseFacade.getInstance().updateTopic(newBannerInfo);
				}
			}
			
			// 最新の情報を返す
			return newBannerInfo;
		}
		
		// 最新の情報を返す
		return bannerInfo;
	}
	
	/**
	 * リトライ付きでバナー情報を取得する
	 * @param topic 取得対象とするトピック
	 * @return 取得したバナー情報を返す
	 */
	private static BannerInfo downloadBanner(Topic topic, Context context)
	{
		// This is a blocking call. BannerPopupTask reaches it from doInBackground, off the main
		// thread. RetryConnection is given 3 retries and a 3000 ms timeout, and the cast relies on
		// doRequest returning a BannerInfo.
		return (BannerInfo) new BannerFetchTask(context, MAX_RETRIES, TIMEOUT_MS, topic, context).executeSafely();
	}
}
