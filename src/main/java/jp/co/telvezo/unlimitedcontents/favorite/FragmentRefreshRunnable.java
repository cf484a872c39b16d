/*
 * Rebuilds the fragment's adapter from the manager's current favorites, adding fillers when the
 * view is a grid, then re-sorts it by date. The fragment posts it to the UI thread on each
 * favorites change.
 */
package jp.co.telvezo.unlimitedcontents.favorite;

import android.widget.GridView;

import java.util.ArrayList;

import jp.co.telvezo.unlimitedcontents.FavoriteManager;
import jp.co.telvezo.unlimitedcontents.model.Favorite;

class FragmentRefreshRunnable implements Runnable {
  private final FavoriteFragment fragment;

  FragmentRefreshRunnable(FavoriteFragment fragment) {
    this.fragment = fragment;
  }

  public void run() {
    if (fragment.adapter != null && fragment.contentView != null) {
      /* お気に入りの内容を削除してもう一度追加する */
      fragment.adapter.clear();
      fragment.adapter.addAll(fragment.contentView instanceof GridView
          ? fragment.buildGridItems()
          : new ArrayList<Favorite>(FavoriteManager.getInstance().getFavorites()));

      /* 表示順をソートし直す */
      fragment.adapter.sort(new FavoriteDateComparator());
    }
  }
}
