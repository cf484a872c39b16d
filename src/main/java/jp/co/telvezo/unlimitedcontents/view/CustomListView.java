/*
 * Extends ListView to report over-scroll at either end of the list to one registered listener. On
 * each over-scroll it checks whether the first or the last adapter item is visible, and passes on
 * the first visible position, the child count and the adapter's item count.
 */
package jp.co.telvezo.unlimitedcontents.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * オーバースクロール時に先頭・末尾への到達を通知する ListView
 */
public class CustomListView extends ListView {

    private OnCustomScrollListener scrollListener;

    public CustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomListView(Context context) {
        super(context);
    }

    @TargetApi(21)
    public CustomListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // Without a listener nothing is reported; when the first and last items are both visible,
        // as in a short list, both callbacks fire in the same call.
        if (scrollListener != null) {
            if (getFirstVisiblePosition() == 0) {
                scrollListener.onReachTop(this, getFirstVisiblePosition(), getChildCount(), getAdapter().getCount());
            }
            // With 5 items, a last visible position of 4 counts as reaching the bottom.
            if (getLastVisiblePosition() == getAdapter().getCount() - 1) {
                scrollListener.onReachBottom(this, getFirstVisiblePosition(), getChildCount(), getAdapter().getCount());
            }
        }
    }

    public void setOnCustomScrollListener(OnCustomScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

}
