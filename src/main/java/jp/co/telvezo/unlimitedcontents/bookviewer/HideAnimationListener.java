/*
 * When the progress bar's hiding animation ends, hides the bar while keeping its layout space and
 * drops the presenter's cached progress drawable, so PageLoadTask builds a fresh one on its next
 * run.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

import android.view.View;
import android.view.animation.Animation;

/**
 * プログレス表示終了時の通知（ProgressBarを非表示に）
 */
class HideAnimationListener implements Animation.AnimationListener {
	final BookViewerMenuFacade presenter;

	HideAnimationListener(BookViewerMenuFacade presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		presenter.downloadProgressBar.setVisibility(View.INVISIBLE);
		presenter.savedProgressDrawable = null;
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
		// not used
	}

	@Override
	public void onAnimationStart(Animation arg0) {
		// not used
	}
}
