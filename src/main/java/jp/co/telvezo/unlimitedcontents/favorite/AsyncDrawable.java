/*
 * Bitmap drawable that shows a placeholder and also carries the ThumbnailLoader that will fill its
 * ImageView. This lets a view's current loader be found from the view itself. taskOf reads the
 * loader back. ThumbnailLoader uses it to cancel a load for other content and to check that a
 * finished load still owns the view.
 */
package jp.co.telvezo.unlimitedcontents.favorite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * AsyncDrawble 非同期に画像表示をする。
 */
@SuppressWarnings("deprecation")
public class AsyncDrawable extends BitmapDrawable {
    /**
     * 非同期で画像を読み込むタスクを参照する。
     */
    private final WeakReference<ThumbnailLoader> taskRef;

    public AsyncDrawable(final Resources res, final Bitmap bm, final ThumbnailLoader task) {
        super(res, bm);
        // Held weakly so the drawable does not keep a task reachable; getTask can therefore return
        // null once the task is collected.
        taskRef = new WeakReference<ThumbnailLoader>(task);

    }

    /**
     * サムネイルビューからタスクを取り出す。
     * サムネイルビューがnull、またはAsyncDrawbleでない場合はnullを返す。
     * @param imageView イメージビュー
     * @return ThumbnailLoader
     */
    static ThumbnailLoader taskOf(final ImageView imageView) {
        // A null view and a drawable that is not an AsyncDrawable, such as one already replaced by
        // a loaded bitmap, both give null.
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                return asyncDrawable.getTask();
            }
        }
        return null;

    }

    public ThumbnailLoader getTask() {
        return taskRef.get();
    }
}
