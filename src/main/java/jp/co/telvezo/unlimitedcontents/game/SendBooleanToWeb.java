/*
 * Runnable that reports a boolean result to the page by loading a javascript: URL that calls
 * BrigeInterfaceReceiveFromNative with 1 or 0.
 */
package jp.co.telvezo.unlimitedcontents.game;

import jp.co.telvezo.unlimitedcontents.log.AppLog;

class SendBooleanToWeb implements Runnable {
    final DbRequestHandler owner;
    final boolean value;

    SendBooleanToWeb(DbRequestHandler owner, boolean value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        // The reply is dropped when the owner has no WebView.
        if (owner.webView != null) {
            String command =
                    "javascript:BrigeInterfaceReceiveFromNative(" + (value ? '1' : '0') + ");";
            owner.webView.loadUrl(command);
            AppLog.d("WebView -> JavaScript: " + command);
        }
    }
}
