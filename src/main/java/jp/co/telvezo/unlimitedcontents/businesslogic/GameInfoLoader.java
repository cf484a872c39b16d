/*
 * Builds paths for a game's cached screenshots under GameStorage's games directory;
 * GameInfoAsyncTask writes to them and screenshotExists lets callers check one before loading.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.content.Context;

import java.io.File;

import jp.co.telvezo.unlimitedcontents.game.GameStorage;
import jp.co.telvezo.unlimitedcontents.model.Game;

/**
 * Where a game's screenshots are cached, encrypted: app_games/&lt;id&gt;/screenshot/&lt;position&gt;.
 */
public class GameInfoLoader {

    public static String getScreenshotPath(Context context, Game game, Integer position) {
        // E.g. game id 7 and position 3 give <games dir>/7/screenshot/3.
        return GameStorage.getGamesDir(context).getPath() + "/" + game.getId() + "/screenshot/" + position;
    }

    public static boolean screenshotExists(Context context, Game game, Integer position) {
        return new File(getScreenshotPath(context, game, position)).exists();
    }
}
