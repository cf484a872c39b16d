/*
 * Loads one screenshot of a game off the UI thread and shows it in an ImageView. It first looks
 * for an encrypted cache file, which it reads under a lock object shared per path through
 * StringKeyedCache, then decrypts and decodes. If no file is found or reading fails, it downloads
 * from the game's screenshot URL template instead. Back on the UI thread, the result is applied
 * only if the view still carries this task in its AsyncDrawable.
 */
package jp.co.telvezo.unlimitedcontents.fragment.gamecorner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;

import jp.co.telvezo.unlimitedcontents.StringKeyedCache;
import jp.co.telvezo.unlimitedcontents.api.BitmapDownloader;
import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.businesslogic.GameInfoLoader;
import jp.co.telvezo.unlimitedcontents.crypto.AesCipher;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.Game;

/**
 * ファイルへのキャッシュに対応したBitmapを取得する
 */
class BitmapWorkerTask extends AsyncTask<Integer, Void, Bitmap> {
    /**
     * Set from the first execute argument when loading starts, and null until then;
     * ScreenshotAdapter.needsNewTask reads it to decide whether a bound view's task is for the
     * same position.
     */
    Integer position = null;
    private Context context;
    private Game game = null;
    /**
     * Weak so a pending task does not keep a discarded view alive.
     */
    private final WeakReference<ImageView> imageViewReference;

    BitmapWorkerTask(Context context, Game game, ImageView imageView) {
        this.context = context;
        this.game = game;
        this.imageViewReference = new WeakReference<>(imageView);
    }

    /**
     * position番目のスクリーンショットの画像を取得する。
     * ファイルにキャッシュされていればそれを取得してくるが、キャッシュされていなければ外部からダウンロードする。
     *
     * @param position 表示するスクリーンショットの番号
     * @return 取得した画像
     */
    protected Bitmap loadBitmap(Integer... position) {
        FileInputStream fin = null;
        // キャッシュされているか？
        this.position = position[0];

        String url = GameInfoLoader.getScreenshotPath(this.context, game, this.position);

        // キャッシュファイルの存在を繰り返し確認する
        for (int i = 0; i <= 500; i += 5) {
            if (GameInfoLoader.screenshotExists(this.context, game, this.position)) {
                Object[] d = StringKeyedCache.getInstance().getOrCreateData(url);
                // Locking on the per-path object keeps this read from overlapping other code that
                // synchronizes on the same path's object.
                synchronized (d) {
                    File f = new File(url);
                    try {
                        fin = new FileInputStream(f);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // RGB_565 uses two bytes per pixel, half of ARGB_8888, and drops
                        // transparency.
                        options.inPreferredConfig = Bitmap.Config.RGB_565;
                        options.inSampleSize = 1; //画像サイズの変更　1:1/1, 2:1/2, 4:1/4, 8:1/8
                        byte[] buf = ByteStreams.toByteArray(fin);
                        // Cache files are stored encrypted, so the bytes must be decrypted before
                        // decoding; if BitmapFactory cannot decode them, its null is returned as
                        // is.
                        buf = AesCipher.decrypt(buf);
                        return BitmapFactory.decodeByteArray(buf, 0, buf.length, options); //生成
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (fin != null) {
                            try {
                                fin.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // Reached only when reading the file threw; control then falls through to the
                // download.
                break;
            }
        }

        if (fin != null) {
            try {
                fin.close();
            } catch (IOException e) {
            }
        }

        // 見つからない => 外部からダウンロード
        AppLog.debug("GameDialogFragment.Adapter.BitmapWorkerTask download image...");

        // The game's screenshot URL is used as a format pattern, with the position as its one
        // argument.
        String urlStr = String.format(game.getScUrl(), this.position);

        try {
            return BitmapDownloader.download(urlStr, this.context);
        } catch (IOException | HttpResponseException e) {
            // Download failures are logged and yield null, which setImage ignores.
            AppLog.error("GameDialogFragment", (e).getMessage());
        }
        return null;
    }


    /**
     * @param bitmap 表示する画像
     */
    protected void setImage(Bitmap bitmap) {

        // A cancelled task never touches the view, even if it produced a bitmap.
        if (isCancelled()) {
            bitmap = null;
        }

        if (imageViewReference != null && bitmap != null) {
            final ImageView imageView = imageViewReference.get();
            final BitmapWorkerTask bitmapWorkerTask =
                    ScreenshotAdapter.getBitmapWorkerTask(imageView);
            // The view may have been recycled for another position, so the bitmap is applied only
            // while the view's drawable still points to this task; this keeps an old result from
            // overwriting a newer one.
            if (this == bitmapWorkerTask && imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    protected Bitmap doInBackground(Integer... params) {
        return loadBitmap(params);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        setImage(bitmap);
    }
}
