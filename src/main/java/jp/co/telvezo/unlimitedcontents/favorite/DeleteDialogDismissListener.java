/*
 * Clears the fragment's reference to the delete confirmation dialog when that dialog is dismissed,
 * so later checks find no open dialog.
 */
package jp.co.telvezo.unlimitedcontents.favorite;

import android.content.DialogInterface;

class DeleteDialogDismissListener implements DialogInterface.OnDismissListener {
  private final FavoriteFragment fragment;

  DeleteDialogDismissListener(FavoriteFragment fragment) {
    this.fragment = fragment;
  }

  public void onDismiss(DialogInterface dialog) {
    fragment.deleteDialog = null;
  }
}
