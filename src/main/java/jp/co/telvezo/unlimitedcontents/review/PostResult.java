/*
 * Review post outcomes, each carrying its HTTP status; FAILED uses 0 for every unmatched response.
 */
package jp.co.telvezo.unlimitedcontents.review;

public enum PostResult {
    SUCCESS(201),
    FAILED(0),
    FAILED_REQUEST_PARAM_ERROR_400(400),
    FAILED_AUTH_ERROR_401(401),
    FAILED_BAN_USER_405(405),
    FAILED_SPAM_REVIEW_409(409);
    private int code;

    PostResult(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }
}
