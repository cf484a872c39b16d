/*
 * Receives, on the UI thread, each page number that RequireContentsDownloadTask has on disk.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.download;

/**
 * ページ単位の同期完了リスナーインターフェイス。
 */
public interface RequirePageListener {
    void onPageReady(int pageNum);
}
