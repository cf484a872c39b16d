/*
 * Holds an API outcome as a success flag and a message, which code in this package fills in.
 */
package jp.co.telvezo.unlimitedcontents.api;

public class ApiResult {
    boolean success;
    String message;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
