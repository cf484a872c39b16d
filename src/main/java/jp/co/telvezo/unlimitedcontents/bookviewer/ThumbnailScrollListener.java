/*
 * Refreshes lastInteractionTime on every thumbnail scroll state change and scroll step. While the
 * user browses thumbnails, AutoHideMenuTask keeps rescheduling instead of hiding the strip.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

import android.support.v7.widget.RecyclerView;

import jp.co.telvezo.unlimitedcontents.log.AppLog;

class ThumbnailScrollListener extends RecyclerView.OnScrollListener {
  final BookViewerMenuFacade menu;

  ThumbnailScrollListener(BookViewerMenuFacade menu) {
    this.menu = menu;
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    super.onScrollStateChanged(recyclerView, newState);

    // Any state change counts as activity, including the change back to idle, so the two-second
    // wait starts from when scrolling stopped.
    menu.lastInteractionTime = System.currentTimeMillis();
    AppLog.log("BookViewerMenuFacade", "onScrollStateChanged : " + newState);
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);
    menu.lastInteractionTime = System.currentTimeMillis();
  }
}
