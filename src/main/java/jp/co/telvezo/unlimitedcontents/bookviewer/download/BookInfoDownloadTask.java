/*
 * Runs in the background to fetch a book's info, download the main and thumbnail files for pages 1
 * and 2, and read page 1's pixel size. The constructor creates a spinner dialog only when any of
 * those four files is missing; the downloads themselves run either way. onPreExecute shows the
 * dialog, and deliverResult dismisses it and hands the DownloadResult to the listener. Error
 * states are written into the result's BookInfoResult source.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.download;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.File;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.bookviewer.BookInfoUtility;
import jp.co.telvezo.unlimitedcontents.bookviewer.BookStorage;
import jp.co.telvezo.unlimitedcontents.bookviewer.ResultCode;
import jp.co.telvezo.unlimitedcontents.bookviewer.bitmap.BitmapLoadManager;
import jp.co.telvezo.unlimitedcontents.database.NoUserLoginException;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.Book;
import jp.co.telvezo.unlimitedcontents.model.BookInfo;

public class BookInfoDownloadTask
        extends AsyncTask<Book, Integer, DownloadResult> {
    private static final String TAG = "BookInfoDownloadTask";
    private Activity activity;
    private DownloadListener listener;
    private ProgressDialog progressDialog;

    public BookInfoDownloadTask(Activity activity, Book book) {
        this.activity = activity;

        File mainFile1 = BookStorage.getPageFile(activity, book, 1);
        File thumbFile1 =
                BookStorage.getThumbnailFileForBook(activity, book, 1);
        File mainFile2 = BookStorage.getPageFile(activity, book, 2);
        File thumbFile2 =
                BookStorage.getThumbnailFileForBook(activity, book, 2);

        // 1,2ページのメインとサムネイルのどれかがなければダウンロードが必要
        boolean needDownload = !mainFile1.exists()
                               || !thumbFile1.exists()
                               || !mainFile2.exists()
                               || !thumbFile2.exists();
        if (needDownload) {
            // ダウンロード中のインジケータを出す
            progressDialog = new ProgressDialog(activity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(activity.getString(R.string.downloading));
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * The && short-circuits, so page 2 is not requested when page 1 fails.
     */
    private boolean downloadOneAndTwoPages(Book book, BookInfo bookInfo) throws HttpResponseException {
        return downloadPage(book, bookInfo, 1)
               && downloadPage(book, bookInfo, 2);
    }

    /**
     * Both the main and the thumbnail downloads are attempted even when the main one fails. Each
     * file is named by its page number inside its directory. An HttpResponseException stops the
     * page and propagates to the caller.
     */
    private boolean downloadPage(Book book, BookInfo bookInfo, int pageNumber) throws HttpResponseException {
        File mainDir =
                BookStorage.getOrCreateMainDir(activity, book);
        File thumbDir = BookStorage.getThumbnailDir(activity, book);

        // bookinfoに書いてあるmainファイルの置き場のURLを使って、ダウンロード
        boolean mainResult =
                ContentFileSaver.saveFile(
                        new File(mainDir,
                                String.valueOf(pageNumber)),
                        bookInfo.formatMainUrl(pageNumber),
                        activity);
        if (!mainResult) {
            AppLog.warn(TAG, "mainDownloadAndSaveResult retrun false page="
                             + pageNumber);
        }

        boolean thumbnailResult =
                ContentFileSaver.saveFile(
                        new File(thumbDir,
                                String.valueOf(pageNumber)),
                        bookInfo.formatThumbnailUrl(pageNumber),
                        activity);

        if (!thumbnailResult) {
            AppLog.warn(TAG, "thumbnailDownloadAndSaveResult retrun false page="
                             + pageNumber);
        }

        return mainResult && thumbnailResult;
    }

    @Override
    protected DownloadResult doInBackground(Book... params) {
        DownloadResult result = downloadInBackground(params);

        return result;
    }

    /**
     * Only params[0] is used. If the info fetch is not ready, the result carries just its source.
     * An HTTP error records its code padded to three digits (404 gives "404", 5 gives "005"). A
     * plain false sets NO_RESPONSE_CODE. On success, page 1's bounds give the width and height, or
     * mark the result failed with an empty message.
     */
    protected DownloadResult downloadInBackground(Book[] params) {
        Book book = params[0];
        DownloadResult result = new DownloadResult();

        {
            result.source = BookInfoUtility.fetchBookInfo(book, activity);
            if (result.isReady()) {
                AppLog.info(TAG, "bookmainurl="
                                 + result.getBookInfo().getMainUrl());
                AppLog.info(TAG, "main contents AbsolutePath="
                                 + BookStorage.getOrCreateMainDir(activity, book).getAbsolutePath());
                AppLog.info(TAG, "thumbnail AbsolutePath="
                                 + BookStorage.getThumbnailDir(activity, book).getAbsolutePath());

                boolean success = false;
                try {
                    success = downloadOneAndTwoPages(book, result.getBookInfo());
                } catch (HttpResponseException e) {
                    AppLog.error(TAG, e.getMessage());
                    result.source.setStatus(
                            ResultCode.HAS_RESPONSE_CODE,
                            String.format("%03d", e.getResponseCode()));
                    return result;
                }

                if (!success) {
                    AppLog.info(TAG, "downloadOneAndTwoPages return false");
                    result.source.setStatus(ResultCode.NO_RESPONSE_CODE, "");
                } else {
                    BitmapFactory.Options options =
                            BitmapLoadManager.getPageOptions(book, 1,
                                    activity);
                    if (options == null) {
                        result.failed = true;
                        result.errorMessage = "";
                    } else {
                        result.width = options.outWidth;
                        result.height = options.outHeight;
                    }
                }
            }
        }

        return result;
    }

    /**
     * cancel(true) may interrupt the background work, and a cancelled AsyncTask skips
     * onPostExecute. As a result, the listener receives no result after this call.
     */
    public void cancelDownload() {
        AppLog.info(TAG, "cancel");
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        this.cancel(true);
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(DownloadResult result) {
        deliverResult(result);
    }

    /**
     * When the activity is finishing, the method returns before dismissing the dialog or calling
     * the listener.
     */
    protected void deliverResult(DownloadResult result) {
        if (activity.isFinishing()) {
            AppLog.info(TAG, "onPostExecute: activity is finishing.");
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (listener != null) {
            listener.onResult(result);
        }
    }

    @Override
    protected void onPreExecute() {
        // The dialog exists only when the constructor found a missing page file.
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        updateProgress(progress);
    }

    /**
     * Expects two values: index 0 is the current progress and index 1 is the maximum.
     */
    protected void updateProgress(Integer... progress) {
        progressDialog.setMax(progress[1]);
        progressDialog.setProgress(progress[0]);
    }
}
