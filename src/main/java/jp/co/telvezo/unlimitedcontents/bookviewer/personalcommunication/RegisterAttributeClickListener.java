package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication;

import android.content.DialogInterface;

import jp.co.telvezo.unlimitedcontents.AttributeInfoRegistActivity;

class RegisterAttributeClickListener implements DialogInterface.OnClickListener {
    final PersonalCommunicationActivity activity;

    RegisterAttributeClickListener(PersonalCommunicationActivity activity) {
        this.activity = activity;
    }

    /**
     * The prompt is dismissed, then attribute registration opens.
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.startActivity(AttributeInfoRegistActivity.newIntent(this.activity));
    }
}
