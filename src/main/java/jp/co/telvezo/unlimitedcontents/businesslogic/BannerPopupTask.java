/*
 * Loads a topic's banner off the main thread and then shows it. doInBackground gets it through
 * BannerInfoLoader, which uses the database copy and downloads a new one when there is none or its
 * update time differs from the topic's. onPostExecute shows it as a BannerDialogFragment on
 * tablets or as BannerScreenActivity otherwise. The bundle keys here must match the ones the
 * dialog and the screen read.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import jp.co.telvezo.unlimitedcontents.ContentsListActivity;
import jp.co.telvezo.unlimitedcontents.model.BannerInfo;
import jp.co.telvezo.unlimitedcontents.model.BannerType;
import jp.co.telvezo.unlimitedcontents.model.Topic;

public class BannerPopupTask extends AsyncTask<Void, Void, BannerInfo> {

    /**
     * Passed to startActivityForResult, so results from BannerScreenActivity come back under
     * request code 0.
     */
    public static final int REQUEST_CODE = 0;

	// 保持データ用のキー文字列
	private static final String BUNDLE_KEY = "BannerPopupProxy";
    private static final String BANNER_KEY="banner";
	private static final String URL_KEY = "url";
	private static final String TYPE_KEY = "type";

    private final ContentsListActivity activity;
	private final Topic topic;
	private final DialogFragment dialog;

	BannerPopupTask(ContentsListActivity activity, Topic topic) {
		this.activity = activity;
		this.topic = topic;
		// One dialog instance per task; it is shown at most once, from onPostExecute.
		this.dialog = new BannerDialogFragment();
	}

	protected BannerInfo loadBanner(Void... args) {
		// トピックに応じたバナー情報を取得する
		return BannerInfoLoader.getBanner(topic, activity);
	}

	protected void showBanner(BannerInfo bannerInfo) {
		// Nothing is shown when there is no banner, for example when the download failed and
		// nothing was cached, or when the type is NO_POPUP.
		if(bannerInfo == null || bannerInfo.getType().equals(BannerType.NO_POPUP)) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putParcelable(BANNER_KEY, topic);
		bundle.putString(URL_KEY, bannerInfo.getUrl());
		bundle.putString(TYPE_KEY, bannerInfo.getType().getKey());

		if(SpecChecker.isTablet(activity)){
			dialog.setArguments(bundle);
			dialog.show(activity.getFragmentManager(), "dialog");
		}
		else{
			Intent intent = new Intent(activity, BannerScreenActivity.class);
			intent.putExtra(BUNDLE_KEY, bundle);
			// The screen answers with RESULT_OK on back, or with RESULT_CANCELED and a VIEW intent
			// from the positive button on web types.
			activity.startActivityForResult(intent, REQUEST_CODE);
		}
	}

	@Override
	protected BannerInfo doInBackground(Void... args) {
		return loadBanner(args);
	}

	@Override
	protected void onPostExecute(BannerInfo bannerInfo) {
		showBanner(bannerInfo);
	}
}
