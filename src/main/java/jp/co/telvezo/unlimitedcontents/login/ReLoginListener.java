/*
 * Re-login button handler: starts a new LoginTask with the stored user copy and updateAccount
 * false, so a further failure offers no re-login dialog.
 */
package jp.co.telvezo.unlimitedcontents.login;

import android.content.DialogInterface;

class ReLoginListener implements DialogInterface.OnClickListener {
    final LoginResultHandler owner;

    ReLoginListener(LoginResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LoginTask task = new LoginTask(owner.owner.activity, owner.owner.refreshedAccount, false);
        // The same listener is carried over, so it hears about the retried login as well.
        task.setListener(owner.owner.listener);
        task.execute();
    }
}
