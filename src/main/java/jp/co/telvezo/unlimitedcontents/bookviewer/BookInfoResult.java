package jp.co.telvezo.unlimitedcontents.bookviewer;

import jp.co.telvezo.unlimitedcontents.model.BookInfo;

/**
 * 書籍詳細情報取得の結果.
 */
public class BookInfoResult {
    /**
     * 結果種別.
     */
    ResultCode status = ResultCode.UNKNOWN;
    /**
     * 書籍詳細情報.
     */
    BookInfo bookInfo;

    /**
     * ステータスを設定する.
     *
     * @param status 結果種別
     * @param detail 詳細
     */
    public void setStatus(ResultCode status, String detail) {
        // Also writes the detail onto the shared enum constant; see ResultCode.setDetail.
        this.status = status;
        this.status.setDetail(detail);
    }

    /**
     * 成功したら {@code true}.
     *
     * @return 成功したら {@code true}
     */
    public boolean isSuccess() {
        // UNKNOWN, the default, counts as a failure.
        return status.isSuccess();
    }

    /**
     * ステータスを取得する.
     *
     * @return ステータス
     */
    public ResultCode getStatus() {
        return status;
    }

    /**
     * 書籍詳細情報を返す.
     *
     * @return 書籍詳細情報
     */
    public BookInfo getBookInfo() {
        return bookInfo;
    }
}
