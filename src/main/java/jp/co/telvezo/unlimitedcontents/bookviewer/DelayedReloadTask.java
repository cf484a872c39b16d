/*
 * Runs after scheduleDownloadBarHide's delay. It reloads thumbnails and registers the menu again
 * as BitmapLoadManager's main progress listener, so onPageDownloaded is called.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

import jp.co.telvezo.unlimitedcontents.bookviewer.bitmap.BitmapLoadManager;

class DelayedReloadTask implements Runnable {
  final BookViewerMenuFacade menu;

  DelayedReloadTask(BookViewerMenuFacade menu) {
    this.menu = menu;
  }

  @Override
  public void run() {
    menu.loadThumbnailsAsync();
    BitmapLoadManager.getInstance().setMainProgressListener(menu);
  }
}
