package jp.co.telvezo.unlimitedcontents.fragment.billing;

import android.app.AlertDialog;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.login.ResultCallback;

/**
 * Shows the deleted notice after DeleteBooksTask finishes and ignores the result value. The
 * fragment's activity must still exist.
 */
class DeleteCompleteListener implements ResultCallback {

    final DeleteBooksAction deleteAction;

    DeleteCompleteListener(DeleteBooksAction deleteAction) {
        this.deleteAction = deleteAction;
    }

    @Override
    public void onResult(Object result) {
        new AlertDialog.Builder(deleteAction.fragment.getActivity())
                .setMessage(R.string.deleted)
                .setPositiveButton(R.string.ok, null).show();
    }
}
