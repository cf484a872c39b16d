/*
 * Works on one game in the background: fetches its settings JSON, copies main URL, screenshot URL
 * pattern, screenshot count and orientation into the game when parsing yields a result, then
 * downloads the icon and each screenshot not yet on disk and stores them AES-encrypted. An
 * IOException or HttpResponseException stops the remaining downloads but is only logged, and the
 * game is returned anyway. onPostExecute hands it, on the main thread, to the set listener or,
 * when none is set, to the activity if that implements GameInfoListener.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.co.telvezo.unlimitedcontents.api.ByteArrayDownloader;
import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.api.StringDownloader;
import jp.co.telvezo.unlimitedcontents.crypto.AesCipher;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.Game;
import jp.co.telvezo.unlimitedcontents.parser.AppSettingsJsonAnalyzer;
import jp.co.telvezo.unlimitedcontents.parser.GameInfo;

/**
 * ゲーム設定 (download_url の JSON) を取得してゲームに反映し、アイコンとスクリーンショットを
 * 暗号化して保存してからリスナーに通知する。
 * アイコンは CachedImageLoadTask が読むアプリ内ファイル (名前はゲーム id)、スクリーンショットは
 * BitmapWorkerTask が読む GameInfoLoader のパスに置く。
 */
public class GameInfoAsyncTask extends AsyncTask<Game, Void, Game> {
    private static final String TAG = "GameInfoAsyncTask";

    private final Context context;
    private GameInfoListener listener;
    private Activity activity;

    public GameInfoAsyncTask(Context context) {
        // Keeps the application context, so the field does not hold an activity for the task's
        // lifetime.
        this.context = context.getApplicationContext();
    }

    public void setListener(GameInfoListener listener) {
        this.listener = listener;
    }

    /** The activity is told when it is itself a GameInfoListener and no listener was set. */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected Game doInBackground(Game... games) {
        // Only the first game passed to execute is handled.
        Game game = games[0];
        try {
            String json = new StringDownloader().download(game.getDownloadUrl(), context);
            GameInfo info = json == null ? null : AppSettingsJsonAnalyzer.parseAppSettings(json);
            if (info != null) {
                game.setMainUrl(info.mainUrl);
                game.setScUrl(info.scUrl);
                game.setScCount(info.scCount);
                game.setOrientation(info.orientation);
            }
            // The icon is downloaded on every run and overwrites the file named after the game id,
            // while screenshots already present are skipped.
            save(new File(context.getFilesDir(), String.valueOf(game.getId())),
                    ByteArrayDownloader.download(game.getUrl(), context));
            for (int i = 0; i < game.getScCount(); i++) {
                File file = new File(GameInfoLoader.getScreenshotPath(context, game, i));
                if (!file.exists()) {
                    // The screenshot URL is a format pattern taking the index, e.g. a pattern
                    // ending "/%d.png" with i = 2 gives ".../2.png".
                    save(file, ByteArrayDownloader.download(String.format(game.getScUrl(), i), context));
                }
            }
        } catch (IOException | HttpResponseException e) {
            AppLog.warn(TAG, e.getMessage());
        }
        return game;
    }

    private static void save(File file, byte[] bytes) throws IOException {
        // A null download writes nothing and leaves any existing file as it was.
        if (bytes == null) {
            return;
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(AesCipher.encrypt(bytes));
        }
    }

    @Override
    protected void onPostExecute(Game game) {
        if (listener != null) {
            listener.onGameReady(game);
        } else if (activity instanceof GameInfoListener) {
            ((GameInfoListener) activity).onGameReady(game);
        }
    }
}
