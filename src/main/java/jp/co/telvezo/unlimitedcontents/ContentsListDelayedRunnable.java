/*
 * Schedules DelayedUnlockRunnable 500 ms later; new Handler() binds to the calling thread's
 * Looper, so run this on a Looper thread.
 */
package jp.co.telvezo.unlimitedcontents;

import android.os.Handler;

class ContentsListDelayedRunnable implements Runnable {

    ContentsListDelayedRunnable(final ContentsListActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        // 少し時間差で次の処理をする
        new Handler().postDelayed(new DelayedUnlockRunnable(this), 500L);
    }

    final ContentsListActivity activity;

}
