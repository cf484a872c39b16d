/*
 * Holds a download task's outcome: the fetched BookInfoResult, page 1's pixel size, and a failure
 * flag with message. The task sets these package-private fields directly.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.download;

import jp.co.telvezo.unlimitedcontents.bookviewer.BookInfoResult;
import jp.co.telvezo.unlimitedcontents.model.BookInfo;

public class DownloadResult {
    BookInfoResult source;
    int width;
    int height;
    boolean failed = false;
    String errorMessage;

    /**
     * False until a source is set, and false whenever failed is true, even if the fetch succeeded.
     */
    public boolean isReady() {
        return !failed && source != null && source.isSuccess();
    }

    /**
     * Throws only when no fetch was attempted; after a failed fetch it returns whatever the source
     * holds.
     */
    public BookInfo getBookInfo() {
        if (source == null) {
            throw new IllegalStateException(
                    "BookInfo取得後のみこのAPIを呼び出し可能とします。"
                            + "取得を試みていないときに呼び出していますので"
                            + "修正してください。");
        }
        return source.getBookInfo();
    }

    public BookInfoResult getSource() {
        return source;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isFailed() {
        return failed;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
