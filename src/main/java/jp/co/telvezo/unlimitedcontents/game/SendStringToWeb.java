/*
 * Runnable that hands a string to the page's BrigeInterfaceReceiveFromNative as a single-quoted
 * literal inside a javascript: URL, and skips it when there is no WebView.
 */
package jp.co.telvezo.unlimitedcontents.game;

import jp.co.telvezo.unlimitedcontents.log.AppLog;

class SendStringToWeb implements Runnable {
    final DbRequestHandler owner;
    final String payload;

    SendStringToWeb(DbRequestHandler owner, String payload) {
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void run() {
        if (owner.webView != null) {
            // JavaScript の文字列リテラルから抜け出せないようにエスケープする
            String escaped = payload.replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r")
                    .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029")
                    .replace("%", "\\x25");
            // Example: the payload a'b arrives as 'a\'b', and 50% arrives as '50\x25'.
            String command = "javascript:BrigeInterfaceReceiveFromNative('" + escaped + "');";
            owner.webView.loadUrl(command);
            AppLog.d("WebView -> JavaScript: " + command);
        }
    }
}
