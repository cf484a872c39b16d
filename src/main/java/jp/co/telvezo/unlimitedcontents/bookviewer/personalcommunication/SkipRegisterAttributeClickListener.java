package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication;

import android.content.DialogInterface;

import jp.co.telvezo.unlimitedcontents.AttributeInfoRegistActivity;

class SkipRegisterAttributeClickListener implements DialogInterface.OnClickListener {
    final PersonalCommunicationActivity activity;

    SkipRegisterAttributeClickListener(PersonalCommunicationActivity activity) {
        this.activity = activity;
    }

    /**
     * The same as RegisterAttributeClickListener, for the history tab prompt.
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.startActivity(AttributeInfoRegistActivity.newIntent(this.activity));
    }
}
