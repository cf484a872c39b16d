/*
 * Finishes the image trimming activity as soon as the dialog it is attached to is dismissed, for
 * any reason.
 */
package jp.co.telvezo.unlimitedcontents;

import android.content.DialogInterface;

class TrimmingImageDismissListener implements DialogInterface.OnDismissListener {
    TrimmingImageDismissListener(final TrimmingImageActivity activity){
        this.activity = activity;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
    final TrimmingImageActivity activity;
}
