/*
 * Sets the seek bar to the viewer's clamped current page. While the menu is closed it also
 * positions the thumbnails, which updatePageInfo skips in that case.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

class SeekBarSyncTask implements Runnable {
  final BookViewerMenuFacade menu;

  SeekBarSyncTask(BookViewerMenuFacade menu) {
    this.menu = menu;
  }

  @Override
  public void run() {
    int page = menu.getClampedPage();
    BookViewerMenuFacade.setSeekBarProgress(menu.pageSeekBar, page - 1);
    if (!menu.isMenuVisible()) {
      menu.setThumbnailPosition(page);
    }
  }
}
