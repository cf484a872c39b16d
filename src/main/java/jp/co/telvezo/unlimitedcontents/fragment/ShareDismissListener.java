/*
 * Dialog button handler that loads the Facebook profile picture URL from
 * AttributeInfoInputFragment as the user icon. It then closes the dialog.
 */
package jp.co.telvezo.unlimitedcontents.fragment;

import android.content.DialogInterface;

class ShareDismissListener implements DialogInterface.OnClickListener {
    final AttributeInfoInputFragment fragment;
    ShareDismissListener(AttributeInfoInputFragment tmp) {
        fragment = tmp;
    }
    public void onClick(DialogInterface dialog, int which) {
        final String facebookId = fragment.getFacebookPictureUrl();
        fragment.loadUserIcon(facebookId);
        dialog.dismiss();
    }
}
