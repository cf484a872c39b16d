/*
 * Checked exception thrown when the contents list version cannot be fetched.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

class ContentsListException extends Exception {

    ContentsListException(String message) {
        super(message);
    }
}
