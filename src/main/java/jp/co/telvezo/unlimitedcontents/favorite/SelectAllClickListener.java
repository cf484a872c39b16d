/*
 * Handler for the selection bar's select-all button; it checks every favorite that has content and
 * skips filler cells.
 */
package jp.co.telvezo.unlimitedcontents.favorite;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener {
  private final FavoriteFragment fragment;

  SelectAllClickListener(FavoriteFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View v) {
    fragment.selectAll();
  }
}
