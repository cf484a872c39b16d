/*
 * Placeholder drawable that an image view shows while its thumbnail loads, so the adapter and the
 * task can find which load owns that view.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.thumbnail;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

class AsyncDrawable extends BitmapDrawable {
    /**
     * Held weakly, so the drawable never keeps a dropped task alive; getTask then returns null.
     */
    private final WeakReference<ThumbnailLoadTask> taskReference;

    public AsyncDrawable(Resources res, Bitmap bitmap, ThumbnailLoadTask loadTask) {
        super(res, bitmap);
        taskReference = new WeakReference<>(loadTask);
    }


    public ThumbnailLoadTask getTask() {
        return taskReference.get();
    }
}
