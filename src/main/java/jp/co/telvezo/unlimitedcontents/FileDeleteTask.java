/*
 * Deletes each file listed in the game-play activity's files field, when that field is set,
 * skipping files that no longer exist and logging each delete result with its path.
 */
package jp.co.telvezo.unlimitedcontents;

import java.io.File;

import jp.co.telvezo.unlimitedcontents.log.AppLog;

class FileDeleteTask implements Runnable {
    final GamePlayActivity activity;

    FileDeleteTask(final GamePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.files != null) {
            for (final File file : this.activity.files) {
                if (file.exists()) {
                    final boolean result = file.delete();
                    AppLog.d("delete: " + file.getAbsolutePath() + " -> " + result);
                }
            }
        }
    }
}
