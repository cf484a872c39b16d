/*
 * View click handler that forwards any click to AttributeInfoInputFragment.confirmSave, whichever
 * view was clicked.
 */
package jp.co.telvezo.unlimitedcontents.fragment;

import android.view.View;

class PrimaryClickListener implements View.OnClickListener{
    final AttributeInfoInputFragment fragment;

    PrimaryClickListener(AttributeInfoInputFragment tmp) {
        fragment = tmp;
    }
    @Override
    public void onClick(View view) {
        fragment.confirmSave();
    }
}
