package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication;

import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.telvezo.unlimitedcontents.model.PersonalCommunication;

/**
 * Dialog choice that keeps the like pending and opens attribute registration. The label and
 * container are passed unchanged to requestAttributeRegist.
 */
class SecondOptionAListener implements DialogInterface.OnClickListener {
    final LinearLayout container;
    final PersonalCommunicationActivity activity;
    final TextView label;
    final PersonalCommunication review;

    SecondOptionAListener(PersonalCommunicationActivity activity, PersonalCommunication review, TextView label, LinearLayout container) {
        this.activity = activity;
        this.review = review;
        this.label = label;
        this.container = container;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.requestAttributeRegist(this.review, this.label, this.container);
    }
}
