/*
 * Rebuilds the rotate button when tapped. The lock state comes from viewerCallback.isMenuShown().
 * The old handler is disabled and a new one is created with matching drawables, this listener is
 * attached to it, and the icon and label are updated.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.bookviewer.thumbnail.ButtonActionListener;

class RotateLockClickListener implements ButtonActionListener {
  final BookViewerMenuFacade menu;

  RotateLockClickListener(BookViewerMenuFacade menu) {
    this.menu = menu;
  }

  @Override
  public void onAction() {
    if (menu.viewerCallback != null) {
      final boolean locked = menu.viewerCallback.isMenuShown();
      // The old handler is disabled before it is replaced, so it stops reacting to taps on the
      // shared container.
      menu.rotateButton.setEnabled(false);
      menu.rotateButton = null;
      menu.rotateButton = menu.createRotateButton(menu.getRootView().findViewById(R.id.book_rotate_container), locked);
      menu.rotateButton.setActionListener(this);
      menu.updateRotateLock(locked);
    }
  }
}
