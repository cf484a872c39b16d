/*
 * Loads a game: an existing saved zip is extracted directly, otherwise it is downloaded first and
 * the relay starts extraction; every outcome reaches the LoaderListener.
 */
package jp.co.telvezo.unlimitedcontents.game;

import android.content.Context;

import java.io.File;

import jp.co.telvezo.unlimitedcontents.model.Game;

/**
 * GameLoader
 */
public class GameLoader {

    LoaderListener listener;

    /**
     * ゲームのzipファイルのパスを組み立てます。
     *
     * @param context コンテキスト
     * @param game ゲーム
     * @return zipファイルのパス
     */
    private String buildZipPath(Context context, Game game) {
        // The same file ZipDownloadRequest writes: ensureGameDir's <id>/main plus "main".
        return context.getDir("games", Context.MODE_PRIVATE).getPath() + "/" + game.getId() + "/main" + "/main";
    }

    public void load(Context context, Game game) {
        File zipFile = new File(buildZipPath(context, game));
        // Created before the branch so the download relay can start it; each load makes new tasks
        // because an AsyncTask runs once.
        UnzipTask zipTask = new UnzipTask();
        zipTask.setListener(new ZipCallbackAdapter(this));
        if (!zipFile.exists()) {
            GameDownloadTask gameDownloadTask = new GameDownloadTask(context);
            gameDownloadTask.setListener(new DownloadCallbackRelay(this, zipTask));
            gameDownloadTask.execute(game);
        } else {
            zipTask.execute(zipFile);
        }
    }

    public void setListener(LoaderListener listener) {
        this.listener = listener;
    }
}
