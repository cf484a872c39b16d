/*
 * Marks the trigger unconditionally and re-runs the forced-feature start check, unlike
 * ContentsListCheckRunnable, which skips when the trigger is already set.
 */
package jp.co.telvezo.unlimitedcontents;

class ContentsListRefreshRunnable implements Runnable {

    ContentsListRefreshRunnable(final ContentsListActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.forceFeatureController.markLostTrigger();
        this.activity.invokeForceFeatureOnStartIfNeeded();
    }

    final ContentsListActivity activity;

}
