/*
 * Background task that decodes the thumbnails of one page or spread into BitmapLoader.cache and
 * records their crop rects in the manager's pageRects. Bitmaps already cached and not recycled are
 * skipped, and in spread mode nothing is decoded unless both thumbnail files exist. doInBackground
 * returns true in every case. When the task completes uncancelled, onPostExecute calls
 * removeThumbnailTask so the same index can be scheduled again.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.bitmap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.lang.ref.WeakReference;

import jp.co.telvezo.unlimitedcontents.bookviewer.BookStorage;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.BindType;
import jp.co.telvezo.unlimitedcontents.model.Book;

class ThumbnailDecodeAndCacheTask extends AsyncTask<Void, Void, Boolean> {

    private final static String TAG = "ThumbnailDecodeAndCacheTask";

    /**
     * Strong reference used in doInBackground to write pageRects. The weak managerRef is used only
     * in onPostExecute. scheduleThumbnailTask passes the same manager for both.
     */
    final BitmapLoadManager manager;

    private final int width;
    private final int height;
    private final Book book;
    private final int index;
    private final int viewMode;
    private final BindType layout;
    private final Context context;
    private Resources resources;
    private final WeakReference<BitmapLoadManager> managerRef;

    public ThumbnailDecodeAndCacheTask(BitmapLoadManager manager, int width, int height, Book book, int index, int viewMode, BindType layout, Context context, Resources resources, BitmapLoadManager managerRef) {
        this.manager = manager;
        this.width = width;
        this.height = height;
        this.book = book;
        this.index = index;
        this.viewMode = viewMode;
        this.layout = layout;
        this.context = context;
        this.resources = resources;
        this.managerRef = new WeakReference(managerRef);
    }

    /**
     * Copies every parameter and the weak reference from another task, producing a new, unexecuted
     * instance.
     */
    public ThumbnailDecodeAndCacheTask(BitmapLoadManager manager, ThumbnailDecodeAndCacheTask task) {
        this.manager = manager;
        this.width = task.width;
        this.height = task.height;
        this.book = task.book;
        this.index = task.index;
        this.viewMode = task.viewMode;
        this.layout = task.layout;
        this.context = task.context;
        this.resources = task.resources;
        this.managerRef = task.managerRef;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // サムネイルデコードタスクではbitmapの取得は出来ないため
        // デコード結果に関わらずtrueを返す
        boolean result = true;

        if (viewMode == BitmapLoadManager.MODE_SINGLE) {
            // サムネイルファイル存在チェック
            final File file = BookStorage.getThumbnailFileForBook(context, book, index + 1);
            if (file.exists()) {
                // The cache is keyed by thumbnail file name; a missing or recycled entry triggers
                // a new decode.
                Bitmap bitmap = BitmapLoader.cache.getBitmap(file.getName());
                if (bitmap == null || bitmap.isRecycled()) {
                    // Single pages are loaded with side 0; spread pages use side 1 or 2.
                    bitmap = BitmapLoader.loadBitmap(width, height, 0, file, resources);
                    if (bitmap != null) {
                        BitmapLoader.cache.put(file.getName(), bitmap);
                        // A crop rect is recorded only after a fresh decode, so cache hits leave
                        // pageRects unchanged. It is stored under the 1-based page number.
                        RectF rect = BitmapLoader.getCropRect();
                        if (rect != null) {
                            manager.pageRects.put(index + 1, rect);
                        }
                    }
                }
            }
        } else {
            // Example: spread index 3 uses the thumbnails of pages 7 and 8.
            int baseIndex = (int) (index * 2);
            // サムネイルファイル
            final File file1 = BookStorage.getThumbnailFileForBook(context, book, baseIndex + 1);
            // サムネイルファイル
            final File file2 = BookStorage.getThumbnailFileForBook(context, book, baseIndex + 2);
            // ファイルが存在しなければデコードしない
            if (file1.exists() && file2.exists()) {
                int viewSide;
                Bitmap  bitmap = BitmapLoader.cache.getBitmap(file1.getName());
                if ((bitmap == null) || (bitmap.isRecycled())) {
                    // Sides depend on the binding: for a left layout the first page uses side 2
                    // and the second side 1; otherwise the first uses side 1 and the second side
                    // 2.
                    if (this.layout.isLeft()) {
                        viewSide = 2;
                    } else {
                        viewSide = 1;
                    }
                    bitmap = BitmapLoader.loadBitmap(width, height, viewSide, file1, resources);
                    if (bitmap != null) {
                        BitmapLoader.cache.put(file1.getName(), bitmap);
                        RectF rect = BitmapLoader.getCropRect();
                        if (rect != null) {
                            manager.pageRects.put(baseIndex + 1, rect);
                        }
                    }
                }

                // The second page is checked against the cache independently, so one page can be
                // decoded while the other is already cached.
                bitmap = BitmapLoader.cache.getBitmap(file2.getName());
                if ((bitmap == null) || (bitmap.isRecycled())) {
                    if (this.layout.isLeft() ) {
                        viewSide = 1;
                    } else {
                        viewSide = 2;
                    }
                    bitmap = BitmapLoader.loadBitmap(width, height, viewSide, file2, resources);
                    if (bitmap != null) {
                        BitmapLoader.cache.put(file2.getName(), bitmap);
                        RectF rect = BitmapLoader.getCropRect();
                        if (rect != null) {
                            manager.pageRects.put(baseIndex + 2, rect);
                        }
                    }
                }
            }
        }
        // True in every case; the outcome of the decode is not reported.
        return result;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        AppLog.debug(TAG, "ThumbnailDecodeAndCacheTask onPostExecute index=" + index);
        if (isCancelled()) {
            AppLog.debug(TAG, String.format("ThumbnailDecodeAndCacheTask canceled index %d onPostExecute", index));
        } else {
            // Completion frees this index in the manager's thumbnailTasks.
            BitmapLoadManager manager = managerRef.get();
            if (manager != null) {
                manager.removeThumbnailTask(index);
            } else {
                Log.w(TAG, "BitmapLoadManager is null");
            }
        }
    }

    @Override
    protected void onCancelled() {
        AppLog.debug(TAG, String.format("task onCanceled index %d", index));
    }
}
