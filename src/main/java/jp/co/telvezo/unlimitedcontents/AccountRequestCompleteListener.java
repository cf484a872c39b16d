/*
 * Hands the result of an account-creation task to the settings screen: when the task reports back,
 * this listener detaches itself from the task, then passes the result to showRestoreResult.
 */
package jp.co.telvezo.unlimitedcontents;

import jp.co.telvezo.unlimitedcontents.billing.CreateAccountListener;
import jp.co.telvezo.unlimitedcontents.billing.CreateAccountResult;
import jp.co.telvezo.unlimitedcontents.billing.CreateAccountTask;

class AccountRequestCompleteListener implements CreateAccountListener {
    final SettingsActivity activity;
    final CreateAccountTask request;

    /**
     * The task passed in should be the one this listener is registered on, because that task is
     * the one cleared on completion.
     */
    AccountRequestCompleteListener(SettingsActivity activity_, CreateAccountTask request_) {
        activity = activity_;
        request = request_;
    }

    @Override
    public void onCreateAccountResult(CreateAccountResult result) {
        request.clearListener();
        activity.showRestoreResult(result);
    }
}
