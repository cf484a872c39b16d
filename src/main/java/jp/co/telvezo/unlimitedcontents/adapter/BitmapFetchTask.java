/*
 * Downloads the bitmap for a BitmapWorkerTask's item through RetryConnection, which calls
 * doRequest. Retries also depend on whether the owning worker task has been cancelled.
 */
package jp.co.telvezo.unlimitedcontents.adapter;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.IOException;

import jp.co.telvezo.unlimitedcontents.api.BitmapDownloader;
import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.api.RetryConnection;

/**
 * Downloads the bitmap for a {@link BitmapWorkerTask}.
 */
/*package*/ class BitmapFetchTask extends  RetryConnection {

    final BitmapWorkerTask task;

    /**
     * constructor
     */
    BitmapFetchTask(BitmapWorkerTask task, Context context, int maxRetries, long timeoutMs) {
        super(context, maxRetries, timeoutMs);
        this.task = task;
    }

    /**
     * fetch bitmap.
     */
    protected Bitmap fetchBitmap() throws IOException, HttpResponseException {
        // Uses the worker task's item and context, so the task's item must already be set, as
        // BitmapWorkerTask.loadBitmap does before creating this fetch.
        return BitmapDownloader.download(task.item.getUrl(), task.context);
    }

    /**
     * Always false once the owning task has been cancelled.
     */
    @Override
    protected boolean shouldRetryOnError() {
        // Whatever the base class decides, a cancelled worker task stops any further retry.
        return super.shouldRetryOnError() && !task.isCancelled();
    }

    /**
     * do request.
     */
    @Override
    protected Object doRequest() throws IOException, HttpResponseException {
        return fetchBitmap();
    }
}
