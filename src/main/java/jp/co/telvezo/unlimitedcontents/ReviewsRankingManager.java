/*
 * Process-wide broadcaster for review-ranking events. A single instance, created eagerly, keeps
 * listeners in registration order. publish and initReviewsRanking each write a debug line, then
 * call every registered listener in that order on the caller's thread. The list is not
 * synchronized, and a listener that adds or removes listeners during dispatch can make the
 * for-each loop throw ConcurrentModificationException.
 */
package jp.co.telvezo.unlimitedcontents;

import java.util.ArrayList;
import java.util.List;

import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.ReviewCategory;
import jp.co.telvezo.unlimitedcontents.model.ranking.ReviewsRankingContent;

public class ReviewsRankingManager {
    private static final String TAG = "ReviewsRankingManager";

    /**
     * Created during class initialization, so getInstance never returns null and needs no lock.
     */
    private static final ReviewsRankingManager INSTANCE = new ReviewsRankingManager();

    private final List<ReviewsRankingListener> listeners = new ArrayList<ReviewsRankingListener>();

    private ReviewsRankingManager() {

    }

    public static ReviewsRankingManager getInstance() {
        return INSTANCE;
    }

    private void dispatchPublish(ReviewCategory key, ArrayList<ReviewsRankingContent> map) {
        for (ReviewsRankingListener l : listeners) {
            l.onPublish(key, map);
        }
    }

    public void addListener(ReviewsRankingListener l) {
        // Duplicates are not checked; a listener added twice is called twice for each event.
        this.listeners.add(l);
    }

    public void publish(ReviewCategory key, ArrayList<ReviewsRankingContent> map) {
        AppLog.debug(ReviewsRankingManager.TAG, "publish");
        this.dispatchPublish(key, map);
    }

    public void initReviewsRanking() {
        AppLog.debug(ReviewsRankingManager.TAG, "initReviewsRanking");
        for (ReviewsRankingListener l : listeners) {
            l.onInitReviewsRanking();
        }
    }

    public void removeListener(ReviewsRankingListener l) {
        // ArrayList.remove drops only the first occurrence that matches by equals.
        this.listeners.remove(l);
    }

    /**
     * Empties the list for every user of the shared instance, not just the caller.
     */
    public void clearListeners() {
        this.listeners.clear();
    }
}
