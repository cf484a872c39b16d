/*
 * Supplies a prebuilt MailAddressAuthFlow to MailAddressAuthFlowTask. createClient returns the
 * flow given at construction, so each task runs one fixed set of inputs, and
 * MailAddressAuthActivity creates a new task for every submit or retry.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.app.Activity;

/**
 * メールアドレス認証タスク
 */
class MailAddressAuthTask extends MailAddressAuthFlowTask {

    final MailAddressAuthActivity activity;
    final MailAddressAuthFlow flow;

    MailAddressAuthTask(final MailAddressAuthActivity activity,
                        final Activity target,
                        final MailAddressAuthFlow flow) {
        super(target);
        this.activity = activity;
        this.flow = flow;
    }

    /**
     * 認証処理フロー
     */
    @Override
    protected MailAddressAuthFlow createClient() {
        return flow;
    }
}
