/*
 * OK-button handler for the upload-complete dialog built by UploadResultCallback. It finishes the
 * hosting activity, which closes the whole screen, not just the dialog.
 */
package jp.co.telvezo.unlimitedcontents.fragment;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {
    final UploadResultCallback resultCallback;
    FinishClickListener(UploadResultCallback tmp) {
        resultCallback = tmp;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        resultCallback.fragment.getActivity().finish();
    }
}
