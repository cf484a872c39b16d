/*
 * Pages the info dialog's list down by bringing its last visible row to the top over 200
 * milliseconds.
 */
package jp.co.telvezo.unlimitedcontents.fragment;

class ScrollDownRunnable implements Runnable {
    final ScrollDownClickListener owner;
    
    ScrollDownRunnable(ScrollDownClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        int firstVisiblePosition = owner.dialog.listView.getFirstVisiblePosition();
        int lastVisiblePosition = owner.dialog.listView.getLastVisiblePosition();
        int lastPosition;
        // When one row fills the screen, first and last are equal, so the next row is targeted to
        // keep the list moving.
        if (firstVisiblePosition == lastVisiblePosition) {
            lastPosition = lastVisiblePosition + 1;
        } else {
            lastPosition = lastVisiblePosition;
        }
        owner.dialog.listView.smoothScrollToPositionFromTop(lastPosition, 0, 200);
    }
}
