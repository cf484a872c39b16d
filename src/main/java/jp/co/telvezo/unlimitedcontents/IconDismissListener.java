/*
 * Closes the icon trimming activity whenever the dialog it is attached to is dismissed, whether by
 * code or by the user.
 */
package jp.co.telvezo.unlimitedcontents;

import android.content.DialogInterface;

class IconDismissListener implements DialogInterface.OnDismissListener {
    IconDismissListener(final TrimmingImageForIconActivity activity){
        this.activity = activity;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
    final TrimmingImageForIconActivity activity;
}
