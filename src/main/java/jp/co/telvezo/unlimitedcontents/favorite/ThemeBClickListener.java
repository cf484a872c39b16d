/*
 * Theme picker handler for the second preview; it applies theme B, which takes effect only in grid
 * style.
 */
package jp.co.telvezo.unlimitedcontents.favorite;

import android.view.View;

class ThemeBClickListener implements View.OnClickListener {
  private final FavoriteFragment fragment;

  ThemeBClickListener(FavoriteFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View v) {
    fragment.changeTheme(ColorTheme.B);
  }
}
