/*
 * Downloads missing thumbnails for a list of contents on a background thread. A content is skipped
 * when hidden, when its thumbnail file exists, when IntKeyedCache holds its id or when
 * ContentRegistry already holds it. Otherwise it is registered, its bytes are fetched
 * synchronously by a retrying ContentDownloadTask, and writing them is handed to a
 * ThumbnailDownloadTask2 on ExecutorHolder.EXECUTOR. cancelDownloads stops the walk and cancels
 * every write task not yet finished; downloadTasks is guarded by its own lock so the two sides do
 * not interleave.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.telvezo.unlimitedcontents.ContentRegistry;
import jp.co.telvezo.unlimitedcontents.IntKeyedCache;
import jp.co.telvezo.unlimitedcontents.ThumbnailFiles;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.login.ExecutorHolder;
import jp.co.telvezo.unlimitedcontents.model.AbstractContent;

public class ThumbnailDownloadTask extends AsyncTask<Void, Void, Void> {

    private static final String TAG = "AllThumbnailsDownloadTask";

    private static final int TIMEOUT_MILLIS = 3000;
    private static final int RETRY_COUNT = 3;

    Context context;
    private List<AbstractContent> contents;
    private List<ThumbnailDownloadTask2> downloadTasks;

    public ThumbnailDownloadTask(List<AbstractContent> contents, Context context) {
        this.contents = contents;
        this.context = context;
        // Sized to the content count, the most write tasks one walk can start.
        downloadTasks = new ArrayList<>(contents.size());
    }

    protected Void downloadThumbnails(Void... params) {

        for (final AbstractContent content : contents) {
            // Checked before each content so a cancel stops the walk between downloads.
            if (isCancelled()) {
                break;
            }
            if (content.isHidden()) {
                continue;
            }
            File thumbnailFile = ThumbnailFiles.getThumbnailFile(context, content);
            if (thumbnailFile.exists()) {
                AppLog.info(TAG, content.getContentId() + " exists.");
                continue;
            }

            if (IntKeyedCache.getInstance().hasEntry(content.getId())) {
                AppLog.info(TAG, content.getContentId() + " containsKey!!!");
                continue;
            }
            if (ContentRegistry.getInstance().contains(content)) {
                AppLog.info(TAG, content.getContentId() + " download started. skipped.");
                continue;
            }

            // Registered before downloading so another walker skips this content; this method
            // leaves it registered whether or not the download succeeds.
            ContentRegistry.getInstance().add(content);
            ContentDownloadTask task = new ContentDownloadTask(this, context, RETRY_COUNT, TIMEOUT_MILLIS, content);

            byte[] bitmapBytes = (byte[]) task.executeSafely();
            // A failed download starts no write task and moves on to the next content.
            if (bitmapBytes == null) {
                // 失敗
                continue;
            }
            ThumbnailDownloadTask2 imageWriteTask = new ThumbnailDownloadTask2(content, context, bitmapBytes);
            synchronized (downloadTasks) {
                // Checking isCancelled inside the lock that cancelDownloads also takes means a
                // write task is either added before cancelDownloads walks the list, and so gets
                // cancelled, or never added.
                if (isCancelled()) {
                    break;
                }
                downloadTasks.add(imageWriteTask);
                imageWriteTask.executeOnExecutor(ExecutorHolder.EXECUTOR);
            }
        }
        return null;
    }

    public void cancelDownloads() {
        // cancel(true) comes before taking the lock so the loop's check inside the lock sees it.
        cancel(true);
        synchronized (downloadTasks) {
            for (ThumbnailDownloadTask2 task : downloadTasks) {
                // Finished write tasks are left alone; only pending or running ones are cancelled.
                if (!task.getStatus().equals(Status.FINISHED)) {
                    task.cancel(true);
                }
            }
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        return downloadThumbnails(params);
    }
}
