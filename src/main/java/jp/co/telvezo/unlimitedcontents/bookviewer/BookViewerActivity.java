/*
 * Shows a downloaded book in a BookViewerFragment and carries out the ViewerControls calls the
 * fragment makes. On creation it trims stored books to the saved-books limit. Each resume then
 * starts BookInfoDownloadTask until a ready result reaches handleBookResult, which records the
 * launch, may open the tutorial and attaches the fragment. Configuration changes rebuild the
 * fragment with zoom reset; while paused the rebuild waits through pendingRecreate until onResume.
 * Each pause cancels an unfinished load and saves a viewing-history entry running from the last
 * resume to now.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.bookviewer.download.BookInfoDownloadTask;
import jp.co.telvezo.unlimitedcontents.bookviewer.download.DownloadResult;
import jp.co.telvezo.unlimitedcontents.bookviewer.tutorial.TutorialDialogActivity;
import jp.co.telvezo.unlimitedcontents.database.BookIndexDatabaseFacade;
import jp.co.telvezo.unlimitedcontents.database.BookReadStateFacade;
import jp.co.telvezo.unlimitedcontents.database.ContentSummaryFacade;
import jp.co.telvezo.unlimitedcontents.database.HistoryDatabaseFacade;
import jp.co.telvezo.unlimitedcontents.error.InternalException;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.login.ProgressTask;
import jp.co.telvezo.unlimitedcontents.model.Book;
import jp.co.telvezo.unlimitedcontents.model.BookIndex;
import jp.co.telvezo.unlimitedcontents.model.BookInfo;
import jp.co.telvezo.unlimitedcontents.model.BookReadState;
import jp.co.telvezo.unlimitedcontents.model.ViewerUtilization;
import jp.co.telvezo.unlimitedcontents.util.AppUtils;

public class BookViewerActivity extends Activity implements ViewerControls {
    public static final String SELECTED_BOOK_EXTRA = "selected_book";
    public static final String SELECTED_PAGE_EXTRA = "selected_page";
    public static final String SEARCH_RESULT_EXTRA = "search_result";
    /**
     * Extra key under which BookmarksActivity returns the chosen page, a 1-based page number that
     * onActivityResult turns into an index.
     */
    public static final String KEY_SELECTED_PAGE = "key_selected_page";

    static final int REQUEST_BOOKMARKS = 1;
    static final String ROTATE_PREF_KEY = "book_viewer_rotate";
    private static final String LOG_TAG = "BookViewerActivity";
    private static final String FRAGMENT_TAG = "BookViewerFragment";
    /**
     * paused and pendingRecreate let onConfigurationChanged postpone the viewer rebuild until
     * onResume instead of running it while the activity is in the background.
     */
    private boolean paused = false;
    private boolean pendingRecreate = false;
    private Book book;
    private BookInfo bookInfo;

    private BookViewerFragment viewerFragment;
    private BookInfoDownloadTask loader;
    /**
     * Taken from SELECTED_PAGE_EXTRA, 0 when absent, and handed to every new fragment.
     */
    private int startPage;
    /**
     * resumePage and resumeOffset come from the download result and are passed unchanged to each
     * fragment built by showViewer.
     */
    private int resumePage;
    private int resumeOffset;
    /**
     * Epoch seconds of the latest onResume, used by onPause as the start of the history entry; 0
     * before the first resume.
     */
    private Long lastResumedAt = 0L;
    /**
     * Becomes true only after a ready result has been shown; while false, every onResume starts a
     * new loader.
     */
    private boolean initialLoaded = false;

    /**
     * @param downloadResult 書籍ファイルダウンロードの結果情報
     */
    void handleBookResult(DownloadResult downloadResult) {
        AppLog.debug(LOG_TAG, "isResult: " + downloadResult.isReady());
        // On a ready result, the launch is recorded and the tutorial check runs before the viewer
        // is attached. initialLoaded is set last so later resumes do not load again.
        if (downloadResult.isReady()) {
            AppLog.debug(LOG_TAG, "result.getBookInfo().getMainUrl()" + downloadResult.getBookInfo().getMainUrl());
            ContentSummaryFacade.getInstance().recordLaunch(book);
            showTutorialIfNeeded();
            bookInfo = downloadResult.getBookInfo();
            // The resume page and offset are read from the result's width and height values as
            // they stand.
            resumePage = downloadResult.getWidth();
            resumeOffset = downloadResult.getHeight();

            showViewer(false);

            initialLoaded = true;
        } else {
            // A failure whose message is exactly "[003]" is not shown in a dialog; it is thrown as
            // InternalException.
            if (downloadResult.isFailed() && "[003]".equals(downloadResult.getErrorMessage())) {
                throw new InternalException("[003]");
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                Dialog dialog;

                // A failed result offers only OK, which finishes through FinishClickListener. Any
                // other non-ready result is titled with the source status code and offers Retry or
                // Cancel.
                if (downloadResult.isFailed()) {
                    dialog = builder.setTitle(R.string.error_id_fail_content_start)
                            .setMessage(R.string.failed_content_start)
                            .setCancelable(false)
                            .setPositiveButton(R.string.ok, new FinishClickListener(this))
                            .create();
                } else {
                    dialog = builder.setTitle(downloadResult.getSource().getStatus().getFullCode())
                            .setMessage(getString(R.string.failed_book_download))
                            .setCancelable(false)
                            .setPositiveButton(R.string.retry, new RestartClickListener(this))
                            .setNegativeButton(R.string.cancel, new FinishClickListener2(this))
                            .create();
                }

                // The dialog cannot be cancelled or dismissed by an outside touch, so the user
                // must press one of its buttons.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        }
    }

    /**
     * @param resetZoom 画面構成の変更などで表示し直す場合、true
     */
    private void showViewer(boolean resetZoom) {
        // Nothing is shown until both book and bookInfo are set, and nothing is shown once the
        // activity is finishing.
        if (book != null && bookInfo != null && !isFinishing()) {
            String searchResult = getIntent().getStringExtra(SEARCH_RESULT_EXTRA);
            viewerFragment = BookViewerFragment.newInstanceWithSearch(book, bookInfo, resumePage, resumeOffset, resetZoom, startPage, searchResult);
            FragmentManager fragmentManager = getFragmentManager();
            // A fragment already under FRAGMENT_TAG, as on a refresh, is replaced rather than
            // added, so the container keeps a single viewer fragment.
            if (fragmentManager.findFragmentByTag(FRAGMENT_TAG) == null) {
                fragmentManager.beginTransaction().add(R.id.book_viewer_container, viewerFragment, FRAGMENT_TAG).commit();
            } else {
                fragmentManager.beginTransaction().replace(R.id.book_viewer_container, viewerFragment, FRAGMENT_TAG).commit();
            }
        }
    }

    /**
     * 古い書籍データを削除
     *
     * @param count 保存上限を超えている書籍数
     */
    private void removeOldBooks(int count) {
        // 現在ダウンロード済みの書籍ディレクトリ名一覧を作成
        List<String> bookDirNameList = listBookDirNames();
        // 最終閲覧日時順で、保存上限を超えている書籍数を取得
        List<BookReadState> bookReadStateList = BookReadStateFacade.getInstance().findBookReadStates(
                String.valueOf(count), true, true, "last_read");

        if (bookReadStateList == null) {
            AppLog.error(LOG_TAG, "deleteBookData: bookList == null");
        } else {
            // deleteTargetBookList and contentIds are filled in step, in the order the read states
            // are returned.
            List<BookReadState> deleteTargetBookList = new ArrayList<>();
            int[] contentIds = new int[count];
            int index = 0;

            // ダウンロード済み書籍ディレクトリ名と最終閲覧順の書籍IDを突き合わせて
            // 保存上限を超えている書籍IDを含む書籍ディレクトリを削除対象書籍とする
            outer:
            for (BookReadState bookReadState : bookReadStateList) {
                // After a match, the labeled continue moves on to the next read state, and break
                // ends the walk once count books are chosen. For example, with count 2, states for
                // IDs 5, 8 and 3, and directories "3" and "5": 5 matches, 8 has no directory, and
                // 3 matches, bringing index to 2.
                int contentId = bookReadState.getContentId();
                for (String bookDirName : bookDirNameList) {
                    if (String.valueOf(contentId).equals(bookDirName)) {
                        contentIds[index] = contentId;
                        deleteTargetBookList.add(bookReadState);
                        index++;
                        if (index < count) {
                            continue outer;
                        }
                        break outer;
                    }
                }
            }

            // Deletion starts only when at least one read state matched a stored directory; the
            // task gets copies of the ID array and the list.
            if (deleteTargetBookList.size() != 0) {
                int[] deleteTargetContentIds = Arrays.copyOf(contentIds, contentIds.length);
                List<BookReadState> deleteTargetBook = new ArrayList<>(deleteTargetBookList);
                // This task has no message; BookDeleteTask runs as its worker in the background.
                ProgressTask bookDeleteTask = new ProgressTask(this, null);
                bookDeleteTask.setWorker(new BookDeleteTask(this, deleteTargetBook, deleteTargetContentIds));
                bookDeleteTask.execute();
            }
        }
    }

    /**
     * 画面の現在の向きに対応する画面方向を返す
     *
     * @return アクティビティの向き
     */
    private int getRotationOrientation() {
        int rotation;
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        // Display rotation alone cannot tell portrait from landscape, because a device's natural
        // orientation can be either, so the current size decides. For example, ROTATION_90 at
        // 1080x1920 (x<y) gives REVERSE_PORTRAIT, and at 1920x1080 it gives LANDSCAPE.
        Display disp = windowManager.getDefaultDisplay();
        Point size = new Point();
        disp.getSize(size);

        rotation = disp.getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                if (size.x > size.y) {
                    rotation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                } else {
                    rotation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                }
                break;
            case Surface.ROTATION_90:
                if (size.x < size.y) {
                    rotation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                } else {
                    rotation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                }
                break;
            case Surface.ROTATION_180:
                if (size.x > size.y) {
                    rotation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                } else {
                    rotation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                }
                break;
            case Surface.ROTATION_270:
                if (size.x < size.y) {
                    rotation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                } else {
                    rotation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                }
                break;
            // Any other rotation value is treated like ROTATION_0.
            default:
                if (size.x > size.y) {
                    rotation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                } else {
                    rotation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                }
                break;
        }

        return rotation;
    }

    private void refreshViewer() {
        // The viewer is rebuilt only once a fragment exists; before the first ready result, a
        // configuration change does nothing here.
        if (viewerFragment != null) {
            showViewer(true);
        }
    }

    /**
     * ダウンロード済み書籍一覧から、保存上限を超えている書籍数を算出
     *
     * @return 保存上限を超えている書籍数
     */
    private int countBooksToDelete() {
        // 現在ダウンロード済みの書籍ディレクトリ数を取得
        File booksDir = BookStorage.getBooksDir(this);
        // Every entry in the books directory counts as one stored book.
        int bookDirCount = booksDir.listFiles().length;

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String prefValue = preferences.getString("pref_data_save_upper_limit_books", "10");
        int limitBooksNum = AppUtils.parseInt(prefValue, 10);
        int maxLimitBooksNum = getResources().getInteger(R.integer.max_upper_limit_books);

        // The stored preference is capped by the resource maximum; the smaller of the two becomes
        // the limit.
        limitBooksNum = maxLimitBooksNum >= limitBooksNum ? limitBooksNum : maxLimitBooksNum;

        AppLog.debug(LOG_TAG, String.format("limitBooksNum : %d, dirCount : %d", limitBooksNum, bookDirCount));

        if (bookDirCount >= limitBooksNum) {
            // 表示する書籍の画像ファイルが揃っていない場合は、保存上限を超える分を削除対象とする
            if (!BookStorage.getPageFile(this, book, 1).exists()
                    || !BookStorage.getThumbnailFileForBook(this, book, 1).exists()
                    || !BookStorage.getPageFile(this, book, 2).exists()
                    || !BookStorage.getThumbnailFileForBook(this, book, 2).exists()) {
                // For example, 12 directories and a limit of 10 give 3, leaving 9 so the current
                // book fits under the limit. When the current book's first two pages and
                // thumbnails all exist, the method returns 0.
                return bookDirCount - limitBooksNum + 1;
            }
        }
        // 削除の必要がない
        return 0;
    }

    /**
     * ダウンロード済み書籍ディレクトリの一覧を取得
     *
     * @return ダウンロード済み書籍ディレクトリ名一覧
     */
    private List<String> listBookDirNames() {
        List<String> bookDirNameList = new ArrayList<>();
        File booksDir = BookStorage.getBooksDir(this);
        for (File bookDir : booksDir.listFiles()) {
            bookDirNameList.add(bookDir.getName());
        }
        return bookDirNameList;
    }

    private void startLoader() {
        // Kept in loader so that onPause can cancel it while it has not finished; the result is
        // delivered through ChapterSelectListener.
        loader = new BookInfoDownloadTask(this, book);
        loader.setListener(new ChapterSelectListener(this));
        loader.execute(book);
    }

    /**
     * ヘルプ操作説明画面の表示
     */
    private void showTutorialIfNeeded() {
        // The tutorial opens whenever the stored flag is true or not yet stored.
        if (getSharedPreferences("help_preferences", MODE_PRIVATE)
                .getBoolean("key help_book_viewer_basic", true)) {
            startActivity(new Intent(this, TutorialDialogActivity.class));
        }
    }

    @Override
    public void showMenu() {
        // Finishes the viewer activity rather than showing a menu.
        finish();
    }

    @Override
    public void setZoom(float zoom) {
        // This and the other fragment-forwarding controls do nothing until showViewer has created
        // the fragment.
        if (viewerFragment != null) {
            viewerFragment.setZoom(zoom);
        }
    }

    /**
     * @param page ページ
     */
    @Override
    public void setPage(int page) {
        AppLog.debug(LOG_TAG, "onPageSelected position = " + page);
        if (viewerFragment != null) {
            // Takes a 0-based page index; onActivityResult converts a bookmark's page number
            // before calling this.
            viewerFragment.goToIndex(page);
        }
    }

    /**
     * @param page     ページ
     * @param animated アニメーション
     */
    @Override
    public void setPageAnimated(int page, boolean animated) {
        if (viewerFragment != null) {
            viewerFragment.onChangeBookIndex(page, animated);
        }
    }

    /**
     * @param page   ページ
     * @param select お気に入りのプロパティ（選択している -> true, 選択していない -> false）
     */
    @Override
    public void selectPage(int page, boolean select) {
        if (viewerFragment != null) {
            viewerFragment.onChangeFavorite(page, select);
        }
    }

    /**
     * @return 画面の向きの固定を解除した場合 → true, 現在の向きに固定した場合 → false
     */
    @Override
    public boolean isMenuShown() {
        // Toggles the orientation lock. A fixed orientation is released to SCREEN_ORIENTATION_USER
        // and true is returned; otherwise the current orientation from getRotationOrientation is
        // locked and false is returned. The returned value is also stored under ROTATE_PREF_KEY in
        // this activity's preferences.
        boolean landscape;
        int requestedOrientation = getRequestedOrientation();
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            landscape = true;
        } else {
            setRequestedOrientation(getRotationOrientation());
            landscape = false;
        }
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        preferences.edit().putBoolean(ROTATE_PREF_KEY, landscape).commit();
        return landscape;
    }

    /**
     * @param page ページ
     * @return 追加できた場合 → true, 失敗した場合 → false
     */
    @Override
    public boolean hasPage(int page) {
        // The page is clamped to the book's page count; for example, 120 in a 100-page book
        // becomes 100.
        if (page > bookInfo.getPageNum()) {
            page = bookInfo.getPageNum();
        }
        int bookId = book.getId();
        BookIndex bookIndex = BookIndex.builder().page(page).contentId(bookId).build();
        // Saves a bookmark index for the page; the returned flag selects which dialog is shown.
        boolean isSuccess = BookIndexDatabaseFacade.getInstance().save(bookIndex);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (isSuccess) {
            builder.setMessage(R.string.added_book_index).setPositiveButton(R.string.ok, null).show();
        } else {
            String msg;
            String title;
            // A failed save is told apart by whether an index already exists for the page. No
            // index means a plain failure; an existing one means the page was already added.
            if (BookIndexDatabaseFacade.getInstance().getBookIndex(book, page) == null) {
                msg = getString(R.string.failed_add_book_index);
                title = getString(R.string.error_id_added_book_index_fail);
            } else {
                msg = getString(R.string.added_book_index_fail);
                title = getString(R.string.error_id_added_book_index_fail_already);
            }
            builder.setTitle(title).setMessage(msg).setPositiveButton(R.string.ok, null).show();
        }
        return isSuccess;
    }

    @Override
    public void hideMenu() {
        // Opens the bookmark list; the chosen page comes back through onActivityResult under
        // REQUEST_BOOKMARKS.
        startActivityForResult(BookmarksActivity.createIntent(this, book), REQUEST_BOOKMARKS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_BOOKMARKS:
                    if (viewerFragment != null) {
                        // ページ番号を0始まりのindexに変換している
                        int selectedPage = data.getIntExtra(KEY_SELECTED_PAGE, 1);
                        setPage(selectedPage - 1);
                    }
                    break;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (paused) {
            pendingRecreate = true;
        } else {
            refreshViewer();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        AppLog.debug(LOG_TAG, "onCreate");

        super.onCreate(bundle);

        super.setContentView(R.layout.book_viewer_main);
        paused = false;
        pendingRecreate = false;

        book = getIntent().getParcelableExtra(SELECTED_BOOK_EXTRA);
        // A missing page extra becomes 0.
        startPage = getIntent().getIntExtra(SELECTED_PAGE_EXTRA, 0);

        // Stored books are trimmed before anything is loaded; whether any are deleted depends on
        // whether the current book's files already exist.
        int countBooksToDelete = countBooksToDelete();
        if (countBooksToDelete != 0) {
            removeOldBooks(countBooksToDelete);
        }

        boolean landscapeWasShown = getPreferences(MODE_PRIVATE).getBoolean(ROTATE_PREF_KEY, true);
        if (!landscapeWasShown) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        AppLog.debug(LOG_TAG, "onPause");
        super.onPause();
        paused = true;

        // Only a task still pending or running is cancelled; a finished one is left alone.
        if (loader != null && !AsyncTask.Status.FINISHED.equals(loader.getStatus())) {
            loader.cancelDownload();
        }

        // 閲覧履歴の保存
        ViewerUtilization viewerUtilization = ViewerUtilization.builder()
                .contentCode(book.getContentId())
                .stime(lastResumedAt)
                .etime(AppUtils.currentTimeSeconds())
                .build();
        // Each resume-to-pause span is saved as its own history entry, in epoch seconds.
        HistoryDatabaseFacade.getInstance().save(viewerUtilization);
    }

    @Override
    protected void onResume() {
        AppLog.debug(LOG_TAG, "onResume");
        super.onResume();

        paused = false;
        if (pendingRecreate) {
            pendingRecreate = false;
            refreshViewer();
        }

        // Read by onPause as the start time of the history entry.
        lastResumedAt = AppUtils.currentTimeSeconds();

        // The loader restarts on every resume until a ready result arrives, because onPause
        // cancels an unfinished one.
        if (!initialLoaded) {
            startLoader();
        }
    }
}
