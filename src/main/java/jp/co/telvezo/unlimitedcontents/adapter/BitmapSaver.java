/*
 * Writes a downloaded bitmap to the item's thumbnail file on its own thread, then asks
 * ThumbnailDownloadManager for that content's thumbnail. The write is synchronized on the object
 * IntKeyedCache returns for the item's id, so other code synchronizing on that object for the same
 * id cannot interleave with it. The stream is closed outside the lock.
 */
package jp.co.telvezo.unlimitedcontents.adapter;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import jp.co.telvezo.unlimitedcontents.IntKeyedCache;
import jp.co.telvezo.unlimitedcontents.ThumbnailFiles;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.thumbnail.ThumbnailDownloadManager;

/**
 * Runnable for saving bitmap. It synchronizes on the lock from IntKeyedCache#getOrCreateData().
 */
/*package*/ final class BitmapSaver implements Runnable {
    final ContentItem item;
    final Context context;
    final Bitmap bitmap;

    /**
     * constructor
     */
    BitmapSaver(ContentItem item, Context context, Bitmap bitmap) {
        this.item = item;
        this.context = context;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        OutputStream outputStream = null;
        boolean ret = false;
        try {
            // The returned array is used only as a monitor; its contents are not read here.
            Object[] lock = IntKeyedCache.getInstance().getOrCreateData(item.getId());

            synchronized (lock) {
                File thumbnail = ThumbnailFiles.getThumbnailFile(context,item.getContent());
                outputStream = new FileOutputStream(thumbnail);
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                ret = bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            }

        } catch (FileNotFoundException e) {
            // ignore
        } finally {
            // The stream is null only when the file could not be opened. In that case nothing is
            // logged and no thumbnail request is made. A failed compress still reaches the request
            // below.
            if (outputStream != null) {
                try {
                    outputStream.close();
                    AppLog.debug("BitmapWorkerTask",item.getContentId() + " saved: " + ret);
                    ThumbnailDownloadManager.getInstance().requestThumbnail(item.getContent(),context);
                } catch (IOException e) {
                    AppLog.error("BitmapWorkerTask",e.getMessage());
                }
            }
        }
    }
}
