/*
 * Returns the app-private "games" directory that holds every game's files.
 */
package jp.co.telvezo.unlimitedcontents.game;

import android.content.Context;

import java.io.File;

public class GameStorage {
    public static File getGamesDir(Context context) {
        return context.getDir("games", Context.MODE_PRIVATE);
    }
}
