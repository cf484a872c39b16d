/*
 * Wraps a placeholder bitmap and keeps a weak reference to the BitmapWorkerTask loading the real
 * image, so an ImageView's drawable identifies its pending task.
 */
package jp.co.telvezo.unlimitedcontents.adapter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

public class AsyncDrawable extends BitmapDrawable {
    private final WeakReference<BitmapWorkerTask> taskRef;

    /*package*/ AsyncDrawable(Resources res, Bitmap bitmap, BitmapWorkerTask task) {
        super(res, bitmap);
        taskRef = new WeakReference<>(task);
    }

    /*package*/ BitmapWorkerTask getTask() {
        // Returns null once the task has been garbage collected, which callers treat the same as
        // having no task.
        return taskRef.get();
    }
}
