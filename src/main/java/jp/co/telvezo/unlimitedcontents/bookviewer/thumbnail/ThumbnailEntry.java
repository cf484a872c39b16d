/*
 * Pairs a displayed page number with the thumbnail file for that page.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.thumbnail;

import java.io.File;

public class ThumbnailEntry {
    int page;
    File file;

    public ThumbnailEntry(int page, File file) {
        this.page = page;
        this.file = file;
    }
}
