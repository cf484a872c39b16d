/*
 * Toggles the age group list in the attribute input form. If the list is closed, it opens it and
 * closes the gender, prefecture and business lists; if it is open, it closes it.
 */
package jp.co.telvezo.unlimitedcontents.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ToggleClickListener implements View.OnClickListener {
    final AttributeInfoInputFragment owner;
    
    ToggleClickListener(AttributeInfoInputFragment owner) {
        this.owner = owner;
    }
    
    

    @Override
    public void onClick(View v) {
        // Takes focus and hides the soft keyboard first, so the keyboard does not cover the list
        // that is about to open.
        v.requestFocus();
        InputMethodManager imm = (InputMethodManager) (owner.getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // The button's selected state records whether the age group list is open.
        if (owner.ageGroupButton.isSelected()) {
            owner.ageGroupButton.setSelected(false);
            owner.ageGroupList.setVisibility(View.GONE);
        } else {
            owner.ageGroupButton.setSelected(true);
            owner.genderButton.setSelected(false);
            owner.prefectureButton.setSelected(false);
            owner.businessButton.setSelected(false);
            owner.genderList.setVisibility(View.GONE);
            owner.ageGroupList.setVisibility(View.VISIBLE);
            owner.prefectureList.setVisibility(View.GONE);
            owner.businessList.setVisibility(View.GONE);
        }
    }

}
