/*
 * Click handler for the selection bar's delete button. Only while multi-select mode is active, it
 * asks the fragment to confirm deleting the checked items.
 */
package jp.co.telvezo.unlimitedcontents.favorite;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
  private final FavoriteFragment fragment;

  DeleteClickListener(FavoriteFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View v) {
    if (fragment.isActionModeActive()) {
      fragment.deleteSelected(fragment.actionMode);
    }
  }
}
