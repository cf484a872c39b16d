/*
 * Marks notices read when the info dialog's list reaches its top or bottom edge, and updates the
 * dialog's selectedIndex.
 */
package jp.co.telvezo.unlimitedcontents.fragment;

import android.widget.AbsListView;

import jp.co.telvezo.unlimitedcontents.adapter.NoticeAdapter;
import jp.co.telvezo.unlimitedcontents.view.OnCustomScrollListener;

class InfoScrollListener implements OnCustomScrollListener {
    final InfoDialogFragment owner;
    
    InfoScrollListener(InfoDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReachTop(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // At the top, the first visible notice becomes the selection and is marked read.
        if (totalItemCount != 0 && owner.selectedIndex != firstVisibleItem) {
            owner.selectedIndex = firstVisibleItem;
            owner.infos.get(firstVisibleItem).setNewInfo(false);
            ((NoticeAdapter)view.getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public void onReachBottom(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // At the bottom, all visible notices but one are marked read, counted from the end. For
        // example, 10 items with 3 visible marks indices 9 and 8 and selects the first visible row
        // plus one.
        if (totalItemCount != 0 && visibleItemCount > 1 && owner.selectedIndex != (firstVisibleItem + 1)) {
            owner.selectedIndex = firstVisibleItem + 1;
            for (int i = 0; i < visibleItemCount - 1; i++) {
                owner.infos.get(totalItemCount - (i + 1)).setNewInfo(false);
                ((NoticeAdapter)view.getAdapter()).notifyDataSetChanged();
            }
        }
    }
    
}
