package jp.co.telvezo.unlimitedcontents;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

/**
* Records whether the RecyclerView is currently being touched.
*/
class
RecyclerTouchTracker
implements RecyclerView.OnItemTouchListener {
  final ScrollRunnable owner;

  RecyclerTouchTracker(final ScrollRunnable owner) {
    this.owner = owner;
  }

  @Override
  public boolean onInterceptTouchEvent(final RecyclerView rv, final MotionEvent e) {
    // DOWN, MOVE and multi-pointer events set touching. UP, CANCEL and every other action
    // clear it.
    switch (e.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_POINTER_DOWN:
      case MotionEvent.ACTION_POINTER_UP:
      case MotionEvent.ACTION_MOVE: {
        owner.task.paused = true;
        break;
      }
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL: {
        owner.task.paused = false;
        break;
      }
      default: {
        owner.task.paused = false;
        break;
      }
    }
    // Returning false never intercepts, so the RecyclerView still handles every gesture itself.
    return false;
  }

  @Override
  public void onTouchEvent(final RecyclerView rv, final MotionEvent e) {
  }

  @Override
  public void onRequestDisallowInterceptTouchEvent(final boolean disallowIntercept) {
  }
}
