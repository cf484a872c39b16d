package jp.co.telvezo.unlimitedcontents.bookviewer;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import jp.co.telvezo.unlimitedcontents.log.AppLog;

/**
 * サムネイル用LayoutManager.
 */
public class ThumbnailLayoutManager extends LinearLayoutManager {
    private static final String TAG = "ThumbnailLayoutManager";
    /**
     * Copied onto each new scroller and changes the centring offset in scrollToPosition().
     */
    private boolean rtl = false;

    public ThumbnailLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * 指定位置までスムーズスクロールする.
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // rtl is set on the scroller before it is started, since its calculateDxToMakeVisible() reads the flag.
        ThumbnailSmoothScroller smoothScroller =
            new ThumbnailScroller(this, recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        smoothScroller.setRtl(rtl);
        startSmoothScroll(smoothScroller);
    }

    /**
     * 指定位置が中央に来るようにスクロールする.
     */
    @Override
    public void scrollToPosition(int position) {
        int viewPortCenter = getWidth() / 2;

        // With no child to measure, so the default behaviour is used.
        if (getChildCount() <= 0) {
            AppLog.debug(TAG, "Before generating the child");
            super.scrollToPosition(position);
            return;
        }

        View child = getChildAt(0);
        int size = getDecoratedMeasuredWidth(child);
        // Only the first child's size is used, so centring holds when items share one size. With
        // width 1080 and size 200 this gives 440, or 340 with rtl.
        int offset = (!rtl) ? size / 2 : size;
        super.scrollToPositionWithOffset(position, (viewPortCenter - (offset)));
    }

    public void setRtl(boolean rtl) {
        this.rtl = rtl;
    }
}
