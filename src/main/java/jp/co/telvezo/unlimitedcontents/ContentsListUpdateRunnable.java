/*
 * Marks loading as done in forceFeatureController, then re-runs the forced-feature start check so
 * that it sees the new state.
 */
package jp.co.telvezo.unlimitedcontents;

class ContentsListUpdateRunnable implements Runnable {

    ContentsListUpdateRunnable(final ContentsListActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.forceFeatureController.markLoaded();
        this.activity.invokeForceFeatureOnStartIfNeeded();
    }

    final ContentsListActivity activity;

}
