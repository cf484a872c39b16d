package jp.co.telvezo.unlimitedcontents.util;

/**
 * Work run once at process start, after the exception logger is installed.
 */
public class StartupTasks {

    private StartupTasks() {
    }

    /**
     * No task runs here: opening the databases, the identity and the login are done by the
     * launcher's launch worker, which needs an activity.
     */
    public static void runAll() {
    }
}
