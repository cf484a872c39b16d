/*
 * Implemented by the hosting activity to handle back presses and a completed password change.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

public interface PasswordChangeListener {
    public void onBackRequested();
    public void onPasswordChanged();
}
