package jp.co.telvezo.unlimitedcontents;

import java.util.ArrayList;

import jp.co.telvezo.unlimitedcontents.model.ranking.PvRankingContent;

/**
 * Callback from PvRankingManager, run on whichever thread dispatches.
 */
public interface PvRankingListener {
    void onRankingUpdated(ArrayList<PvRankingContent> rankings);
}
