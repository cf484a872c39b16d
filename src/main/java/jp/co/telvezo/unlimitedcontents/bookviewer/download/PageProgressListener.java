/*
 * Receives, on the UI thread, each main-content page number that is on disk.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.download;

/**
 * ページダウンロード進捗のリスナーインターフェイス。
 */
public interface PageProgressListener {
    void onPageDownloaded(int pageNum);
}
