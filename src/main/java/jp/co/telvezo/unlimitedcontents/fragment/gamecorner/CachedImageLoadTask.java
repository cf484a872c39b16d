/*
 * Loads a game's main image from app-private internal storage off the UI thread. The file named
 * after the game's id is read under a per-id lock from IntKeyedCache, then decrypted and decoded,
 * and the bitmap is set on the ImageView when done. Nothing is downloaded, so a missing or
 * unreadable file leaves the view unchanged.
 */
package jp.co.telvezo.unlimitedcontents.fragment.gamecorner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.google.common.io.ByteStreams;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import jp.co.telvezo.unlimitedcontents.IntKeyedCache;
import jp.co.telvezo.unlimitedcontents.crypto.AesCipher;
import jp.co.telvezo.unlimitedcontents.model.Game;

/**
 * 内部ストレージにキャッシュされたBitmapを取得する。
 */
class CachedImageLoadTask extends AsyncTask<Game, Void, Bitmap> {
    private ImageView imageView;
    private Context context;

    CachedImageLoadTask(ImageView imageView, Context context) {
        this.imageView = imageView;
        this.context = context;
    }

    /**
     * キャッシュされているファイル名を生成し、ファイルシステムから読み込む。
     *
     * @param game 画像を取得するゲーム
     * @return 取得した画像
     */
    protected Bitmap loadFromFile(Game... game) {
        FileInputStream fin = null;
        // キャッシュされているか？
        Game g = game[0];
        // The file name is the decimal id; for example, id 42 reads file "42".
        String name = String.valueOf(g.getId());

        try {
            // A shared lock object per id keeps this read from overlapping other code that locks
            // the same id's object.
            Object[] d = IntKeyedCache.getInstance().getOrCreateData(g.getId());
            synchronized (d) {
                // openFileInput throws FileNotFoundException when the file is absent, which ends
                // in the null return below.
                fin = context.openFileInput(name);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inSampleSize = 1; //画像サイズの変更　1:1/1, 2:1/2, 4:1/4, 8:1/8
                byte[] buf = ByteStreams.toByteArray(fin);
                buf = AesCipher.decrypt(buf);
                return BitmapFactory.decodeByteArray(buf, 0, buf.length, options); //生成
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException e) {
                }
            }
        }

        // Reached only after an exception; null means the view keeps whatever it already showed.
        return null;
    }

    protected void setImage(Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    protected Bitmap doInBackground(Game... params) {
        return loadFromFile(params);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        setImage(bitmap);
    }
}
