/*
 * Tracks seek bar use. Progress changes and touches refresh lastInteractionTime. Starting a drag
 * shows the thumbnail strip and starts the auto-hide cycle. Releasing converts the progress to a
 * page and sends it to requestPageUpdate, so pages change only on release.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

import android.view.View;
import android.widget.SeekBar;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.log.AppLog;

class PageSeekBarListener implements SeekBar.OnSeekBarChangeListener {
  final BookViewerMenuFacade menu;

  PageSeekBarListener(BookViewerMenuFacade menu) {
    this.menu = menu;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int newProgress, boolean isFromUser) {
    AppLog.log("BookViewerMenuFacade", "onProgressChanged: progress = " + newProgress + ", fromUser = " + isFromUser);
    menu.lastInteractionTime = System.currentTimeMillis();
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
    AppLog.log("BookViewerMenuFacade", "onStartTrackingTouch");
    // The strip is shown while dragging. AutoHideMenuTask hides it again after two idle seconds,
    // but only when the menu is closed and the slider is always visible.
    menu.getRootView().findViewById(R.id.menu_thumbnails_recyclerview_container).setVisibility(View.VISIBLE);
    menu.lastInteractionTime = System.currentTimeMillis();
    menu.scheduleAutoHide();
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    AppLog.log("BookViewerMenuFacade", "onStopTrackingTouch");

    final int target;
    if (menu.isMenuVisible()) {
      // Progress is 0-based, so progress 4 means page 5. The open menu also keeps it in
      // pendingPage, for the buttons to step from.
      menu.pendingPage = seekBar.getProgress() + 1;
      menu.normalizePendingPage();
      target = menu.pendingPage;
    } else {
      target = menu.clampPage(seekBar.getProgress() + 1);
    }

    menu.requestPageUpdate(target);
  }
}
