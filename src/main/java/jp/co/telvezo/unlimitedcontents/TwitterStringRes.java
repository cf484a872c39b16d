/*
 * Three consecutive int string ids, for the names ending in hours, mins and secs.
 */
package jp.co.telvezo.unlimitedcontents;

public final class TwitterStringRes {
    public static final int tw__time_hours = 2131558400;
    public static final int tw__time_mins = 2131558401;
    public static final int tw__time_secs = 2131558402;
}
