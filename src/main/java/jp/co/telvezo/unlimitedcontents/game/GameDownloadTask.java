/*
 * Downloads a game's zip in the background and reports through a DownloadCallback. doInBackground
 * runs download, which sends an authenticated request via ZipDownloadRequest; an existing saved
 * file is passed to onSuccess right away on the worker thread. onPostExecute then runs
 * finishDownload on the UI thread, which logs the outcome and reports only failure.
 */
package jp.co.telvezo.unlimitedcontents.game;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.database.NoUserLoginException;
import jp.co.telvezo.unlimitedcontents.database.UserLoginDatabaseFacade;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.Game;
import jp.co.telvezo.unlimitedcontents.model.UserLogin;

/**
 * GameDownloadTask
 */
public class GameDownloadTask extends AsyncTask<Game, Void, File> {

    private static final String TAG = "GameDownloadTask";
    private Context context;

    private DownloadCallback listener;

    GameDownloadTask(Context context) {
        this.context = context;
    }

    /**
     * ゲームの保存先ディレクトリを取得し、存在しなければ作成します。
     *
     * @param context コンテキスト
     * @param game ゲーム
     * @return 保存先ディレクトリ。作成できなかった場合はnull
     */
    static File ensureGameDir(Context context, Game game) {
        File file = context.getDir("games", Context.MODE_PRIVATE);

        // ゲーム単位にディレクトリを作成します
        file = new File(file.getPath() + "/" + game.getId() + "/main");
        // For game id 42 the path is the private games directory plus /42/main; an existing
        // directory is reused, and a failed mkdirs makes the method return null.
        if (!file.exists()) {
            if (!file.mkdirs()) {
                return null;
            }
        }
        return file;
    }

    protected File download(Game... games) {
        // Only the first game is used; an empty array throws here.
        Game game = games[0];
        try {
            ZipDownloadRequest request = new ZipDownloadRequest(context, game);
            URL url = new URL("https://cdn.example/test/web_contents/iftest/main.zip");
            Map<String, String> headers = new HashMap<>();
            UserLogin user = UserLoginDatabaseFacade.getInstance().getCurrentUser();
            // The value is company code, hyphen, user id, so company "C1" and user "u9" give
            // "C1-u9"; a NoUserLoginException from the lookup is caught below and ends in null.
            headers.put("X-Authentication-Code",
                    user.getCompanyCode() + "-" + user.getUserId());
            File file = null;
            try {
                // The result is what ZipDownloadRequest.parseResponse produced, the saved File or
                // null; an HTTP error is logged and ends in null.
                file = (File) request.get(url, headers, context);
            } catch (HttpResponseException e) {
                AppLog.error(TAG, e.getMessage());
                return null;
            }
            // onSuccess runs here, on the worker thread and before onPostExecute; a null or
            // missing file falls through to the failure path in finishDownload.
            if (file != null && file.exists() && listener != null) {
                listener.onSuccess(file);
            }
            return file;
        } catch (MalformedURLException e) {
            AppLog.error(TAG, e.getMessage());
        } catch (IOException e) {
            AppLog.error(TAG, e.getMessage());
        } catch (NoUserLoginException e) {
            AppLog.error(TAG, e.getMessage());
        }

        return null;
    }

    protected void finishDownload(File file) {
        StringBuilder buf = new StringBuilder();
        if (file != null) {
            buf.append("file name is " + file.getPath())
                .append("\n")
                .append("file: " + file.toString())
                .append("file.exists(): " + file.exists());
        } else {
            buf.append("file is null...");
        }
        AppLog.info(TAG, buf.toString());

        boolean result = file == null ? false : true;
        // Parsed as (result && file.exists()) ? true : false, and the short-circuit keeps exists()
        // from being called on a null file.
        result = result && file.exists() ? true : false;

        if (!result && listener != null) {
            listener.onFailure();
        }
    }

    public void setListener(DownloadCallback listener) {
        this.listener = listener;
    }

    /** {@inheritDoc} */
    @Override
    protected File doInBackground(Game... games) {
        return download(games);
    }

    /** {@inheritDoc} */
    @Override
    protected void onPostExecute(File file) {
        finishDownload(file);
    }

    /** {@inheritDoc} */
    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground starts.
        Toast.makeText(context, "Down load 開始", Toast.LENGTH_SHORT).show();
    }
}
