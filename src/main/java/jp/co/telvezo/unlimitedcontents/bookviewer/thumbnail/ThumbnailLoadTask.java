/*
 * Background task that decodes one thumbnail file into a bitmap. On the UI thread it puts the
 * bitmap in the image view only if that view still shows this task's AsyncDrawable. The view is
 * held weakly. The file field is set when decoding starts, and the adapter reads it to decide
 * whether to cancel.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.thumbnail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;

import jp.co.telvezo.unlimitedcontents.log.AppLog;

class ThumbnailLoadTask extends AsyncTask<File, Void, Bitmap> {
    private final WeakReference<ImageView> imageViewReference;
    /**
     * Null until the task runs, so an unstarted or pending task always counts as having a
     * different file.
     */
    File file;

    public ThumbnailLoadTask(ImageView imageView) {
        imageViewReference = new WeakReference<ImageView>(imageView);
    }

    @Override
    protected Bitmap doInBackground(File... params) {
        return loadBitmap(params);
    }

    protected Bitmap loadBitmap(File... params) {
        // Only the first argument is used; a call with no arguments throws.
        this.file = params[0];
        Bitmap thumbnailBitmap = null;
        FileInputStream thumbnailStream = null;

        try {
            try {
                thumbnailStream = new FileInputStream(file);
                // A file that cannot be decoded as an image yields null, which setThumbnail
                // ignores.
                thumbnailBitmap = BitmapFactory.decodeStream(thumbnailStream);
            } catch (FileNotFoundException fe) {
                AppLog.error("ThumbnailArrayAdapter", fe.getMessage());
            }
        } finally {
            if (thumbnailStream != null) {
                try {
                    thumbnailStream.close();
                } catch (IOException ex) {
                    AppLog.warn("ThumbnailArrayAdapter", ex.getMessage());
                }
            }
        }

        return thumbnailBitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        setThumbnail(bitmap);
    }

    protected void setThumbnail(Bitmap thumbnailBitmap) {
        if (isCancelled()) {
            return;
        }

        if (imageViewReference != null && thumbnailBitmap != null) {
            final ImageView imageView = imageViewReference.get();
            final ThumbnailLoadTask bitmapLoadTask = ThumbnailArrayAdapter.getLoadTask(imageView);
            // A recycled view rebound to another load holds a different task, so this stale result
            // is dropped.
            if (this == bitmapLoadTask) {
                if (imageView != null) {
                    imageView.setImageBitmap(thumbnailBitmap);
                }
            }
        }
    }

}
