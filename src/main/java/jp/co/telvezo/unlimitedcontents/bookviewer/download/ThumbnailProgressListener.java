/*
 * Receives, on the UI thread, each page number whose thumbnail is on disk.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.download;

/**
 * 全ページのサムネイル画像ダウンロード進捗のリスナーインターフェイス。
 */
public interface ThumbnailProgressListener {
    void onThumbnailDownloaded(int pageNum);
}
