/*
 * Smooth scroller for thumbnail lists that moves at a fixed density-scaled speed. It ends with the
 * target view centred horizontally, shifted by half its width in rtl mode.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;

public abstract class ThumbnailSmoothScroller extends LinearSmoothScroller {
    private static final String TAG = "ThumbnailSmoothScroller";

    private static final float SCROLL_SPEED = 50f;
    private boolean rtl = false;

    public ThumbnailSmoothScroller(Context context) {
        super(context);
    }

    /**
     * 1ピクセルあたりのスクロール速度.
     */
    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // At 480 dpi this is about 0.104 ms per pixel, so a 1000-pixel scroll takes roughly 104
        // ms; higher density means less time per pixel.
        return SCROLL_SPEED / displayMetrics.densityDpi;
    }

    public void setRtl(boolean rtl) {
        this.rtl = rtl;
    }

    /**
     * ビューを中央に表示するための横方向の移動量.
     */
    @Override
    public int calculateDxToMakeVisible(View view, int snapPreference) {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        // No horizontal move unless the layout scrolls horizontally.
        if (!layoutManager.canScrollHorizontally()) {
            return 0;
        }
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Margins are included, so the view's centre is taken over its full decorated and margined
        // width.
        final int left = layoutManager.getDecoratedLeft(view) - params.leftMargin;
        final int right = layoutManager.getDecoratedRight(view) + params.rightMargin;
        final int start = layoutManager.getPaddingLeft();
        final int end = layoutManager.getWidth();
        final int newStart = end - layoutManager.getPaddingRight() + start;
        // The snap preference is ignored. With width 1080, no padding and a view spanning 100 to
        // 300, c is 540, targetC is 200 and the result is 340.
        int c = newStart / 2;
        int targetC = (right + left) / 2;
        if (rtl) {
            // In rtl mode the target shifts by half the view width, with the direction chosen by
            // getReverseLayout().
            int d = (right - left) / 2;
            targetC += ((LinearLayoutManager) getLayoutManager()).getReverseLayout() ? -d : d;
        }
        return c - targetC;
    }
}
