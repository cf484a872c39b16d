/*
 * SUCCEED when the page file existed, NO_FILE when it was absent.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.bitmap;

enum DecodeTaskResultCode {
    SUCCEED,
    NO_FILE
}
