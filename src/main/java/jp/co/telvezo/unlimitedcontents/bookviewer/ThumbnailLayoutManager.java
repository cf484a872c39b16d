package jp.co.telvezo.unlimitedcontents.bookviewer;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ct;
import android.view.View;

import jp.co.telvezo.unlimitedcontents.log.AppLog;

/**
 * サムネイル用LayoutManager.
 */
public class ThumbnailLayoutManager extends LinearLayoutManager {
    private static final String TAG = "ThumbnailLayoutManager";
    /**
     * Copied onto each new scroller and changes the centring offset in e().
     */
    private boolean rtl = false;

    public ThumbnailLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * 指定位置までスムーズスクロールする.
     */
    @Override
    public void a(RecyclerView recyclerView, ct state, int position) {
        // rtl is set on the scroller before it is handed to a(), since its b() reads the flag.
        ThumbnailSmoothScroller smoothScroller =
            new ThumbnailScroller(this, recyclerView.getContext());
        smoothScroller.d(position);
        smoothScroller.setRtl(rtl);
        a(smoothScroller);
    }

    /**
     * 指定位置が中央に来るようにスクロールする.
     */
    @Override
    public void e(int position) {
        int viewPortCenter = z() / 2;

        // With y() at 0 there is no child to measure, so the default behaviour is used.
        if (y() <= 0) {
            AppLog.debug(TAG, "Before generating the child");
            super.e(position);
            return;
        }

        View child = h(0);
        int size = l(child);
        // Only the first child's size is used, so centring holds when items share one size. With
        // z()=1080 and size 200 this gives 440, or 340 with rtl.
        int offset = (!rtl) ? size / 2 : size;
        super.a(position, (viewPortCenter - (offset)));
    }

    public void setRtl(boolean rtl) {
        this.rtl = rtl;
    }
}
