/*
 * Writes each new checked state of the last page's switch straight to the tutorial preference
 * through the adapter's activity.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.tutorial;

import android.widget.CompoundButton;

class NoShowSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final TutorialPagerAdapter adapter;

    NoShowSwitchListener(TutorialPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        adapter.activity.saveNoShowPreference(isChecked);
    }
}
