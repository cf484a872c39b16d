/*
 * Marks notices read as the user scrolls the info dialog. It moves the dialog's selectedIndex one
 * step each time the first visible row crosses it.
 */
package jp.co.telvezo.unlimitedcontents.fragment;

import android.os.Handler;
import android.widget.AbsListView;

import jp.co.telvezo.unlimitedcontents.adapter.NoticeAdapter;

class InfoScrollHandler implements AbsListView.OnScrollListener {
    final InfoDialogFragment dialog;
    final NoticeAdapter adapter;
    
    InfoScrollHandler(InfoDialogFragment dialog, NoticeAdapter adapter) {
        this.dialog = dialog;
        this.adapter = adapter;
    }
    

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        
        if (totalItemCount != 0) {
            // Used only once: the first scroll that has items schedules ScrollRestoreRunnable to
            // mark the selected notice read one second later.
            if (dialog.selectionPending) {
                dialog.selectionPending = false;
                Handler handler = new Handler();
                handler.postDelayed(new ScrollRestoreRunnable(this), 1000);
            } else if (dialog.selectedIndex != firstVisibleItem) {
                
                // Scrolling up: when the first visible row is two above the selection, the
                // selection moves up by one; for example, selectedIndex 5 with first row 3 gives
                // 4.
                if (dialog.selectedIndex > firstVisibleItem) {
                    if (dialog.atEnd) {
                        dialog.selectedIndex = firstVisibleItem + 1;
                        dialog.atEnd = false;
                    }
                    if (dialog.selectedIndex - 2 == firstVisibleItem) {
                        dialog.selectedIndex = firstVisibleItem + 1;
                        dialog.infos.get(dialog.selectedIndex).setNewInfo(false);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Scrolling down: the selection follows once the first visible row is just
                    // past it; for example, 4 becomes 5 when row 5 reaches the top.
                    if (dialog.selectedIndex + 1 == firstVisibleItem) {
                        dialog.selectedIndex = firstVisibleItem;
                        dialog.infos.get(dialog.selectedIndex).setNewInfo(false);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
