/*
 * Handler for the action bar's theme control. It opens the theme picker dialog, which the fragment
 * shows only in grid style.
 */
package jp.co.telvezo.unlimitedcontents.favorite;

import android.view.View;

class ThemeChangeClickListener implements View.OnClickListener {
  private final FavoriteFragment fragment;

  ThemeChangeClickListener(FavoriteFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View v) {
    /* テーマを変更するためのダイアログを表示する */
    fragment.showThemeDialog();
  }
}
