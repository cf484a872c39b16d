/*
 * Loads one item's image on an AsyncTask and shows it only if the ImageView still belongs to this
 * task. The background step tries a bundled resource first. Otherwise it reads the cached
 * thumbnail file. If there is none, it registers the content, downloads the bitmap with
 * BitmapFetchTask and saves it on a separate thread. The ImageView is held weakly, and the view's
 * AsyncDrawable links back to the task, so a recycled view rejects results from stale tasks.
 */
package jp.co.telvezo.unlimitedcontents.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.WeakReference;

import jp.co.telvezo.unlimitedcontents.ContentRegistry;
import jp.co.telvezo.unlimitedcontents.ThumbnailFiles;
import jp.co.telvezo.unlimitedcontents.util.AppUtils;

public class BitmapWorkerTask extends AsyncTask<ContentItem, Void, Bitmap> {

    private final WeakReference<ImageView> imageViewRef;
    Context context;
    ContentItem item = null;
    private ContentAdapter adapter;
    private Resources resources;
    private static final String TAG = "BitmapWorkerTask";
    private static final int TIMEOUT_MS = 3000;
    private static final int MAX_RETRIES = 3;

    /*package*/ BitmapWorkerTask(ContentAdapter adapter, ImageView imageView, Resources resources, Context context) {
        imageViewRef = new WeakReference<>(imageView);
        this.adapter = adapter;
        this.resources = resources;
        this.context = context;
    }

    /*package*/ static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
        // Returns null for a null view, a drawable that is not an AsyncDrawable, or a task already
        // collected.
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                return ((AsyncDrawable) drawable).getTask();
            }
        }
        return null;
    }

    /**
     * Save the bitmap image on a background thread.
     */
    private static void saveBitmap(Bitmap bitmap, final ContentItem item, final Context context) {
        Thread saveThread = new Thread(new BitmapSaver(item, context, bitmap));
        saveThread.start();
    }

    /**
     * Runs on the background thread and sets item, so getItem returns null until this has started.
     */
    protected Bitmap loadBitmap(ContentItem... params) {
        Bitmap bitmap = null;
        ThumbnailFiles.getOrCreateThumbnailDir(context);
        item = params[0];
        if (item.isResource()) {
            bitmap = BitmapFactory.decodeResource(resources, item.getResourceId());
        } else {
            File thumbnail = ThumbnailFiles.getThumbnailFile(context, item.getContent());
            if (thumbnail.exists()) {
                bitmap = AppUtils.loadBitmap(thumbnail);
                if (bitmap == null) {
                    // An unreadable cached file yields null rather than a fresh download.
                    return null;
                }
            } else {
                ContentRegistry.getInstance().add(item.getContent());
                // Allows up to 3 retries with a 3000 ms timeout, as handed to RetryConnection.
                BitmapFetchTask task = new BitmapFetchTask(this, context, MAX_RETRIES, TIMEOUT_MS);
                bitmap = (Bitmap) task.executeSafely();
                if (bitmap == null) {
                    return null;
                }
                // The save runs on a new thread so the bitmap can be returned without waiting for
                // disk.
                saveBitmap(bitmap, item, context);
            }
        }
        return bitmap;
    }

    /**
     * Returns the item this task loads.
     */
    public ContentItem getItem() {
        return item;
    }

    protected void applyBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        if (isCancelled()) {
            // A cancelled task frees its bitmap instead of showing it.
            bitmap.recycle();
            bitmap = null;
        }

        if (imageViewRef != null && bitmap != null) {
            final ImageView imageView = imageViewRef.get();
            final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);
            // Identity check: if the view was rebound to another task, this result is dropped.
            if (this == bitmapWorkerTask && imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        applyBitmap(bitmap);
    }

    @Override
    protected Bitmap doInBackground(ContentItem... params) {
        return loadBitmap(params);
    }
}
