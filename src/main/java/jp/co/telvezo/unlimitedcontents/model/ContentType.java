/*
 * Numbers the four content kinds 0 to 3 through getCode; no reverse lookup from a code is defined.
 */
package jp.co.telvezo.unlimitedcontents.model;

public enum ContentType {
    Topic(0), Book(1), Game(2), App(3);

    private int code;

    private ContentType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }


}
