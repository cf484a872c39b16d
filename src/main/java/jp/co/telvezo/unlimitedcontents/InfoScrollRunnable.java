/*
 * Posted by InfoOnScrollListener. When run, it clears the new flag on the row at the activity's
 * current selectedIndex, then redraws.
 */
package jp.co.telvezo.unlimitedcontents;

class InfoScrollRunnable implements Runnable {
  final InfoOnScrollListener parent;

  InfoScrollRunnable(final InfoOnScrollListener parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    this.parent.activity.infos.get(this.parent.activity.selectedIndex).setNewInfo(false);
    this.parent.adapter.notifyDataSetChanged();
  }
}
