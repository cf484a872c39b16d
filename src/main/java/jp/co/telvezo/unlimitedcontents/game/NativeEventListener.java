/*
 * Receives page load-finished and script-error notices; it is set on DbRequestHandler.
 */
package jp.co.telvezo.unlimitedcontents.game;

public interface NativeEventListener {
    void onLoadFinished();

    void onError();
}
