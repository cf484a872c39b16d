/*
 * Hides the thumbnail strip after more than two seconds without seek bar or thumbnail activity,
 * and reposts itself through scheduleAutoHide until then. The strip is hidden only when the menu
 * is closed and the slider bar stays visible.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

import android.view.View;

import jp.co.telvezo.unlimitedcontents.R;

class AutoHideMenuTask implements Runnable {
  final BookViewerMenuFacade menu;

  AutoHideMenuTask(BookViewerMenuFacade menu) {
    this.menu = menu;
  }

  @Override
  public void run() {
    long elapsed = System.currentTimeMillis() - menu.lastInteractionTime;

    if (elapsed > 2000L) {
      if (!menu.isMenuVisible() && menu.sliderAlwaysVisible) {
        menu.getRootView().findViewById(R.id.menu_thumbnails_recyclerview_container).setVisibility(View.INVISIBLE);
      }
    } else {
      menu.scheduleAutoHide();
    }
  }
}
