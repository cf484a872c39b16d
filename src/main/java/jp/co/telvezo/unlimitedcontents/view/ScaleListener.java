/*
 * Turns pinch gestures into zoom steps on a ScalingImageView. Outside the 1 to 4 scale range each
 * step is damped. When the pinch ends, a snap target and a per-frame speed are set, so that the
 * view's onDraw eases the scale back into range.
 */
package jp.co.telvezo.unlimitedcontents.view;

import android.view.ScaleGestureDetector;

class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    final ScalingImageView view;

    ScaleListener(ScalingImageView v) {
        super();
        view = v;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = detector.getScaleFactor();

        // Below full size the zoom is centred on the image rather than on the fingers.
        if (view.scale < 1.0f) {
            view.scaleCenter.x = view.imageRect.centerX();
            view.scaleCenter.y = view.imageRect.centerY();
        }

        if (view.scale < 1.0f || view.scale > 4) {
            // Keeps a third of the change: a factor of 1.3 becomes 1.1.
            scale += (1.0f - scale) / 1.5f; // edge correction
        }

        view.zoomBy(scale);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        view.scaleCenter.x = detector.getFocusX();
        view.scaleCenter.y = detector.getFocusY();
        return super.onScaleBegin(detector);
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        float scale = detector.getScaleFactor();
        if (view.scale < 1.0f || view.scale > 4) {
            scale += (1.0f - scale) / 1.5f; // edge correction
        }

        view.zoomBy(scale);

        view.animationSpeed = 0;
        view.animationTarget = 0;

        if (view.scale < 1.0f) {
            view.animationTarget = 1.0f;
        } else if (view.scale > 4) {
            view.animationTarget = 4.0f;
        }

        if (view.animationTarget != 0) {
            float fps = 4;
            // Reaches the target in refreshRate/4 frames: scale 0.8 at 60 fps gives (1 - 0.8) /
            // 15, about 0.013 per frame.
            view.animationSpeed = (view.animationTarget - view.scale) / (view.refreshRate / fps);
        }

        super.onScaleEnd(detector);
    }

}
