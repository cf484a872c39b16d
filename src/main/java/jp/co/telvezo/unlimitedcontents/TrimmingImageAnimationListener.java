/*
 * Disables the confirm button passed in at construction while the trimming image animates, so no
 * confirmation can happen mid-animation, and re-enables it when the animation ends. Both
 * transitions are logged at debug level with the TrimmingImageActivity tag.
 */
package jp.co.telvezo.unlimitedcontents;

import android.widget.TextView;

import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.view.AnimationListener;

class TrimmingImageAnimationListener implements AnimationListener {
    TrimmingImageAnimationListener(final TrimmingImageActivity activity, final TextView confirmButton){
        this.activity = activity;
        this.confirmButton = confirmButton;
    }
    
    @Override
    public void onAnimationStart() {
        AppLog.debug("TrimmingImageActivity", "onStartAnimation");
        confirmButton.setEnabled(false);
    }

    @Override
    public void onAnimationEnd() {
        AppLog.debug("TrimmingImageActivity", "onFinishAnimation");
        confirmButton.setEnabled(true);
    }

    final TrimmingImageActivity activity;
    final TextView confirmButton;
}
