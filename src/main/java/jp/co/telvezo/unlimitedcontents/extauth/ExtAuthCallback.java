/*
 * Lets the creator of an ExtAuthTask react after the success dialog closes.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

interface ExtAuthCallback {
    public void onDismissed();
}
