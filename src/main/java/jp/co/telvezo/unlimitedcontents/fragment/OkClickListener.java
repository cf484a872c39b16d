/*
 * Dialog button handler that starts AttributeInfoInputFragment's registration submit when the user
 * confirms.
 */
package jp.co.telvezo.unlimitedcontents.fragment;

import android.content.DialogInterface;

class OkClickListener implements DialogInterface.OnClickListener {
    final AttributeInfoInputFragment fragment;
    OkClickListener(AttributeInfoInputFragment tmp) {
        fragment = tmp;
    }
    public void onClick(DialogInterface dialog, int which) {
        fragment.submitRegistration();
    }
}
