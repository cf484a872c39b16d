/*
 * When a password field is touched, shows its toggle button again and hides its alert icon,
 * undoing the marking that submit applied. Returning false leaves the event unconsumed, so the
 * field still takes focus and places the cursor.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ToggleButton;

class PasswordVisibilityTouchListener implements View.OnTouchListener {
    final PasswordChangeFragment fragment;
    final ToggleButton toggleButton;
    final ImageView alertIcon;

    PasswordVisibilityTouchListener(PasswordChangeFragment f, ToggleButton c, ImageView i) {
        fragment = f;
        toggleButton = c;
        alertIcon = i;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (toggleButton != null) {
            toggleButton.setVisibility(View.VISIBLE);
        }
        if (alertIcon != null) {
            alertIcon.setVisibility(View.GONE);
        }
        return false;
    }

}
