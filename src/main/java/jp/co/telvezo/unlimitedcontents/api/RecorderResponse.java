/*
 * The success flag defaults to false; RecorderHttpClient sets it true after parsing.
 */
package jp.co.telvezo.unlimitedcontents.api;

public class RecorderResponse {
    boolean success = false;

    public boolean isSuccess() {
        return success;
    }
}
