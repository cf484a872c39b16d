/*
 * Fetches one image over an HTTP connection on the AsyncTask background thread, decodes the body
 * into a bitmap and delivers the result to the callback back on the UI thread. download starts the
 * task with a single URL, and doInBackground reads only the first argument. The input stream is
 * closed and the connection disconnected in finally blocks, and an IOException is logged with its
 * message only.
 */
package jp.co.telvezo.unlimitedcontents.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import jp.co.telvezo.unlimitedcontents.log.AppLog;

/**
 * Downloads one image in the background and hands the bitmap to the callback on the UI thread.
 * A failed download or an undecodable body gives null.
 */
class ImageDownloadTask extends AsyncTask<String, Void, Bitmap> {
    private static final String TAG = "ImageDownloadTask";
    final BitmapCallback callback;

    ImageDownloadTask(BitmapCallback callback) {
        this.callback = callback;
    }

    /**
     * An AsyncTask can be executed only once, so each download needs a new instance.
     */
    void download(String url) {
        execute(url);
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            AppLog.error(TAG, e.getMessage());
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        callback.onBitmapLoaded(bitmap);
    }
}
