/*
 * Outcome of a reviews load: whether any page arrived, and the HTTP error code, 0 when none was
 * set.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication;

public class ReviewsResult {
    int errorCode;
    boolean success;

    public boolean isSuccess() {
        return this.success;
    }

    public int getErrorCode() {
        return this.errorCode;
    }
}
