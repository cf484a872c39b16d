/*
 * Updates the info activity's selected row and clears new flags when its custom list reports
 * reaching the top or bottom. Redrawing goes through the list's own adapter, which must be a
 * NoticeAdapter.
 */
package jp.co.telvezo.unlimitedcontents;

import android.widget.AbsListView;

import jp.co.telvezo.unlimitedcontents.adapter.NoticeAdapter;
import jp.co.telvezo.unlimitedcontents.view.OnCustomScrollListener;

class
InfoScrollTracker
implements OnCustomScrollListener {
  final InfoActivity activity;

  InfoScrollTracker(final InfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReachTop(
      final AbsListView view,
      final int firstVisibleItem,
      final int visibleItemCount,
      final int totalItemCount)
  {
    // An empty list is ignored.
    final boolean isFetchingData = totalItemCount != 0;
    if (isFetchingData && this.activity.selectedIndex != firstVisibleItem) {
      this.activity.selectedIndex = firstVisibleItem;
      this.activity.infos.get(firstVisibleItem).setNewInfo(false);
      ((NoticeAdapter) view.getAdapter()).notifyDataSetChanged();
    }
  }

  @Override
  public void onReachBottom(
      final AbsListView view,
      final int firstVisibleItem,
      final int visibleItemCount,
      final int totalItemCount)
  {
    // Bottom handling needs at least two visible rows. With 10 items and 4 visible, rows 9, 8 and
    // 7 are marked read and the selection becomes the second visible row.
    final boolean isFetchingData = totalItemCount != 0 && visibleItemCount > 1;
    if (isFetchingData && this.activity.selectedIndex != firstVisibleItem + 1) {
      this.activity.selectedIndex = firstVisibleItem + 1;
      for (int i = 0; i < visibleItemCount - 1; i++) {
        this.activity.infos.get(totalItemCount - (i + 1)).setNewInfo(false);
        ((NoticeAdapter) view.getAdapter()).notifyDataSetChanged();
      }
    }
  }
}
