/*
 * Seek bar that can be mirrored: drawing is flipped about the centre and touch x positions are
 * flipped to match, so the thumb still follows the finger. It keeps its own enabled flag, which
 * here only gates touch handling.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class CustomSeekBar extends SeekBar {

	public CustomSeekBar(Context context) {
		super(context);
	}

	public CustomSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private boolean reverse = false;
	private boolean enabled = true;

	@Override
	protected void onDraw(Canvas canvas) {
		if (reverse) {
			canvas.scale(-1, 1, getWidth() / 2.0f, getHeight() / 2.0f);
		}
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!enabled) {
			return false;
		}
		if (reverse) {
			// Mirrors touch x to width - x: on a 300-wide bar, a touch at 40 is handled as 260.
			ev.setLocation(this.getWidth() - ev.getX(), ev.getY());
		}
		return super.onTouchEvent(ev);
	}

	public boolean isReverse() {
		return reverse;
	}

	public void setReverse(boolean reverse) {
		this.reverse = reverse;
	}

	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public boolean isEnabled() {
		return this.enabled;
	}

}
