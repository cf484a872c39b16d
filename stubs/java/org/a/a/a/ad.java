package org.a.a.a;

import org.apache.commons.lang3.StringUtils;

/**
 * Stand-in for the obfuscated name of commons-lang's StringUtils that the app's code calls.
 * It hands each call on to org.apache.commons.lang3.StringUtils.
 */
public final class ad {

    private ad() {
    }

    /** isBlank */
    public static boolean c(CharSequence cs) {
        return StringUtils.isBlank(cs);
    }

    /** isEmpty */
    public static boolean a(CharSequence cs) {
        return StringUtils.isEmpty(cs);
    }

    /** equals */
    public static boolean a(CharSequence cs1, CharSequence cs2) {
        return StringUtils.equals(cs1, cs2);
    }

    /** countMatches */
    public static int k(CharSequence str, CharSequence sub) {
        return StringUtils.countMatches(str, sub);
    }
}
