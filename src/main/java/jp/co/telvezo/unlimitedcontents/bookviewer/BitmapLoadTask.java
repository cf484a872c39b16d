/*
 * Loads a page thumbnail off the main thread and puts it into an ImageView. doInBackground reads
 * the thumbnail file for the page's content id and page number, and onPostExecute draws it. The
 * view is held only weakly, so a view that has been collected is skipped.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import jp.co.telvezo.unlimitedcontents.model.BookIndex;
import jp.co.telvezo.unlimitedcontents.util.AppUtils;

/**
 * ファイルからBitmapを読み込むタスク.
 */
class BitmapLoadTask extends AsyncTask<BookIndex, Void, Bitmap> {
    private final WeakReference<ImageView> imageViewRef;
    private final Context context;

    BookIndex page;

    /**
     * コンストラクタ.
     *
     * @param imageView {@link ImageView}
     * @param context {@link Context}
     */
    public BitmapLoadTask(ImageView imageView, Context context) {
        imageViewRef = new WeakReference<>(imageView);
        this.context = context;
    }

    /**
     * ファイルからBitmapを読み込む.
     *
     * @param params {@link BookIndex}
     */
    protected Bitmap loadBitmap(final BookIndex... params) {
        // Only the first BookIndex argument is used, and it is stored in page.
        page = params[0];
        return AppUtils.loadBitmap(BookStorage.getThumbnailFile(context, page.getContentId(), page.getPage()));
    }

    /**
     * Bitmapを{@link ImageView}に表示する.
     *
     * @param bitmap {@link Bitmap}
     */
    protected void showBitmap(Bitmap bitmap) {
        if (isCancelled()) {
            bitmap = null;
        }
        if (imageViewRef != null && bitmap != null) {
            final ImageView imageView = imageViewRef.get();
            // The bitmap is set only if the view's current thumbnail task, as returned by
            // BookmarkAdapter, is this task; a result for a view now tied to another task is
            // dropped.
            if (imageView != null && this == BookmarkAdapter.getThumbnailTask(imageView)) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    protected Bitmap doInBackground(BookIndex... params) {
        return loadBitmap(params);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        showBitmap(bitmap);
    }
}
