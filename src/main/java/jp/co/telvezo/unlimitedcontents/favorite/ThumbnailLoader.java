/*
 * Loads a content's thumbnail from its file on a background thread and sets it on an ImageView.
 * Callers call needsLoad first, then install an AsyncDrawable pointing at the loader, then execute
 * it. needsLoad uses that link to keep a running load of the same content or cancel one for other
 * content. onPostExecute uses it to write the bitmap only if the view still carries this loader.
 */
package jp.co.telvezo.unlimitedcontents.favorite;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import jp.co.telvezo.unlimitedcontents.ThumbnailFiles;
import jp.co.telvezo.unlimitedcontents.model.AbstractContent;
import jp.co.telvezo.unlimitedcontents.util.AppUtils;

/**
 * This class will process asynchronously, using already download thumbnail.
 */
public class ThumbnailLoader extends AsyncTask<AbstractContent, Integer, Bitmap> {

    /** サムネイルを表示するビュー */
    private final WeakReference<ImageView> imageViewRef;
    /** コンテキスト */
    private final Context context;
    /** コンテンツ */
    private AbstractContent content;

    /**
     * Constructor of ThumbnailLoader using thumbnail of view.
     * 
     * @param imageView for the thumbnail
     * @param context of the Application
     */
    public ThumbnailLoader(final ImageView imageView, final Context context) {
        imageViewRef = new WeakReference<ImageView>(imageView);
        this.context = context;
        // content stays null until doInBackground runs, so needsLoad cannot match a task that has
        // not started and cancels it instead.
        content = null;

    }

    /**
     *
     * サムネイルの読み込みが必要か否かを判断する。
     * 別のコンテンツを読み込み中のタスクはキャンセルする。
     * 
     * @param content
     *            コンテンツ
     * @param imageView
     *            サムネイルイメージ
     * @return 同じコンテンツを読み込み中の場合：false、それ以外：true
     */
    static boolean needsLoad(final AbstractContent content, final ImageView imageView) {
        // Content is matched by identity, so a different object for the same item counts as
        // different content.
        final ThumbnailLoader task = AsyncDrawable.taskOf(imageView);
        if (task != null) {
            // The same content is already loading, so the task is kept and false tells the caller
            // to leave the view alone.
            if (task.content != null && task.content == content) {
                return false;
            } else {
                // cancel(true) may interrupt the background thread, and the cancelled task's
                // result is dropped.
                task.cancel(true);
            }
        }
        return true;
    }

    @Override
    protected Bitmap doInBackground(final AbstractContent... params) {
        Bitmap b = null;
        if (!isCancelled()) {
            // Assigned here on the background thread; needsLoad reads it on the main thread.
            content = params[0];
            if (content != null) {
                b = AppUtils.loadBitmap(ThumbnailFiles.getThumbnailFile(context, content));
            }
        }
        return b;
    }

    @Override
    protected void onPostExecute(final Bitmap result) {
        // A cancelled task never sets its bitmap, even if loading finished.
        final Bitmap b = (isCancelled() ? null : result);

        if (imageViewRef != null && b != null) {
            final ImageView imageView = imageViewRef.get();
            // A recycled view can carry a newer loader's AsyncDrawable; taskOf then returns that
            // loader, and this older result is discarded.
            if (imageView != null && this == AsyncDrawable.taskOf(imageView)) {
                imageView.setImageBitmap(b);
            }
        }
    }

}
