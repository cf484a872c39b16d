package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication;

import android.content.DialogInterface;

import jp.co.telvezo.unlimitedcontents.AttributeInfoRegistActivity;

class SkipRegisterAttributeClickListener implements DialogInterface.OnClickListener {
    final PersonalCommunicationActivity activity;

    SkipRegisterAttributeClickListener(PersonalCommunicationActivity activity) {
        this.activity = activity;
    }

    /**
     * The same target as RegisterAttributeClickListener, but the prompt is dismissed with
     * dismissAndSuppress, which leaves a skip pending instead of the post.
     */
    public void onClick(DialogInterface dialog, int which) {
        this.activity.registrationPrompt.dismissAndSuppress();
        this.activity.startActivity(AttributeInfoRegistActivity.newIntent(this.activity));
    }
}
