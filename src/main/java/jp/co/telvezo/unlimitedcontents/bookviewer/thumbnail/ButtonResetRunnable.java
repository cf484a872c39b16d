/*
 * Deferred step that puts a button back to its normal image after a touch ends or is cancelled.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.thumbnail;

class ButtonResetRunnable implements Runnable {
    final ButtonTouchListener touchListener;

    ButtonResetRunnable(ButtonTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void run() {
        // A button disabled in the meantime keeps its pressed image.
        if (touchListener.buttonHandler.enabled) {
            touchListener.buttonHandler.imageView.setImageResource(touchListener.buttonHandler.normalImageResource);
        }
    }
}
