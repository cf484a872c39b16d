/*
 * Downloads single main-content pages on demand. requestPage queues page numbers from any thread,
 * and doInBackground loops taking the most recently queued number, saving it with
 * ContentFileSaver.saveFile into the book's main directory and publishing each success to the
 * RequirePageListener. The loop ends when the task is cancelled or its wait on the queue is
 * interrupted.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.download;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.bookviewer.BookStorage;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.Book;
import jp.co.telvezo.unlimitedcontents.model.BookInfo;

/**
 * オンラインブックをページ単位で非同期ダウンロードするタスク。
 */
public class RequireContentsDownloadTask extends AsyncTask<BookInfo, Integer, Boolean> {

    private static final String LOG_TAG = "RequireContentsDownloadTask";

    private final Context context;
    private final Book book;
    /**
     * Shared between requestPage callers and the background loop; the unbounded
     * LinkedBlockingDeque handles the cross-thread access. Duplicates are not filtered, but a page
     * already on disk returns at once from saveFile.
     */
    private final BlockingDeque<Integer> pendingPages;
    private RequirePageListener listener;

    /**
     * ページ単位ダウンロードタスクを準備する。
     */
    public RequireContentsDownloadTask(final Context context, final Book book) {
        this.context = context;
        this.book = book;
        this.pendingPages = new LinkedBlockingDeque<>();
    }

    /**
     * ダウンロード要求を受けたページをサーバからダウンロードし、デバイス上に保存する。
     *
     * @param bookInfoOrNull ダウンロードするオンラインブック情報
     * @return ダウンロードの成否に関わらずtrue
     */
    @Override
    protected Boolean doInBackground(BookInfo... bookInfoOrNull) {
        final BookInfo bookInfo = bookInfoOrNull[0];
        final File dir = BookStorage.getOrCreateMainDir(context, book);
        while (!isCancelled()) {
            try {
                // Taking from the tail serves the newest request first: after requests for 3, 7
                // and 5, the pages are saved in the order 5, 7, 3. takeLast blocks while the queue
                // is empty, so only an interrupting cancel ends that wait.
                final int pageNum = pendingPages.takeLast();
                boolean done = false;
                try {
                    done = ContentFileSaver.saveFile(new File(dir, String.valueOf(pageNum)), bookInfo.formatMainUrl(pageNum), context);
                } catch (HttpResponseException e) {
                    AppLog.error(LOG_TAG, e.getMessage());
                }
                if (done) {
                    AppLog.info(LOG_TAG, "downloadAndSave succeed" + " pagenum=" + pageNum);
                    publishProgress(pageNum);
                } else {
                    AppLog.warn(LOG_TAG, "downloadAndSave failed" + " pagenum=" + pageNum);
                }
            } catch (InterruptedException e) {
                AppLog.info(LOG_TAG, "interrupted");
                // An interrupt ends the task normally with true instead of propagating.
                return true;
            }
        }
        return true;
    }

    public void requestPage(int pageNum) {
        pendingPages.offerLast(pageNum);
    }

    public void setListener(RequirePageListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onProgressUpdate(final Integer... progress) {
        // No null check is made, so a listener must be set before any page completes.
        listener.onPageReady(progress[0]);
    }
}
