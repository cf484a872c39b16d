/*
 * Holds one bracketed error code string in a two-part numbered form.
 */
package jp.co.telvezo.unlimitedcontents.error;

/**
 * TabletErrorCodes.
 */
public class TabletErrorCodes {
    public static final String CODE_001_000 = "[001-000]";
}
