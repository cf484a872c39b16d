/*
 * Receives the page index that a tapped thumbnail asks the viewer to open.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.thumbnail;

public interface ThumbnailPageListener {
    public void onPageRequested(int page);
}
