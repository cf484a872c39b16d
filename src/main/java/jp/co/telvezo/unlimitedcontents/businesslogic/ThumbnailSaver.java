/*
 * Downloads thumbnail bytes through ByteArrayDownloader and writes them unchanged to the file
 * ThumbnailFiles gives for the content, with writes for one content id serialised.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;

import jp.co.telvezo.unlimitedcontents.IntKeyedCache;
import jp.co.telvezo.unlimitedcontents.ThumbnailFiles;
import jp.co.telvezo.unlimitedcontents.api.ByteArrayDownloader;
import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.AbstractContent;

/**
 * Downloads thumbnail bytes and writes them to the content's thumbnail file.
 */
final class ThumbnailSaver {
    private static final String TAG = "ThumbnailSaver";

    private ThumbnailSaver() {
    }

    /**
     * A plain pass-through, so fetching and saving stay separate steps; download exceptions reach
     * the caller.
     */
    static byte[] fetchBytes(String url, Context context) throws IOException, HttpResponseException {
        return ByteArrayDownloader.download(url, context);
    }

    /**
     * Writes under the per-id lock of IntKeyedCache, as BitmapSaver does. Null data writes nothing.
     */
    static void saveThumbnail(AbstractContent content, Context context, byte[] data) {
        if (data == null) {
            return;
        }
        // The array IntKeyedCache keeps for this content id is the monitor, so writers that lock
        // the same object for the same id never write the file at the same time.
        Object[] lock = IntKeyedCache.getInstance().getOrCreateData(content.getId());
        synchronized (lock) {
            FileOutputStream out = null;
            try {
                // The stream overwrites the file; write and close failures are only logged, so the
                // caller gets no signal that saving failed.
                out = new FileOutputStream(ThumbnailFiles.getThumbnailFile(context, content));
                out.write(data);
            } catch (IOException e) {
                AppLog.error(TAG, e.getMessage());
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        AppLog.error(TAG, e.getMessage());
                    }
                }
            }
        }
    }
}
