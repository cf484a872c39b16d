/*
 * Loads page images from local files and fits them to a view's aspect ratio. loadMain decrypts the
 * file bytes, decodes them and shrinks images taller than 2048 pixels. loadThumbnail decodes the
 * file directly. Both paths end in scaleAndCrop, which pads the image with white onto a canvas of
 * the view's ratio and records the blank fractions in the static cropRect. getCropRect reads that
 * value, and every later scaleAndCrop call overwrites it. The static cache is only read and
 * cleared here.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;

import jp.co.telvezo.unlimitedcontents.cache.BitmapCache;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.util.AppUtils;

class BitmapLoader {
    /**
     * Fractions of canvas width and height left blank on each side by the latest scaleAndCrop
     * call; null before any call and after a call whose image already matched the view ratio.
     */
    static RectF cropRect;
    private static final String TAG = "BitmapLoader";
    /**
     * Capacity is one eighth of the value returned by getMaxMemoryKb.
     */
    static BitmapCache cache =
            new BitmapCache(BitmapCache.getMaxMemoryKb() / 8);

    /**
     * Goes through the decrypting path; returns null when decryption or decoding fails.
     */
    static Bitmap loadMain(final int viewWidth, final int viewHeight,
                           final int position, final File localFile,
                           final Resources resources) {
        AppLog.info(TAG, "loadMain file=" + localFile.getName());
        return loadDecrypted(viewWidth, viewHeight, position, localFile,
                resources);
    }

    /**
     * targetBitmapと上下左右の空白方向を指定するdirectionを引数に、親ビューのサイズと合う用にサイズ調整する。
     *
     * @param viewWidth    画像を表示させる親ビューの横幅
     * @param viewHeight   画像を表示させる親ビューの縦幅
     * @param targetBitmap サイズ調整したいbitmapオブジェクト
     * @param direction    左右の空白をどこに設けるか（0: 左右均等, 1: 左, 2: 右）
     * @return サイズ調整済みのBitmapオブジェクト
     */
    private static Bitmap scaleAndCrop(final int viewWidth,
                                       final int viewHeight,
                                       Bitmap targetBitmap,
                                       final int direction,
                                       final Resources resources) {
        // Widths and heights are held as doubles so that the ratio divisions below are not integer
        // divisions.
        double thumbnailWidth = targetBitmap.getWidth();
        double thumbnailHeight = targetBitmap.getHeight();

        // 縦横比の比較では若干の誤差を許容する
        double threshold = 0.01;    // 0..1で、1が100%。

        // 縦と横の比率を求める。
        double viewRatio = viewWidth / (double) viewHeight;
        double thumbnailRatio = thumbnailWidth / thumbnailHeight;
        // A difference under 0.01 counts as a match, so the input bitmap itself is returned rather
        // than a copy.
        if (Math.abs(thumbnailRatio - viewRatio) < threshold) {
            // 比率が合っていればそのまま表示する
            cropRect = null;
            return targetBitmap;
        } else {
            // 比率が違っていたら新たなBitmapに切りだして
            int left = 0;
            int right = 0;
            int top = 0;
            int bottom = 0;
            int dw = 0;
            int dh = 0;
            // Image relatively wider than the view, so blank space goes above and below: for a
            // 1000x1500 view (0.667) and an 800x1000 image (0.8), dh = 800*1.5 = 1200, dw = 800
            // and top = bottom = (1200-1000)/2 = 100.
            if (thumbnailRatio > viewRatio) {
                // bitmapを書き込むキャンバスのサイズを決めるとともに、画像をどこから書き始めるかを決定
                dh = (int) (targetBitmap.getWidth() * (1d / viewRatio));
                dw = targetBitmap.getWidth();
                // 上下に同じ幅の空白を設ける
                top = (dh - targetBitmap.getHeight()) / 2;
                bottom = top;
            } else if (thumbnailRatio < viewRatio) {
                // キャンバスのサイズを決める
                dw = (int) (viewRatio * targetBitmap.getHeight());
                dh = targetBitmap.getHeight();
                // 画像の置き方によって座標を求める
                int sa = dw - targetBitmap.getWidth();
                if (direction == 2) {
                    // 右側に空白
                    right = sa;
                } else if (direction == 1) {
                    // 左側に空白
                    left = sa;
                } else if (direction == 0) {
                    // 左右に均等な空白
                    left = sa / 2;
                    right = left;
                }
            }
            // src is the rectangle inside the canvas where the source image is drawn, and dst is
            // the whole canvas.
            Rect src = new Rect(left, top, dw - right, dh - bottom);
            Rect dst = new Rect(0, 0, dw, dh);

            // キャンバスに対する上下左右の空白の割合を保持する
            cropRect = new RectF();
            // The fractions use the unscaled sizes; they stay valid after the 2048 clamp because
            // both rectangles are scaled by the same factor.
            cropRect.left = (float) left / dw;
            cropRect.right = (float) right / dw;
            cropRect.top = (float) top / dh;
            cropRect.bottom = (float) bottom / dh;

            // 2048を超える場合はその境界でリサイズする
            int r = Math.max(dst.height(), dst.width());
            if (r > 2048) {
                float scale = 2048.0f / r;
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                RectF dr = new RectF(dst);
                matrix.mapRect(dr);
                dr.round(dst);

                RectF cr = new RectF(src);
                matrix.mapRect(cr);
                cr.round(src);
            }

            AppLog.debug(TAG, String.format(
                    "master [%d,%d], bitmap [%d,%d], new [%d,%d]",
                    viewWidth, viewHeight, targetBitmap.getWidth(),
                    targetBitmap.getHeight(), dst.width(), dst.height()));

            // キャンバスにサイズ調整済みのbitmapオブジェクトを書き込む
            Bitmap modTargetBitmap = Bitmap.createBitmap(dst.width(),
                    dst.height(), Bitmap.Config.RGB_565);
            // RGB_565 has no alpha channel, so the canvas is filled with white first to make the
            // padding white.
            modTargetBitmap.eraseColor(0xffffffff);
            Canvas cnv = new Canvas(modTargetBitmap);
            Drawable d = new BitmapDrawable(resources,
                    targetBitmap);
            d.setBounds(src);
            d.draw(cnv);

            return modTargetBitmap;
        }
    }

    /**
     * Keys on the file name alone, so files with equal names in different directories share one
     * entry; returns null on a miss or when the cached bitmap was recycled.
     */
    public static Bitmap loadBitmapFromCache(final File localFile) {
        AppLog.info(TAG, "loadbitmapFromCache " + localFile.getName());
        Bitmap result = null;
        if (cache != null) {
            Bitmap cached = cache.getBitmap(localFile.getName());
            if (cached != null && !cached.isRecycled()) {
                AppLog.info(TAG, "hit cache");
                result = cached;
            }
        }
        return result;
    }

    public static void clearCache() {
        cache.clear();
    }


    /**
     * Decodes the file as stored, with no decryption, unlike loadMain.
     */
    static Bitmap loadThumbnail(final int viewWidth, final int viewHeight,
                                final int position, final File localFile,
                                final Resources resources) {
        AppLog.info(TAG, "loadThumbnail file=" + localFile.getName());
        return loadBitmap(viewWidth, viewHeight, position, localFile, resources);
    }

    /**
     * 復号した画像のサイズのみを読み取る
     */
    static BitmapFactory.Options decodeBounds(File local) {
        BitmapFactory.Options sizeOptions = null;

        byte[] bytes = AppUtils.readDecryptedFileBytes(local);
        if (bytes == null) {
            AppLog.error(TAG, "decrypt failed");
        } else {
            sizeOptions = new BitmapFactory.Options();
            sizeOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, sizeOptions);
        }

        return sizeOptions;
    }

    /**
     * 最後にサイズ調整したときの空白の割合
     */
    public static RectF getCropRect() {
        return cropRect;
    }

    /**
     * ローカルファイルから描画用Bitmapオブジェクトを生成しリターンする。
     *
     * @return 描画に使用するBitmapオブジェクト
     */
    public static Bitmap loadBitmap(final int viewWidth, final int viewHeight,
                                    final int position, final File localFile,
                                    final Resources resources) {
        // デコード設定
        BitmapFactory.Options options = new BitmapFactory.Options();

        // 透明にならないから
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        options.inJustDecodeBounds = false;
        Bitmap targetBitmap = BitmapFactory.decodeFile(localFile.toString(),
                options);

        if (targetBitmap != null) {
            // サイズ調整済みのbitmapオブジェクトを生成しリターンする。
            Bitmap modTargetBitmap = scaleAndCrop(viewWidth, viewHeight, targetBitmap,
                    position, resources);
            return modTargetBitmap;
        }
        return null;
    }

    private static Bitmap loadDecrypted(final int viewWidth,
                                        final int viewHeight,
                                        final int position, final File localFile,
                                        final Resources resources) {
        Bitmap bitmap = null;

        byte[] bytes = AppUtils.readDecryptedFileBytes(localFile);
        if (bytes == null) {
            AppLog.error(TAG, "decrypt failed");
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
                    options);
            if (bitmap == null) {
                // Returns here when the decrypted bytes do not decode as an image.
                return null;
            }

            // 高さが2048を超える場合は先に縮小する
            int height = bitmap.getHeight();
            int width = bitmap.getWidth();
            // Only the height is checked here; a 2000x3000 image scales by 0.683 to about
            // 1365x2048 before padding. Wide images are left to scaleAndCrop's own clamp.
            if (height > 2048) {
                float scale = 2048.0f / height;
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,
                        true);
            }

            bitmap = scaleAndCrop(viewWidth, viewHeight, bitmap, position,
                    resources);
        }

        return bitmap;
    }

}
