/*
 * Base for click handlers that also show the given label as a short toast on long press, placed
 * near the view. The constructor registers the instance for both clicks and long clicks on that
 * view, and subclasses supply onClick.
 */
package jp.co.telvezo.unlimitedcontents;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

public abstract class TooltipClickListener implements View.OnClickListener, View.OnLongClickListener {
    private View view;
    private String label;

    TooltipClickListener(final View view, final String label) {
        this.view = view;
        this.label = label;
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
    }

    @Override
    public boolean onLongClick(final View v) {
        int[] pos = new int[2];
        Rect visibleFrame = new Rect();

        this.view.getLocationOnScreen(pos);
        this.view.getWindowVisibleDisplayFrame(visibleFrame);

        final Context context = this.view.getContext();
        final int x = pos[0];
        final int y = pos[1];
        final int width = this.view.getWidth();
        final int height = this.view.getHeight();
        final int centerY = y + height / 2;
        final int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        final Toast cheatSheet = Toast.makeText(context, this.label, Toast.LENGTH_SHORT);

        // A view whose vertical centre lies above the visible frame's height gets the toast
        // top-right, offset from the right edge to the view's centre; others get it
        // bottom-centred. Example: screen width 1080, x 900, width 100 gives an offset of 130.
        if (centerY < visibleFrame.height()) {
            // 上半分
            cheatSheet.setGravity(Gravity.TOP | Gravity.RIGHT, screenWidth - x - width / 2, height);
        } else {
            // 下半分
            cheatSheet.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, height);
        }
        cheatSheet.show();
        return true;
    }

    @Override
    public abstract void onClick(final View v);
}
