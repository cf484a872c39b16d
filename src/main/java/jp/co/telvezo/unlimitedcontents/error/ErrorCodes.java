/*
 * Bracketed error code strings; passed to CommunicationException or InternalException they become
 * the message prefix before the hyphen.
 */
package jp.co.telvezo.unlimitedcontents.error;

/**
 * ErrorCodes
 */
public class ErrorCodes {
    private static final String DEFAULT_CODE = "[000]";
    public static final String CODE_001 = "[001]";
    public static final String CODE_002 = "[002]";
    public static final String CODE_003 = "[003]";
    public static final String CODE_004 = "[004]";
}
