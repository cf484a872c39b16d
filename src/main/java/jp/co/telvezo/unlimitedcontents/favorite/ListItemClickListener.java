/*
 * Forwards a tap on a list row to openItemAt, the same path that grid taps take.
 */
package jp.co.telvezo.unlimitedcontents.favorite;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {
  private final FavoriteFragment fragment;

  ListItemClickListener(FavoriteFragment fragment){
    this.fragment = fragment;
  }

  @Override public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
    fragment.openItemAt(position);
  }
}
