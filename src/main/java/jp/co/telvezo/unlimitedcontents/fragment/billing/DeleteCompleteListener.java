package jp.co.telvezo.unlimitedcontents.fragment.billing;

import android.app.AlertDialog;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.login.ResultCallback;

/**
 * Shows the deleted notice after a delete task finishes and ignores the result value. The
 * fragment's activity must still exist.
 */
class DeleteCompleteListener implements ResultCallback {

    final DataDeletePreferenceFragment fragment;

    DeleteCompleteListener(DataDeletePreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        new AlertDialog.Builder(fragment.getActivity())
                .setMessage(R.string.deleted)
                .setPositiveButton(R.string.ok, null).show();
    }
}
