/*
 * Positive-button handler of the delete confirmation dialog. It removes the checked favorites
 * through the fragment, then finishes the action mode it was created with.
 */
package jp.co.telvezo.unlimitedcontents.favorite;

import android.content.DialogInterface;
import android.view.ActionMode;

class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
  private final FavoriteFragment fragment;
  final ActionMode actionMode;

  DeleteConfirmClickListener(FavoriteFragment fragment, ActionMode mode) {
    this.fragment = fragment;
    actionMode = mode;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    fragment.deleteSelected();
    actionMode.finish();
  }
}
