/*
 * Two consecutive int ids for XML resources, kept as compile-time constants.
 */
package jp.co.telvezo.unlimitedcontents;

public final class XmlRes {
    public static final int data_delete = 2131034112;
    public static final int help_preferences = 2131034113;
}
