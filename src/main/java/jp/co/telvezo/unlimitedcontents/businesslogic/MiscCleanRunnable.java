/*
 * Deletes the games directory through FileUtils; deleteAllLocalData runs it on its own thread and
 * joins it.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.content.Context;

import jp.co.telvezo.unlimitedcontents.game.GameStorage;
import jp.co.telvezo.unlimitedcontents.util.FileUtils;

final class MiscCleanRunnable implements Runnable {
    final Context context;

    MiscCleanRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        FileUtils.delete(GameStorage.getGamesDir(context));
    }
}
