/*
 * Touch handler behind ButtonHandler. It shows the pressed image on touch down and clears the
 * pressed flag when the finger moves outside the view. On release it either fires the action
 * listener or, after a downward drag off the button, asks the viewer to refresh its menu. All
 * state lives in the shared ButtonHandler fields, and the normal image comes back through a posted
 * ButtonResetRunnable.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.thumbnail;

import android.view.MotionEvent;
import android.view.View;

import jp.co.telvezo.unlimitedcontents.log.AppLog;

class ButtonTouchListener implements View.OnTouchListener {
    final ButtonHandler buttonHandler;

    ButtonTouchListener(final ButtonHandler buttonHandler) {
        this.buttonHandler = buttonHandler;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean viewHandlerConsumed = false;

        // A disabled button returns false, so the event passes on and no action listener is
        // needed.
        if (!buttonHandler.enabled) return viewHandlerConsumed;

        // The measured size is cached on the first touch after layout, because before layout it
        // reads as zero.
        if (buttonHandler.viewWidth == 0 || buttonHandler.viewHeight == 0) {
            buttonHandler.viewWidth = buttonHandler.view.getMeasuredWidth();
            buttonHandler.viewHeight = buttonHandler.view.getMeasuredHeight();
        }
        AppLog.debug("ButtonHandler", "width: " + buttonHandler.viewWidth);
        AppLog.debug("ButtonHandler", "height: " + buttonHandler.viewHeight);
        AppLog.debug("ButtonHandler", "event.getAction(): " + event.getAction());
        AppLog.debug("ButtonHandler", "x: " + event.getX());
        AppLog.debug("ButtonHandler", "y: " + event.getY());

        if (buttonHandler.actionListener == null) {
            throw new IllegalStateException("actionListenerを設定してください。");
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                buttonHandler.imageView.setImageResource(buttonHandler.pressedImageResource);
                buttonHandler.pressed = true;
                buttonHandler.touchDownY = event.getY();
                viewHandlerConsumed = true;
                break;

            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Edges count as inside: with a width of 100, an x of 100 keeps the press and an x
                // of 101 drops it.
                if (x < 0 || buttonHandler.viewWidth < x || y < 0 || buttonHandler.viewHeight < y) {
                    buttonHandler.pressed = false;
                }
                viewHandlerConsumed = true;
                break;

            case MotionEvent.ACTION_UP:
                // The normal image returns 250 ms later whether or not the action fires.
                buttonHandler.handler.postDelayed(new ButtonResetRunnable(this), 250);
                if (buttonHandler.pressed) {
                    buttonHandler.actionListener.onAction();
                } else if (buttonHandler.touchDownY < event.getY()) {
                    if (buttonHandler.viewer != null) buttonHandler.viewer.refreshMenu();
                }
                viewHandlerConsumed = true;
                break;

            case MotionEvent.ACTION_CANCEL:
                buttonHandler.pressed = false;
                buttonHandler.handler.post(new ButtonResetRunnable(this));
                viewHandlerConsumed = true;
                break;

            default:
                break;
        }

        return viewHandlerConsumed;
    }
}
