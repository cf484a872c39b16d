/*
 * Background decode of one full page image for an (index, viewSide) slot. doInBackground converts
 * the slot to a 1-based page number, loads the page file through BitmapLoader.loadMain, and
 * mirrors side 2 in spread mode. It returns NO_FILE when the page is not yet downloaded and
 * SUCCEED otherwise. Unless cancelled, onPostExecute hands the result to the manager's
 * onTaskFinished on the main thread, reaching the manager through a weak reference.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.bitmap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.lang.ref.WeakReference;

import jp.co.telvezo.unlimitedcontents.bookviewer.BookStorage;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.Book;

class DecodeTask extends AsyncTask<Void, Void, DecodeTaskResult> {
    private final int width;
    private final int height;
    private final Book book;
    private final int index;
    private final int viewMode;
    private final int viewSide;
    private final int sampleSize;
    private final Context context;
    private Resources resources;
    /**
     * Weak reference to the manager; if it has been collected, the result is only logged and
     * dropped.
     */
    private final WeakReference<BitmapLoadManager> managerRef;

    public DecodeTask(int width, int height, Book book, int index, int viewMode, int viewSIde, int sampleSize, Context context, Resources resources, BitmapLoadManager manager) {
        this.width = width;
        this.height = height;
        this.book = book;
        this.index = index;
        this.viewMode = viewMode;
        this.viewSide = viewSIde;
        this.sampleSize = sampleSize;
        this.context = context;
        this.resources = resources;
        this.managerRef = new WeakReference<>(manager);
    }

    /**
     * Copy constructor that builds a fresh, unexecuted task with identical parameters, because an
     * AsyncTask instance runs only once. It reuses the same weak reference.
     */
    public DecodeTask(DecodeTask taskKey) {
        this.width = taskKey.width;
        this.height = taskKey.height;
        this.book = taskKey.book;
        this.index = taskKey.index;
        this.viewMode = taskKey.viewMode;
        this.viewSide = taskKey.viewSide;
        this.sampleSize = taskKey.sampleSize;
        this.context = taskKey.context;
        this.resources = taskKey.resources;
        this.managerRef = taskKey.managerRef;
    }

    @Override
    protected DecodeTaskResult doInBackground(Void... params) {
        Bitmap bitmap = null;
        DecodeTaskResult result;

        // Single mode: slot index maps to page index + 1.
        if (viewMode == BitmapLoadManager.MODE_SINGLE) {
            File file = BookStorage.getPageFile(context, book, index + 1);
            if (file.exists()) {
                bitmap = BitmapLoader.loadMain(width, height, sampleSize, file, resources);
                if (bitmap != null) {
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
                }
                // SUCCEED is returned whenever the file exists, even if loadMain yields null.
                result = new DecodeTaskResult(this, DecodeTaskResultCode.SUCCEED, bitmap);
            } else {
                AppLog.debug("BitmapLoadManager", file.getName() + "is not exist");
                result = new DecodeTaskResult(this, DecodeTaskResultCode.NO_FILE, bitmap);
            }
        } else {
            // Spread mode: index 2 with side 1 gives page 5. Any side other than 1 is treated as
            // the second page, here page 6.
            int pageNumber = (int) (index * 2);
            if (this.viewSide == 1) {
                pageNumber += 1;
            } else {
                pageNumber += 2;
            }

            File file = BookStorage.getPageFile(context, book, pageNumber);
            if (file.exists()) {
                bitmap = BitmapLoader.loadMain(width, height, sampleSize, file, resources);
                if (this.viewSide == 1) {
                    if (bitmap != null) {
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
                    }
                } else {
                    // Second-page bitmaps are mirrored horizontally before being returned.
                    if (bitmap != null) {
                        android.graphics.Matrix m = new android.graphics.Matrix();
                        m.preScale(-1.0f, 1.0f);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, false);
                    }
                }
                result = new DecodeTaskResult(this, DecodeTaskResultCode.SUCCEED, bitmap);
            } else {
                AppLog.debug("BitmapLoadManager", String.format("%s is not exist", file.getName()));
                result = new DecodeTaskResult(this, DecodeTaskResultCode.NO_FILE, bitmap);
            }
        }
        return result;
    }


    /**
     * Builds a new key on each call; DecodeTaskKey compares by value, so it matches the manager's
     * map keys.
     */
    public DecodeTaskKey getKey() {
        return new DecodeTaskKey(index, viewSide);
    }

    @Override
    protected void onPostExecute(DecodeTaskResult result) {
        AppLog.debug("BitmapLoadManager", "onPostExecute index=" + index);
        // Cancelled tasks report nothing, so their entries stay in the manager's runningTasks.
        if (isCancelled()) {
            AppLog.debug("BitmapLoadManager", String.format("task canceled index %d onPostExecute", index));
        } else {
            final BitmapLoadManager manager = this.managerRef.get();
            if (manager != null) {
                manager.onTaskFinished(getKey(), result);
            } else {
                Log.w("BitmapLoadManager", "BitmapLoadManager is null");
            }
        }
    }

    @Override
    protected void onCancelled() {
        AppLog.debug("BitmapLoadManager", String.format("task onCanceled index %d", index));
    }
}
