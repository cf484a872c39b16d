/*
 * Records the trigger in forceFeatureController and re-runs the forced-feature start check, but
 * only the first time; later runs just log and return.
 */
package jp.co.telvezo.unlimitedcontents;

import jp.co.telvezo.unlimitedcontents.log.AppLog;

class ContentsListCheckRunnable implements Runnable {

    ContentsListCheckRunnable(final ContentsListActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        // すでにフラグが立っていればスキップする。
        if (this.activity.forceFeatureController.isLostTrigger()) {
            AppLog.debug("ContentsListActivity", "notifyLostTriggerGetNewVersion: run skip.");
        } else {
            // The mark has to come before the invoke so that the check already sees the trigger as
            // set.
            this.activity.forceFeatureController.markLostTrigger();
            this.activity.invokeForceFeatureOnStartIfNeeded();
        }
    }

    final ContentsListActivity activity;

}
