/*
 * Reports the outcome of the profile upload, where a null result means success and any other value
 * is an error. On success it shows a completion dialog whose OK button finishes the activity and
 * deletes the saved icon. On failure it shows an error dialog and logs the result.
 */
package jp.co.telvezo.unlimitedcontents.fragment;

import android.app.AlertDialog;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.log.AppLog;

class UploadResultCallback implements jp.co.telvezo.unlimitedcontents.login.ResultCallback {
    final AttributeInfoInputFragment fragment;
    UploadResultCallback(AttributeInfoInputFragment fm) {
        fragment = fm;
    }
    @Override
    public void onResult(Object result) {
        // The saved icon is deleted only on success, so on failure the local image is kept.
        if (null == result) {
            // 完了文言を表示
            new AlertDialog.Builder(fragment.getActivity())
                    .setMessage(R.string.attribute_info_input_complete)
                    .setPositiveButton(R.string.ok, new FinishClickListener(this))
                    .show();
            // 画像を削除
            fragment.deleteSavedIcon();
        } else {
            new AlertDialog.Builder(fragment.getActivity())
                    .setTitle(R.string.error_id_attribute_input_error_push)
                    .setMessage(R.string.attribute_info_input_error_push)
                    .setPositiveButton(R.string.ok, null)
                    .show();
            // toString is used because the result is typed Object; UploadTask returns its error as
            // a String.
            AppLog.logError(fragment.TAG, result.toString());
        }
    }
}
