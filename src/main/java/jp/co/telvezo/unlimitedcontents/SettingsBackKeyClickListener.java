/*
 * Click handler that makes an on-screen button act like the back key by sending the activity a
 * key-down and then a key-up event for KEYCODE_BACK.
 */
package jp.co.telvezo.unlimitedcontents;

import android.view.KeyEvent;
import android.view.View;

class SettingsBackKeyClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    SettingsBackKeyClickListener(SettingsActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View v) {
        // Simulate a press of the hardware back key
        activity.dispatchKeyEvent( new KeyEvent( KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK ) );
        // The up event must follow the down: Activity handles back on key up, so a lone down event
        // would not navigate back.
        activity.dispatchKeyEvent( new KeyEvent( KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK ) );
    }
}
