package jp.co.telvezo.unlimitedcontents.bookviewer;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.av;
import android.support.v7.widget.ci;
import android.support.v7.widget.cj;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Smooth scroller that brings the target view to the centre, with a right-to-left adjustment.
 */
public abstract class ThumbnailSmoothScroller extends av {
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
    protected float a(DisplayMetrics displayMetrics) {
        // Scales with density: 50/480 ≈ 0.104 at 480 dpi, 50/160 ≈ 0.31 at 160 dpi.
        return SCROLL_SPEED / displayMetrics.densityDpi;
    }

    public void setRtl(boolean rtl) {
        this.rtl = rtl;
    }

    /**
     * ビューを中央に表示するための横方向の移動量.
     */
    @Override
    public int b(View view, int snapPreference) {
        ci layoutManager = e();
        // No horizontal move unless g() holds.
        if (!layoutManager.g()) {
            return 0;
        }
        final cj params = (cj) view.getLayoutParams();
        final int left = layoutManager.n(view) - params.leftMargin;
        final int right = layoutManager.p(view) + params.rightMargin;
        final int start = layoutManager.B();
        final int end = layoutManager.z();
        final int newStart = end - layoutManager.D() + start;
        // With c=540 and the view spanning 100..300 including margins, targetC is 200 and the
        // result is 340.
        int c = newStart / 2;
        int targetC = (right + left) / 2;
        if (rtl) {
            // In rtl mode the target shifts by half the view width, with the direction chosen by
            // k().
            int d = (right - left) / 2;
            targetC += ((LinearLayoutManager) e()).k() ? -d : d;
        }
        return c - targetC;
    }
}
