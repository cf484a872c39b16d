/*
 * Callback that receives a DownloadResult when the download task finishes.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.download;

public interface DownloadListener {
    void onResult(DownloadResult result);
}
