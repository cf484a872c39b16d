/*
 * Disables the trimming screen's doButton while the image animation runs and re-enables it when
 * the animation ends, so the user cannot confirm mid-animation. Both events are logged at debug
 * level.
 */
package jp.co.telvezo.unlimitedcontents;

import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.view.AnimationListener;

class IconAnimationListener implements AnimationListener {
    IconAnimationListener(final TrimmingImageForIconActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onAnimationStart() {
        AppLog.debug("TrimmingImageForIconActivity", "onStartAnimation");
        activity.doButton.setEnabled(false);
    }

    @Override
    public void onAnimationEnd() {
        AppLog.debug("TrimmingImageForIconActivity", "onFinishAnimation");
        activity.doButton.setEnabled(true);
    }

    final TrimmingImageForIconActivity activity;

}
