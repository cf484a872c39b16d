package jp.co.telvezo.unlimitedcontents.util;

/**
 * Checked exception of the util package; the launch worker catches it around the key and
 * identify calls.
 */
public class UtilityException extends Exception {

    public UtilityException(String message) {
        super(message);
    }
}
