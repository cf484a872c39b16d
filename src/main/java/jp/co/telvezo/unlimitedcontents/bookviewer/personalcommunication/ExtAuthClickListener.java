package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication;

import android.content.DialogInterface;

import jp.co.telvezo.unlimitedcontents.extauth.ExtAuthActivity;

class ExtAuthClickListener implements DialogInterface.OnClickListener {
    final PersonalCommunicationActivity activity;

    ExtAuthClickListener(PersonalCommunicationActivity activity) {
        this.activity = activity;
    }

    /**
     * A plain dismiss, which leaves the post pending auth for onResume's dispatch to replay, then
     * external auth starts for a result with request code 1, the same code the skip variant uses.
     */
    public void onClick(DialogInterface dialog, int which) {
        this.activity.registrationPrompt.dismiss();
        this.activity.startActivityForResult(ExtAuthActivity.createIntent(this.activity), 1);
    }
}
