/*
 * Handles the index button by closing the menu views, then asking the viewer to hide its menu when
 * a callback exists.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

import jp.co.telvezo.unlimitedcontents.bookviewer.thumbnail.ButtonActionListener;

class BookmarkShowListener implements ButtonActionListener {
  final BookViewerMenuFacade menu;

  BookmarkShowListener(BookViewerMenuFacade menu) {
    this.menu = menu;
  }

  @Override
  public void onAction() {
    menu.refreshMenu();
    if (menu.viewerCallback != null) {
      menu.viewerCallback.hideMenu();
    }
  }
}
