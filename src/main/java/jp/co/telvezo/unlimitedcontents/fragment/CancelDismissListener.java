package jp.co.telvezo.unlimitedcontents.fragment;

import android.content.DialogInterface;

/**
 * Negative-button handler for ProfileImageTask's icon dialog. It only dismisses the dialog and
 * leaves the current icon as it was.
 */
class CancelDismissListener implements DialogInterface.OnClickListener {
    final ProfileImageTask task;
    CancelDismissListener(ProfileImageTask tmp) {
        task = tmp;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
