/*
 * Passes each switch change to ReadingHelpFragment, which saves the new checked state as the basic
 * help setting.
 */
package jp.co.telvezo.unlimitedcontents.fragment.billing;

import android.widget.CompoundButton;

class HelpSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final ReadingHelpFragment fragment;

    HelpSwitchListener(ReadingHelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.saveBasicHelpVisibility(isChecked);
    }
}
