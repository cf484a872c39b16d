/*
 * Static logging facade over android.util.Log. Every public method ends in the private log(level,
 * tag, message), which drops a null or empty tag or message and writes only the INFO, WARN and
 * ERROR levels. The one-argument forms use the deprecated fixed tag. The short aliases, such as d,
 * e, w, trace and logError, only forward to the named methods.
 */
package jp.co.telvezo.unlimitedcontents.log;

import android.util.Log;

public class AppLog {

    /**
     * Tag used by every one-argument method; error("x") logs x under UnlimitedContents.
     */
    @Deprecated
    private static final String DEFAULT_TAG = "UnlimitedContents";

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private AppLog() {
    }

    @Deprecated
    public static void debug(String message) {
        log(LogLevel.DEBUG, message);
    }

    public static void debug(String tag, String message) {
        log(LogLevel.DEBUG, tag, message);
    }

    private static void log(LogLevel level, String message) {
        log(level, DEFAULT_TAG, message);
    }

    private static void log(LogLevel level, String tag, String message) {
        // A null or empty tag or message is discarded without output, so callers never get an
        // exception from here.
        if (tag == null || message == null || tag.isEmpty() || message.isEmpty()) {
            return;
        }

        // DEBUG / VERBOSE は出力しない
        switch (level) {
            case INFO:
                Log.i(tag, message);
                break;
            case WARN:
                Log.w(tag, message);
                break;
            case ERROR:
                Log.e(tag, message);
                break;
            // Because DEBUG and VERBOSE land here, debug, verbose, log, d, debugUntagged and trace
            // never produce output.
            default:
                break;
        }
    }

    @Deprecated
    public static void error(String message) {
        log(LogLevel.ERROR, message);
    }

    public static void error(String tag, String message) {
        log(LogLevel.ERROR, tag, message);
    }

    @Deprecated
    public static void info(String message) {
        log(LogLevel.INFO, message);
    }

    public static void info(String tag, String message) {
        log(LogLevel.INFO, tag, message);
    }

    @Deprecated
    public static void verbose(String message) {
        log(LogLevel.VERBOSE, message);
    }

    public static void verbose(String tag, String message) {
        log(LogLevel.VERBOSE, tag, message);
    }

    @Deprecated
    public static void warn(String message) {
        log(LogLevel.WARN, message);
    }

    public static void warn(String tag, String message) {
        log(LogLevel.WARN, tag, message);
    }

    /**
     * Forwards to debug, so it writes nothing.
     */
    public static void log(String tag, String message) {
        debug(tag, message);
    }

    public static void log(String message) {
        debug(message);
    }

    public static void d(String message) {
        debug(message);
    }

    public static void d(String tag, String message) {
        debug(tag, message);
    }

    public static void debugUntagged(String message) {
        debug(message);
    }

    public static void trace(String message) {
        verbose(message);
    }

    public static void e(String message) {
        error(message);
    }

    public static void e(String tag, String message) {
        error(tag, message);
    }

    public static void logError(String tag, String message) {
        error(tag, message);
    }

    public static void w(String tag, String message) {
        warn(tag, message);
    }

    public static void warning(String tag, String message) {
        warn(tag, message);
    }

    public static void logWarning(String tag, String message) {
        warn(tag, message);
    }
}
