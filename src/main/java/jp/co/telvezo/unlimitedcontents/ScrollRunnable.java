/*
 * Performs one step of the topics list auto-scroll, moving the index back and forth between the
 * first and the last item. It returns early when its task is no longer the activity's refreshTask,
 * or when the list, the adapter or the items are missing. Otherwise it installs a fresh
 * RecyclerTouchTracker and then, unless the task is paused, steps the index and smooth-scrolls to
 * it.
 */
package jp.co.telvezo.unlimitedcontents;

import android.support.v7.widget.RecyclerView;

import java.lang.ref.WeakReference;

class ScrollRunnable implements Runnable {

    ScrollRunnable(final ScrollTimerTask task){
        this.task = task;
    }

    public void run() {
        // すでにauto-scroll無効になっていたら，このrunnnableは何もしない．
        if (this.task != this.task.activity.refreshTask) {
            return;
        }

        if (this.task.activity.topicsFragment != null) {
            RecyclerView recyclerView = this.task.activity.topicsFragment.getRecyclerView();
            if (recyclerView == null) {
                return;
            }
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter == null) {
                return;
            }
            int itemCount = adapter.getItemCount();
            if (itemCount <= 0) {
                return;
            }

            // Removing the previous tracker first keeps touch listeners from piling up on every
            // tick.
            RecyclerTouchTracker previousTracker = lastTracker != null ? lastTracker.get() : null;
            if (previousTracker != null) {
                recyclerView.removeOnItemTouchListener(previousTracker);
            }
            RecyclerTouchTracker tracker = new RecyclerTouchTracker(this);
            recyclerView.addOnItemTouchListener(tracker);
            lastTracker = new WeakReference<RecyclerTouchTracker>(tracker);
            if (recyclerView != null && !this.task.paused) {
                // Example with 3 items: index 0 sets forward and steps to 1, then to 2; at 2 it
                // turns back to 1, then to 0, and repeats.
                if (this.task.index == 0) {
                    // 最初まで来たので，このあとは正方向に進む．
                    this.task.movingForward = true;
                } else if (this.task.index >= itemCount - 1) {
                    // 最後まで来たので，このあとは逆方向に進む．
                    this.task.index = itemCount - 1;
                    this.task.movingForward = false;
                }

                if (itemCount > 1) {
                    if (this.task.movingForward) {
                        // The step follows the direction just chosen, so at index 0 it moves to
                        // 1 whenever the list has a second item.
                        this.task.index++;
                    } else {
                        this.task.index--;
                    }
                }
                recyclerView.smoothScrollToPosition(this.task.index);
            }
        }
    }

    final ScrollTimerTask task;

    private static WeakReference<RecyclerTouchTracker> lastTracker;

}
