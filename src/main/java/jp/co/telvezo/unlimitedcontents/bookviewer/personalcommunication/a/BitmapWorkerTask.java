/*
 * Loads one page image off the UI thread and shows it in an ImageView only if that view still
 * belongs to this task. loadBitmap, run from doInBackground, first checks the shared bitmap cache
 * by imageKey. On a miss it reads the stored page file through AppUtils or downloads the page,
 * crops a region with decodeRegion and caches the result. A BitmapWorkerDrawable placed in the
 * view holds this task, so findTask and cancelPotentialWork can find, keep or cancel it.
 * showBitmap drops results for views that now carry another task.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import jp.co.telvezo.unlimitedcontents.bookviewer.BookStorage;
import jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication.BitmapCacheManager;
import jp.co.telvezo.unlimitedcontents.businesslogic.BusinessLogic;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.Book;
import jp.co.telvezo.unlimitedcontents.model.BookInfo;
import jp.co.telvezo.unlimitedcontents.api.ByteArrayDownloader;
import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.util.AppUtils;

/**
 *
 * AsyncTaskに、ImageViewをWeakReferenceにしてもたせ、
 * 読み込みタイミングで画像の準備が完了していたら処理を行う
 *
 */
public class BitmapWorkerTask extends AsyncTask {
    private static final String LOG_TAG = "BitmapWorkerTask";
    /**
     * Weak so a pending task does not keep a discarded view alive; get() may return null by the
     * time showBitmap runs.
     */
    private final WeakReference<ImageView> imageViewRef;
    private final Context context;
    private final Book book;
    private final BookInfo bookInfo;
    private final String imageKey;
    /**
     * Null until loadBitmap starts, and cancelPotentialWork compares it with the requested key, so
     * a task that has not yet begun never counts as already doing the same work.
     */
    private String key = null;
    /**
     * Set from params[0] in loadBitmap and read by loadBytes and downloadBytes, so it must be set
     * before either runs.
     */
    private int pageIndex = 0;

    public BitmapWorkerTask(ImageView imageView, Context context,
                            Book book, BookInfo bookInfo,
                            String imageKey) {
        imageViewRef = new WeakReference<ImageView>(imageView);
        this.context = context;
        this.book = book;
        this.bookInfo = bookInfo;
        this.imageKey = imageKey;
    }

    /**
     * byte配列がnullかどうか。
     * byte配列の長さが0より大きいかどうか。
     * bitmapのサイズが0より大きいかどうか。
     *   上記のいずれかによる。
     * なんかあったらnulを返す。
     */
    private Bitmap decodeRegion(byte[] bytes, int t_leftRatio, int t_topRatio,
                                int t_rightRatio, int t_bottomRatio, int t_tho) {
        if(bytes == null) {
            AppLog.error(LOG_TAG, "error bytes is null...");
            return null;
        } else if (bytes.length <= 0) {
            AppLog.error(LOG_TAG, "error bytes.length: " + bytes.length);
            return null;
        }
        // Reads only the bounds; BitmapFactory reports -1 for data it cannot decode, which the
        // size checks below reject.
        ImageSize sz = getImageSize(bytes);
        if (sz == null) {
            return null;
        }

        int bitmapWidth = sz.width;
        int bitmapHeight = sz.height;

        if(bitmapWidth <= 0) {
            AppLog.error(LOG_TAG, "error bitmapWidth: " + bitmapWidth);
            return null;
        } else if(bitmapHeight <= 0) {
            AppLog.error(LOG_TAG, "error bitmapHeight: " + bitmapHeight);
            return null;
        } else if (t_tho <= 0) {
            AppLog.error(LOG_TAG, "error t_tho: " + t_tho);
            return null;
        }

        // Each edge is size / t_tho * ratio: for a 1000x1500 image with t_tho 2 and ratios 1, 0,
        // 2, 1 the region is (500,0)-(1000,750), the top-right quarter.
        Rect regionRect = new Rect((int)((float)bitmapWidth / t_tho * t_leftRatio),
                (int)((float)bitmapHeight / t_tho * t_topRatio),
                (int)((float)bitmapWidth / t_tho * t_rightRatio),
                (int)((float)bitmapHeight / t_tho * t_bottomRatio));
        Rect reSizeRect = new Rect(0, 0, bitmapWidth, bitmapHeight);

        // Rejects regions ending at or before the origin or reaching past the image, e.g. a right
        // ratio of 3 with t_tho 2 gives right 1500 on a 1000-wide image.
        if(regionRect.right <= 0 || regionRect.bottom <= 0 ||
                !reSizeRect.contains(regionRect)) {
            AppLog.error(LOG_TAG, "regionRect error.");
            return null;
        }

        Bitmap bitmap = null;
        BitmapRegionDecoder decoder = null;
        try {
            decoder = BitmapRegionDecoder.newInstance(bytes, 0, bytes.length, false);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 stores two bytes per pixel, half of the default ARGB_8888, and has no alpha
            // channel.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            bitmap = decoder.decodeRegion(regionRect, options);
        } catch(IOException e) {
            AppLog.error(LOG_TAG, e.getMessage());
            return null;
        } finally {
            // The decoder is released on every path, including the IOException return; the decoded
            // bitmap remains usable after recycle.
            if (decoder != null) {
                decoder.recycle();
            }
        }
        return bitmap;
    }

    /**
     * Returns null when the view is null, shows some other kind of drawable, or its task has
     * already been garbage-collected.
     */
    public static BitmapWorkerTask findTask(ImageView imageView) {
        BitmapWorkerTask ret = null;
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof BitmapWorkerDrawable) {
                final BitmapWorkerDrawable downloadedDrawable = (BitmapWorkerDrawable) drawable;
                ret = downloadedDrawable.getTask();
            }
        }
        return ret;
    }

    /**
     * Null input yields both sizes as -1, the ImageSize defaults.
     */
    private ImageSize getImageSize(byte[] bytes) {
        if (bytes == null) {
            return new ImageSize();
        }

        BitmapFactory.Options option = new BitmapFactory.Options();
        // Bounds-only decode: no pixels are allocated, only outWidth and outHeight are filled.
        option.inJustDecodeBounds = true;

        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, option);

        ImageSize sz = new ImageSize();
        sz.width = option.outWidth;
        sz.height = option.outHeight;
        return sz;
    }

    /**
     * Returns true when the caller should start a new task: no task is attached, or the attached
     * task has a different or not-yet-set key, in which case it is cancelled with interruption.
     * Returns false when the same key is already loading.
     */
    public static boolean cancelPotentialWork(String key, ImageView imageView) {
        boolean isCancel = true;
        final BitmapWorkerTask bitmapWorkerTask = findTask(imageView);

        if (bitmapWorkerTask != null) {
            if (bitmapWorkerTask.key != null && bitmapWorkerTask.key.equals(key)) {
                isCancel = false;
            } else {
                bitmapWorkerTask.cancel(true);
            }
        }
        return isCancel;
    }

    /**
     * Prefers the stored page file for pageIndex and downloads only when that file does not exist.
     */
    private byte[] loadBytes() {
        File pageFile = BookStorage.getPageFile(context, book, pageIndex);
        byte[] bytes = null;
        if (pageFile.exists()) {
            bytes = readFile(pageFile);
        } else {
            bytes = downloadBytes();
        }
        return bytes;
    }

    private byte[] readFile(File file) {
        return AppUtils.readDecryptedFileBytes(file);
    }

    private byte[] downloadBytes() {
        byte[] ret = null;
        // 会員識別子を送る
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("X-Authentication-Code", BusinessLogic.fetchUserLogin().getCompanyUserKey());

        // IO and HTTP errors are logged and leave ret null, which loadBitmap treats as nothing to
        // decode; other exceptions are not caught here.
        try {
            ret = ByteArrayDownloader.downloadWithHeaders(bookInfo.formatMainUrl(pageIndex), headers, this.context);
        } catch (IOException e) {
            AppLog.error(LOG_TAG, e.getMessage());
        } catch (HttpResponseException e) {
            AppLog.error(LOG_TAG, e.getMessage());
        }
        return ret;
    }

    /**
     * Bitmapを準備する
     */
    protected Bitmap loadBitmap(Integer ... params) {
        Bitmap bitmap = null;
        // Published first so cancelPotentialWork can recognise this task as loading imageKey once
        // it runs.
        key = imageKey;
        // Params are {pageIndex, left, top, right, bottom, divisor} and go to decodeRegion in that
        // order.
        pageIndex = params[0];
        int tw = params[1];
        int th = params[2];
        int pw = params[3];
        int ph = params[4];
        int page_size = params[5];

        // A task cancelled before it starts returns before touching the cache, disk or network.
        if (isCancelled()) {
            return null;
        }

        // A cache hit skips both the file read and decoding.
        bitmap = BitmapCacheManager.getInstance().getCache().getBitmap(imageKey);

        if (bitmap != null) {
            return bitmap;
        }

        byte[] bytes = loadBytes();

        if (bytes != null) {
            // The cropped region, not the whole page, is cached under imageKey, so the key must
            // identify the page and the region together.
            bitmap = decodeRegion(bytes, tw, th, pw, ph, page_size);
            BitmapCacheManager.getInstance().getCache().put(imageKey, bitmap);
        }
        return bitmap;
    }

    /**
     * Bitmapを表示する
     */
    protected void showBitmap(Bitmap bitmap) {

        if (isCancelled()) {
            bitmap = null;
        }

        if (imageViewRef != null && bitmap != null) {
            final ImageView imageView = imageViewRef.get();
            final BitmapWorkerTask bitmapWorkerTask = findTask(imageView);

            // The view may have been given another task's drawable since this task started; only
            // the task still attached may set the bitmap.
            if (this == bitmapWorkerTask && imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Fewer than six values make loadBitmap fail with an index error.
     */
    @Override
    protected Object doInBackground(Object[] o) {
        // execute must be called with Integer arguments only. The raw task receives them in an
        // Object[], so they are copied into an Integer[].
        return loadBitmap(java.util.Arrays.copyOf(o, o.length, Integer[].class));
    }

    /**
     * Runs on the UI thread, which is where the ImageView is updated.
     */
    @Override
    protected void onPostExecute(Object o) {
        showBitmap((Bitmap) o);
    }
}
