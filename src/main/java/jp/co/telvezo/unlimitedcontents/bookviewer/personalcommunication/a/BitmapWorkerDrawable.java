/*
 * Wraps a placeholder bitmap and keeps a weak link to the BitmapWorkerTask loading the real image,
 * so an ImageView's drawable identifies its pending task without keeping that task alive.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication.a;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

public class BitmapWorkerDrawable extends BitmapDrawable {
    private final WeakReference<BitmapWorkerTask> taskRef;

    public BitmapWorkerDrawable(Resources resources, Bitmap bitmap,
                                BitmapWorkerTask task) {
        super(resources, bitmap);
        taskRef = new WeakReference<>(task);
    }

    public BitmapWorkerTask getTask() {
        return taskRef.get();
    }
}
