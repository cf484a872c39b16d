/*
 * View click handler that forwards any click to AttributeInfoInputFragment.selectIconImage.
 */
package jp.co.telvezo.unlimitedcontents.fragment;

import android.view.View;

class SecondaryClickListener implements View.OnClickListener{
    final AttributeInfoInputFragment fragment;

    SecondaryClickListener(AttributeInfoInputFragment tmp) {
        fragment = tmp;
    }

    @Override
    public void onClick(View view) {
        fragment.selectIconImage();
    }
}
