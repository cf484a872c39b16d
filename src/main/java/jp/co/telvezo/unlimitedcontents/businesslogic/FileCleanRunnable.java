/*
 * Deletes the thumbnail directory through FileUtils; deleteAllLocalData runs it on its own thread
 * and joins it.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.content.Context;

import jp.co.telvezo.unlimitedcontents.ThumbnailFiles;
import jp.co.telvezo.unlimitedcontents.util.FileUtils;

final class FileCleanRunnable implements Runnable {
    final Context context;

    FileCleanRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        FileUtils.delete(ThumbnailFiles.getThumbnailDir(context));
    }
}
