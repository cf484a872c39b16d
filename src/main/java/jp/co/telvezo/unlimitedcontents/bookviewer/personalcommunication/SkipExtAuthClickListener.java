package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication;

import android.content.DialogInterface;

import jp.co.telvezo.unlimitedcontents.extauth.ExtAuthActivity;

class SkipExtAuthClickListener implements DialogInterface.OnClickListener {
    final PersonalCommunicationActivity activity;

    SkipExtAuthClickListener(PersonalCommunicationActivity activity) {
        this.activity = activity;
    }

    /**
     * Differs from ExtAuthClickListener only in calling dismissAndSuppress, which leaves a skip
     * pending (the reviews reloaded on return) instead of the post. The request code is also 1.
     */
    public void onClick(DialogInterface dialog, int which) {
        this.activity.registrationPrompt.dismissAndSuppress();
        this.activity.startActivityForResult(ExtAuthActivity.createIntent(this.activity), 1);
    }
}
