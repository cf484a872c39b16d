/*
 * Runs after the 500 ms delay from ContentsListDelayedRunnable: it clears isResetting so the click
 * listeners accept taps again, then makes scrollView1 visible.
 */
package jp.co.telvezo.unlimitedcontents;

import android.view.View;

class DelayedUnlockRunnable implements Runnable {
    
    DelayedUnlockRunnable(final ContentsListDelayedRunnable owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        // リセット中のロックを解除
        this.owner.activity.isResetting = false;
        
        // 表示させ始める
        View v =this.owner.activity.findViewById(R.id.scrollView1);
        v.setVisibility(View.VISIBLE);
    }

    final ContentsListDelayedRunnable owner;

}
