/*
 * Marks the notice at the dialog's selectedIndex, as read when this runs, as no longer new and
 * redraws the list.
 */
package jp.co.telvezo.unlimitedcontents.fragment;

class ScrollRestoreRunnable implements Runnable {
    final InfoScrollHandler parent;
    
    ScrollRestoreRunnable(InfoScrollHandler parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.dialog.infos.get(parent.dialog.selectedIndex).setNewInfo(false);
        parent.adapter.notifyDataSetChanged();
    }
}
