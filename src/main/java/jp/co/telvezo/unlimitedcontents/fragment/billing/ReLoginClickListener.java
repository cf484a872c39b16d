/*
 * Click handler on the login info settings screen that first asks for confirmation. Only the OK
 * button, through ReLoginConfirmListener, opens the re-login dialog, while cancel just closes the
 * prompt.
 */
package jp.co.telvezo.unlimitedcontents.fragment.billing;

import android.app.AlertDialog;
import android.view.View;

import jp.co.telvezo.unlimitedcontents.R;

class ReLoginClickListener implements View.OnClickListener {
    final SettingsLoginInfoFragment fragment;

    ReLoginClickListener(SettingsLoginInfoFragment tmp) {
        fragment = tmp;
    }

    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(fragment.getActivity()).setMessage(R.string.alert_re_login)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new ReLoginConfirmListener(this))
                .show();
    }
}
