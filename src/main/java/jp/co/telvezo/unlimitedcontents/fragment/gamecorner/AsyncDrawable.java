/*
 * Placeholder drawable an ImageView shows while a screenshot loads; it ties the view to its
 * loading task so a later bind can find, compare or cancel that task.
 */
package jp.co.telvezo.unlimitedcontents.fragment.gamecorner;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

/**
 * 読み込み中の{@link BitmapWorkerTask}を保持するDrawable
 */
class AsyncDrawable extends BitmapDrawable {
    private final WeakReference<BitmapWorkerTask> bitmapWorkerTaskReference;

    public AsyncDrawable(Resources res, Bitmap bitmap, BitmapWorkerTask task) {
        super(res, bitmap);
        // Keeps the placeholder invisible until the real bitmap replaces it.
        setAlpha(0); // 読み込み中は透明にする

        // A weak reference keeps the drawable from holding a finished task in memory.
        bitmapWorkerTaskReference =
                new WeakReference<>(task);
    }

    public BitmapWorkerTask getBitmapWorkerTask() {
        return bitmapWorkerTaskReference.get();
    }
}
