/*
 * Progress bar that can draw itself mirrored horizontally, so it fills from the right when reverse
 * is set.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CustomProgressBar extends ProgressBar {

	public CustomProgressBar(Context context) {
		super(context);
	}

	public CustomProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private boolean reverse = false;

	@Override
	protected void onDraw(Canvas canvas) {
		if (reverse) {
			// Scaling x by -1 about the centre maps x to width - x: on a 200-wide bar, 50 draws at
			// 150.
			canvas.scale(-1, 1, getWidth() / 2.0f, getHeight() / 2.0f);
		}
		super.onDraw(canvas);
	}

	public void setReverse(boolean reverse) {
		this.reverse = reverse;
	}

}
