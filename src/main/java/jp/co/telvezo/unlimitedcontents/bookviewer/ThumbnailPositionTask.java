/*
 * Retries a deferred thumbnail scroll. It does nothing unless setThumbnailPosition left a page
 * pending.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

class ThumbnailPositionTask implements Runnable {
  final BookViewerMenuFacade menu;

  ThumbnailPositionTask(BookViewerMenuFacade menu) {
    this.menu = menu;
  }

  @Override
  public void run() {
    if (menu.pendingThumbnailPage != -1) {
      menu.setThumbnailPosition(menu.pendingThumbnailPage);
    }
  }
}
