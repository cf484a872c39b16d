/*
 * Click handler for the custom action bar's close control; it finishes the activity hosting the
 * given fragment.
 */
package jp.co.telvezo.unlimitedcontents.favorite;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
  private final FavoriteFragment fragment;

  CloseClickListener(FavoriteFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View v) {
    fragment.getActivity().finish();
  }
}
