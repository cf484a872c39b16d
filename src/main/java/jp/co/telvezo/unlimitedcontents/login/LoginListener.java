/*
 * Callback that LoginResultHandler invokes when a login attempt finishes.
 */
package jp.co.telvezo.unlimitedcontents.login;

public interface LoginListener {
    public void onLoginFinished();
}
