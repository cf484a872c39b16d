/*
 * Receives CustomListView's over-scroll reports at the list's top or bottom, with visible
 * positions and item count.
 */
package jp.co.telvezo.unlimitedcontents.view;

import android.widget.AbsListView;

/**
 * AbsListViewのスクロールリスナ
 */
public interface OnCustomScrollListener {

    public void onReachTop(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

    public void onReachBottom(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

}
