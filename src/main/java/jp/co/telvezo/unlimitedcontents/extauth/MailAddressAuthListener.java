/*
 * Dismiss callback for the registration-success dialog; onDismissed does nothing, so dismissing
 * leaves the activity as it is.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

class MailAddressAuthListener implements DismissCallback {

    final MailAddressAuthActivity activity;

    MailAddressAuthListener(final MailAddressAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissed() {}
}
