package jp.co.telvezo.unlimitedcontents.api;

/**
 * Result categories: one success and three kinds of failure.
 */
public enum ResultCode {
    SUCCESS,
    FAILED,
    FAILED_REQUEST_PARAMETER_ERROR,
    FAILED_AUTH_ERROR
}
