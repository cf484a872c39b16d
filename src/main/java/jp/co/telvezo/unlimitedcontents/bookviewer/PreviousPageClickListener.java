/*
 * Mirror of NextPageClickListener. Left binding decrements the page and other bindings increment
 * it, by two in two-page mode when the menu is open. With the menu closed it steps one page from
 * the viewer's current page. The clamped result goes to requestPageUpdate.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

import jp.co.telvezo.unlimitedcontents.bookviewer.thumbnail.ButtonActionListener;

class PreviousPageClickListener implements ButtonActionListener {
  final BookViewerMenuFacade menu;

  PreviousPageClickListener(BookViewerMenuFacade menu) {
    this.menu = menu;
  }

  @Override
  public void onAction() {
    final int target;
    if (menu.isMenuVisible()) {
      if (menu.bookInfo.getBind().isLeft()) {
        menu.pendingPage--;

        if (menu.viewerSettings.getPageCount() == 2) {
          // For example, with left binding and two-page mode, pendingPage 2 becomes 0, which is
          // clamped to 1.
          menu.pendingPage--;
        }
      } else {
        menu.pendingPage++;

        if (menu.viewerSettings.getPageCount() == 2) {
          menu.pendingPage++;
        }
      }

      menu.normalizePendingPage();
      target = menu.pendingPage;
    } else {
      int page = menu.getClampedPage();
      if (menu.bookInfo.getBind().isLeft()) {
        page--;
      } else {
        page++;
      }

      target = menu.clampPage(page);
    }

    menu.requestPageUpdate(target);
  }
}
