package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication;

import android.content.DialogInterface;

import jp.co.telvezo.unlimitedcontents.AttributeInfoRegistActivity;

class RegisterAttributeClickListener implements DialogInterface.OnClickListener {
    final PersonalCommunicationActivity activity;

    RegisterAttributeClickListener(PersonalCommunicationActivity activity) {
        this.activity = activity;
    }

    /**
     * A plain dismiss, which leaves the post pending auth, unlike the skip variant, which calls
     * dismissAndSuppress. Then attribute registration opens.
     */
    public void onClick(DialogInterface dialog, int which) {
        this.activity.registrationPrompt.dismiss();
        this.activity.startActivity(AttributeInfoRegistActivity.newIntent(this.activity));
    }
}
