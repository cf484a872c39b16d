/*
 * Theme picker handler for the first preview; it applies theme A, which takes effect only in grid
 * style.
 */
package jp.co.telvezo.unlimitedcontents.favorite;

import android.view.View;

class ThemeAClickListener implements View.OnClickListener {
  private final FavoriteFragment fragment;

  ThemeAClickListener(FavoriteFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View v) {
    fragment.changeTheme(ColorTheme.A);
  }
}
