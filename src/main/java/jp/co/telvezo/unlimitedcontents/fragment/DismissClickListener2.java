package jp.co.telvezo.unlimitedcontents.fragment;

import android.content.DialogInterface;

/**
 * Dialog button handler held by AttributeInfoInputFragment. Its only effect is to dismiss the
 * dialog it is attached to, and it leaves the fragment's state untouched.
 */
class DismissClickListener2 implements DialogInterface.OnClickListener {
    final AttributeInfoInputFragment fragment;
    DismissClickListener2(AttributeInfoInputFragment tmp) {
        fragment = tmp;
    }
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
