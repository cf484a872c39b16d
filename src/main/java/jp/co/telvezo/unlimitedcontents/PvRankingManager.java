/*
 * Keeps one shared list of page-view ranking listeners and hands each ranking to them. Callers
 * register through addListener, and dispatchRanking calls every registered listener in turn,
 * passing all of them the same list object. removeListener and clearListeners take listeners off
 * the list.
 */
package jp.co.telvezo.unlimitedcontents;

import java.util.ArrayList;
import java.util.List;

import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.ranking.PvRankingContent;

/**
 * Process-wide singleton that passes the page-view ranking to registered listeners in the order
 * they were added.
 */
public class PvRankingManager {
    private static final String TAG = "PvRankingManager";

    private static final PvRankingManager INSTANCE = new PvRankingManager();

    /**
     * Duplicates are allowed, so a listener added twice is called twice per dispatch, and
     * removeListener drops only its first occurrence.
     */
    private final List<PvRankingListener> listeners = new ArrayList<PvRankingListener>();

    private PvRankingManager() {

    }

    public static PvRankingManager getInstance() {
        return INSTANCE;
    }

    public void addListener(PvRankingListener l) {
        this.listeners.add(l);
    }

    /**
     * Listeners run on the caller's thread.
     */
    public void dispatchRanking(ArrayList<PvRankingContent> rankings) {
        AppLog.debug(PvRankingManager.TAG, "dispatchRanking");
        for (PvRankingListener l : listeners) {
            l.onRankingUpdated(rankings);
        }
    }

    public void removeListener(PvRankingListener l) {
        this.listeners.remove(l);
    }

    public void clearListeners() {
        this.listeners.clear();
    }
}
