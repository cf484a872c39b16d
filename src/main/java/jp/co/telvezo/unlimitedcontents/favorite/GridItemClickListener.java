/*
 * Forwards a tap on a grid cell to openItemAt, which ignores fillers and checks items in
 * multi-select mode.
 */
package jp.co.telvezo.unlimitedcontents.favorite;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {
  private final FavoriteFragment fragment;

  GridItemClickListener(FavoriteFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
    fragment.openItemAt(position);
  }
}
