/*
 * Opens or closes the gender dropdown of AttributeInfoInputFragment. The gender button's selected
 * state serves as the open flag, and opening it also closes the age group, prefecture and business
 * dropdowns.
 */
package jp.co.telvezo.unlimitedcontents.fragment;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class DropdownToggleListener implements View.OnClickListener {
    final AttributeInfoInputFragment fragment;
    DropdownToggleListener(AttributeInfoInputFragment tmp) {
        fragment = tmp;
    }
    public void onClick(View v) {
        // フォーカスを移動
        v.requestFocus();

        // キーボードを閉じる
        InputMethodManager imm = (InputMethodManager)fragment.getActivity()
                .getSystemService(fragment.getActivity().INPUT_METHOD_SERVICE);

        // HIDE_NOT_ALWAYS hides the keyboard unless the user explicitly forced it open, so the
        // list is not covered by the keyboard.
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        // Selected means the list is open, so a second click on the button closes it.
        if (fragment.genderButton.isSelected()) {
            fragment.genderButton.setSelected(false);
            fragment.genderList.setVisibility(View.GONE);
        } else {
            fragment.genderButton.setSelected(true);
            // Deselect and hide the other three dropdowns, so that no other button stays
            // highlighted or list stays shown beside the gender list.
            fragment.ageGroupButton.setSelected(false);
            fragment.prefectureButton.setSelected(false);
            fragment.businessButton.setSelected(false);
            fragment.genderList.setVisibility(View.VISIBLE);
            fragment.ageGroupList.setVisibility(View.GONE);
            fragment.prefectureList.setVisibility(View.GONE);
            fragment.businessList.setVisibility(View.GONE);

        }
    }
}
