/*
 * Turns fling and scroll gestures into motion of a ScalingImageView by writing its fling velocity
 * and shifting its drawn rectangle.
 */
package jp.co.telvezo.unlimitedcontents.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class GestureListener extends GestureDetector.SimpleOnGestureListener {

    final ScalingImageView view;

    GestureListener(ScalingImageView v) {
        super();
        view = v;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fling starts only when zoomed in; the view's onDraw keeps stepping and slowing it from
        // these velocities.
        if (view.isZoomedIn()) {
            view.flingX = velocityX;
            view.flingY = velocityY;
            view.stepFling();
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!view.isSnapping()) {
            view.scrollBy(-distanceX, -distanceY);
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

}
