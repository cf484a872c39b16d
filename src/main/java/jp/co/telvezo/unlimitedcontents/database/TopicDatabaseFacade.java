package jp.co.telvezo.unlimitedcontents.database;

import jp.co.telvezo.unlimitedcontents.model.BannerInfo;
import jp.co.telvezo.unlimitedcontents.model.Topic;

/**
 * お知らせ情報を取扱うFacade。
 */
public class TopicDatabaseFacade {

    /**
     * Stateless singleton; every call is forwarded to DatabaseFacade2, which holds the data.
     */
    private static final TopicDatabaseFacade INSTANCE = new TopicDatabaseFacade();

    private TopicDatabaseFacade() {
    }

    public static TopicDatabaseFacade getInstance() {
        return INSTANCE;
    }

    /**
     * お知らせIDのお知らせデータを返す。
     *
     * @param topic お知らせIDを含むお知らせ
     * @return お知らせデータ。
     */
    public BannerInfo getTopic(Topic topic) {
        return DatabaseFacade2.getInstance().fetchTopicRecord(topic);
    }

    /**
     * お知らせデータを保存する。
     *
     * @param bannerInfo バナー情報。
     * @return 保存できたかどうか。
     */
    public boolean saveTopic(BannerInfo bannerInfo) {
        return DatabaseFacade2.getInstance().saveTopicRecord(bannerInfo);
    }

    /**
     * すべてのお知らせを削除する。
     */
    public void clearAll() {
        DatabaseFacade2.getInstance().clearTopicRecords();
    }

    /**
     * お知らせデータを更新する。
     *
     * @param bannerInfo バナー情報。
     * @return 更新できたかどうか。
     */
    public boolean updateTopic(BannerInfo bannerInfo) {
        return DatabaseFacade2.getInstance().updateTopicRecord(bannerInfo);
    }
}
