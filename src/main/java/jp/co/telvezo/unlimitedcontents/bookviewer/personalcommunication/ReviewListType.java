/*
 * The three review lists, each mapped by ReviewCursorLoader to its own query.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication;

public enum ReviewListType {
    RECENT,
    FAVORITES,
    HISTORY
}
