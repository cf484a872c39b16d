/*
 * Click handler for the action bar's edit control. It starts multi-select action mode with the
 * fragment's listener, but only when the adapter exists, has items and not all of them are
 * checked.
 */
package jp.co.telvezo.unlimitedcontents.favorite;

import android.view.View;

class EditClickListener implements View.OnClickListener {
  private final FavoriteFragment fragment;

  EditClickListener(FavoriteFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View v) {
    if (fragment.adapter != null && !fragment.adapter.isEmpty() && !fragment.adapter.isAllChecked()) {
      // リストにアイテムがあって、全てが選択されていないとき
      fragment.getActivity().startActionMode(fragment.multiChoiceListener);
    }
  }
}
