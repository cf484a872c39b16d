/*
 * Turns a menu view into a touch button whose image swaps between a normal and a pressed drawable
 * resource. The constructor shows the normal image and installs ButtonTouchListener, which reads
 * and writes the package-visible fields here. setActionListener must be called before the first
 * touch on an enabled button, or that touch throws.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.thumbnail;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import jp.co.telvezo.unlimitedcontents.bookviewer.BookViewerMenuFacade;

public class ButtonHandler {
    @SuppressWarnings("unused")
    private static final String TAG = "ButtonHandler";

    final View view;
    final ImageView imageView;
    final int normalImageResource, pressedImageResource;

    boolean enabled = true, pressed = false;
    /**
     * Zero means not yet measured; the touch listener fills these in on a touch.
     */
    int viewWidth = 0, viewHeight = 0;
    float touchDownY;

    final BookViewerMenuFacade viewer;

    ButtonActionListener actionListener;

    /**
     * Bound to the constructing thread, where the image reset steps are later posted.
     */
    final Handler handler;

    public ButtonHandler(final View menuView, final int imageViewId, final int normalImageResource, final int pressedImageResource, final BookViewerMenuFacade viewer) {
        this.view = menuView;
        this.imageView = (ImageView) view.findViewById(imageViewId);
        this.normalImageResource = normalImageResource;
        this.pressedImageResource = pressedImageResource;
        this.imageView.setImageResource(this.normalImageResource);
        this.viewer = viewer;
        this.handler = new Handler();

        enabled = true;
        this.view.setOnTouchListener(new ButtonTouchListener(this));
    }

    public void setActionListener(final ButtonActionListener listener) {
        this.actionListener = listener;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }
}
