/*
 * Action bar handler that toggles between grid and list style and saves the choice.
 */
package jp.co.telvezo.unlimitedcontents.favorite;

import android.view.View;

class StyleChangeClickListener implements View.OnClickListener {
  private final FavoriteFragment fragment;

  StyleChangeClickListener(FavoriteFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View v) {
    fragment.switchStyle();
  }
}
