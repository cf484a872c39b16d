/*
 * Runnable wrapper that makes the activity refresh its book tab names when run.
 */
package jp.co.telvezo.unlimitedcontents;

class ContentsListLoadRunnable implements Runnable {

    ContentsListLoadRunnable(final ContentsListActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.updateBookTabNames();
    }

    final ContentsListActivity activity;

}
