package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication;

import android.content.DialogInterface;

import jp.co.telvezo.unlimitedcontents.extauth.ExtAuthActivity;

class SkipExtAuthClickListener implements DialogInterface.OnClickListener {
    final PersonalCommunicationActivity activity;

    SkipExtAuthClickListener(PersonalCommunicationActivity activity) {
        this.activity = activity;
    }

    /**
     * The same as ExtAuthClickListener, for the history tab prompt. The request code is also 1.
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.startActivityForResult(ExtAuthActivity.createIntent(this.activity), 1);
    }
}
