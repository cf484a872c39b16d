/*
 * Moves the info activity's selected row along as its list scrolls, clearing the new flag on rows
 * the selection reaches and redrawing through the adapter. It reads and writes the activity's
 * hasSelection, highlighted, selectedIndex and infos fields directly.
 */
package jp.co.telvezo.unlimitedcontents;

import android.os.Handler;
import android.widget.AbsListView;

import jp.co.telvezo.unlimitedcontents.adapter.NoticeAdapter;

class
InfoOnScrollListener
implements AbsListView.OnScrollListener
{
  final InfoActivity activity;
  final NoticeAdapter adapter;

  InfoOnScrollListener(final InfoActivity activity, final NoticeAdapter adapter) {
    this.activity = activity;
    this.adapter = adapter;
  }

  @Override
  public void onScrollStateChanged(final AbsListView view, final int scrollState) {}

  @Override
  public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {

    // An empty list is ignored.
    final boolean isFetchingData = totalItemCount != 0;

    if (isFetchingData) {
      if (this.activity.hasSelection) {
        this.activity.hasSelection = false;
          // A pending selection is used up once; a second later, on the thread that created this
          // Handler, the row at selectedIndex is marked read.
          new Handler().postDelayed(new InfoScrollRunnable(this), 1000);

      } else if (this.activity.selectedIndex != firstVisibleItem) {

        if (this.activity.selectedIndex > firstVisibleItem) {

          if (this.activity.highlighted) {
            this.activity.selectedIndex = firstVisibleItem + 1;
            this.activity.highlighted = false;
          }

          // Scrolling up, with highlighted false: first visible 3 and selected 5 moves the
          // selection to 4 and marks it read. When highlighted was true, the block above has
          // already moved the selection to first plus one.
          if (this.activity.selectedIndex - 2 == firstVisibleItem) {
            this.activity.selectedIndex = firstVisibleItem + 1;
            this.activity.infos.get(this.activity.selectedIndex).setNewInfo(false);
            this.adapter.notifyDataSetChanged();
          }
        } else {

          // Scrolling down one row: selected 2 and first visible 3 move the selection to 3 and
          // mark it read.
          if (this.activity.selectedIndex + 1 == firstVisibleItem) {
            this.activity.selectedIndex = firstVisibleItem;
            this.activity.infos.get(this.activity.selectedIndex).setNewInfo(false);
            this.adapter.notifyDataSetChanged();
          }
        }
      }
    }
  }
}
