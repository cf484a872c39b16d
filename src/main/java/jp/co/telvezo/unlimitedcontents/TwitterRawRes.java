/*
 * Holds a single raw resource id as an int constant, copied into callers at compile time.
 */
package jp.co.telvezo.unlimitedcontents;

public final class TwitterRawRes {
    public static final int tw__cacerts = 2131099648;
}
