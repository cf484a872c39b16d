/*
 * Lets a caller learn when the error dialog fragment has been dismissed.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

interface DismissCallback {
    void onDismissed();
}
