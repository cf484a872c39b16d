/*
 * Downloads the main content of every page of a book, from 1 through getPageNum, one after another
 * into the book's main directory, with each file named by its page number. Each page goes through
 * ContentFileSaver.saveFile. Successes are published as progress and reach the
 * PageProgressListener on the UI thread, while failures are only logged and the loop moves on to
 * the next page. onProgressUpdate uses the listener without a null check, so setListener has to be
 * called before execute.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.download;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;

import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.bookviewer.BookStorage;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.Book;
import jp.co.telvezo.unlimitedcontents.model.BookInfo;

/**
 * ブックの全ページを非同期ダウンロードするタスク。
 */
public class MainContentsDownloadTask extends AsyncTask<BookInfo, Integer, Boolean> {

    private static final String LOG_TAG = "MainContentsDownloadTask";

    private final Context context;
    private final Book book;
    private PageProgressListener listener;

    /**
     * インスタンスを準備する。
     */
    public MainContentsDownloadTask(final Context context, final Book book) {
        this.context = context;
        this.book = book;
    }

    /**
     * 全ページをサーバからダウンロードしデバイス上に保存する。
     *
     * @param bookInfoOrNull ダウンロードするオンラインブック情報
     * @return ダウンロードの成否に関わらずtrue
     */
    @Override
    protected Boolean doInBackground(BookInfo... bookInfoOrNull) {
        // Only the first BookInfo is used, so execute needs at least one argument.
        final BookInfo bookInfo = bookInfoOrNull[0];
        final File dir = BookStorage.getOrCreateMainDir(context, book);
        for (int pageNum = 1; pageNum <= bookInfo.getPageNum(); pageNum++) {
            // Cancellation is checked once per page, so a page already being saved finishes first.
            if (isCancelled()) return true;
            boolean done = false;
            try {
                // A page already on disk returns true at once and is still published as
                // downloaded.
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
        }
        // The result is true even after failures or cancellation, so it carries no success
        // information.
        return true;
    }

    public void setListener(final PageProgressListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onProgressUpdate(final Integer... progress) {
        listener.onPageDownloaded(progress[0]);
    }
}
