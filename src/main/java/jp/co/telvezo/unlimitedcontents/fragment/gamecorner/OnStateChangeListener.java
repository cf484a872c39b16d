package jp.co.telvezo.unlimitedcontents.fragment.gamecorner;

import android.webkit.WebView;

/**
 * GamePlayFragment の状況に変化があったら通知する。
 */
public interface OnStateChangeListener {

    /**
     * 終了要望
     */
    void onCloseRequested();

    /**
     * WebViewが生成された
     *
     * @param wv 生成されたWebView
     */
    void onWebViewCreated(WebView wv);
}
