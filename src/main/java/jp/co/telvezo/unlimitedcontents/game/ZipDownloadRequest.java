/*
 * HTTP request for a game zip built on BaseHttpClient: only status 200 counts as success, and
 * saveZip writes the response body into the game's directory, whose File becomes the request's
 * result.
 */
package jp.co.telvezo.unlimitedcontents.game;

import android.content.Context;

import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import jp.co.telvezo.unlimitedcontents.api.BaseHttpClient;
import jp.co.telvezo.unlimitedcontents.crypto.AesCipher;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.Game;

/**
 * ZipDownloadRequest
 */
class ZipDownloadRequest extends BaseHttpClient {

    private Context context;
    private Game game;

    ZipDownloadRequest(Context context, Game game) {
        this.context = context;
        this.game = game;
    }

    protected File saveZip(InputStream stream) {
        File f = null;
        if (stream != null) {
            // Named "main" inside ensureGameDir, which is where GameLoader looks for an existing
            // zip.
            File out = new File(GameDownloadTask.ensureGameDir(context, game), "main");
            try {
                FileOutputStream fos = new FileOutputStream(out);
                try {
                    // The whole body is read into memory, and the bytes returned by
                    // AesCipher.encrypt are written rather than the raw download.
                    fos.write(AesCipher.encrypt(ByteStreams.toByteArray(stream)));
                } finally {
                    fos.close();
                }
                // Set only after the write and close succeed, so any IOException leaves the result
                // null and the download counts as failed.
                f = out;
            } catch (FileNotFoundException e) {
                AppLog.error("GameDownloadTask", e.getMessage());
            } catch (IOException e) {
                AppLog.error("GameDownloadTask", e.getMessage());
            }
        }
        return f;
    }

    /** {@inheritDoc} */
    @Override
    protected Boolean isSuccessCode(int responseCode) {
        return responseCode == HttpURLConnection.HTTP_OK ? true : false;
    }

    @Override
    protected Object parseResponse(final InputStream stream) {
        return saveZip(stream);
    }
}
