/*
 * Theme picker handler for the third preview; it applies theme C, which takes effect only in grid
 * style.
 */
package jp.co.telvezo.unlimitedcontents.favorite;

import android.view.View;

class ThemeCClickListener implements View.OnClickListener {
  private final FavoriteFragment fragment;

  ThemeCClickListener(FavoriteFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View v) {
    fragment.changeTheme(ColorTheme.C);
  }
}
