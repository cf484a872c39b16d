package jp.co.telvezo.unlimitedcontents.util;

import java.io.File;

import jp.co.telvezo.unlimitedcontents.log.AppLog;

/**
 * File deletion helpers. Failures are logged, never thrown.
 */
public class FileUtils {

    private static final String LOG_TAG = "FileUtils";

    private FileUtils() {
    }

    /**
     * Deletes a file, or a directory with everything under it. A missing path is ignored.
     */
    public static void delete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            deleteDirectory(file);
        } else {
            deleteFile(file);
        }
    }

    /**
     * Deletes the directory's contents, then the directory itself.
     */
    public static void deleteDirectory(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        deleteFile(dir);
    }

    public static void deleteFile(File file) {
        if (file.exists() && !file.delete()) {
            AppLog.warn(LOG_TAG, "delete failed: " + file.getPath());
        }
    }
}
