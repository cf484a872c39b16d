/*
 * Shared coordinator that decodes book page bitmaps off the UI thread and relays download progress
 * from the three download tasks it starts. initialize must run before start or any scheduling,
 * because it creates the task maps, the pending queue and the crop-rect map; start then launches
 * the main, thumbnail and on-demand downloads. scheduleDecodeTask runs up to eight DecodeTasks at
 * once and holds up to four more in a FIFO. Each task that finishes without being cancelled
 * reports to onTaskFinished, which frees its slot and starts the next queued task. When a page
 * file is missing, the page is requested on demand, and a copy of the task waits in retryTasks
 * until onPageReady runs it again.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.bitmap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jp.co.telvezo.unlimitedcontents.bookviewer.BookStorage;
import jp.co.telvezo.unlimitedcontents.bookviewer.download.MainContentsDownloadTask;
import jp.co.telvezo.unlimitedcontents.bookviewer.download.PageProgressListener;
import jp.co.telvezo.unlimitedcontents.bookviewer.download.RequireContentsDownloadTask;
import jp.co.telvezo.unlimitedcontents.bookviewer.download.RequirePageListener;
import jp.co.telvezo.unlimitedcontents.bookviewer.download.ThumbnailDownloadTask;
import jp.co.telvezo.unlimitedcontents.bookviewer.download.ThumbnailProgressListener;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.login.ExecutorHolder;
import jp.co.telvezo.unlimitedcontents.model.BindType;
import jp.co.telvezo.unlimitedcontents.model.Book;
import jp.co.telvezo.unlimitedcontents.model.BookInfo;

/**
 * Serves as the listener for all three download tasks. It forwards main and thumbnail progress to
 * the registered listeners and turns the arrival of an on-demand page into a decode retry.
 */
public class BitmapLoadManager implements PageProgressListener, RequirePageListener, ThumbnailProgressListener {

    private static final String TAG = "BitmapLoadManager";

    /**
     * Concurrency cap: once runningTasks holds this many entries, new decode tasks go into
     * pendingQueue instead of executing.
     */
    private static final int MAX_RUNNING_TASKS = 8;
    /**
     * Bound on pendingQueue. Adding a task to a full queue first discards the oldest waiting task,
     * so excess requests are lost rather than blocked.
     */
    private static final int MAX_QUEUED_TASKS = 4;

    /**
     * Eagerly created singleton; its collections stay null until initialize is called.
     */
    private static final BitmapLoadManager INSTANCE = new BitmapLoadManager();

    /**
     * Tasks currently executing, keyed by (index, viewSide), so each key has at most one running
     * task. Entries leave only through onTaskFinished.
     */
    private HashMap<DecodeTaskKey, DecodeTask> runningTasks;

    /**
     * FIFO of tasks waiting for a free slot. Scheduling checks only runningTasks, so the same key
     * can be queued more than once.
     */
    private LinkedList<DecodeTask> pendingQueue;

    /**
     * Copies of tasks that found no page file, at most one per key. Each waits until onPageReady
     * reports its page.
     */
    private HashMap<DecodeTaskKey, DecodeTask> retryTasks;

    /**
     * Thumbnail tasks keyed by page or spread index. An entry is removed only when its task
     * completes without cancellation.
     */
    private HashMap<Integer , ThumbnailDecodeAndCacheTask> thumbnailTasks;

    private MainContentsDownloadTask mainContentsTask;

    private ThumbnailDownloadTask subContentsTask;

    private RequireContentsDownloadTask requiredContentsTask;

    private BitmapLoadListener loadListener;

    private PageProgressListener mainProgressListener;

    private ThumbnailProgressListener thumbnailProgressListener;

    /**
     * Crop rectangles keyed by 1-based page number. Both decodeBitmap and thumbnail tasks write
     * them from background threads, which is why initialize creates a ConcurrentHashMap. The field
     * is package-private so ThumbnailDecodeAndCacheTask can write it directly.
     */
    Map<Integer, RectF> pageRects;

    private Book book;

    private BookInfo bookInfo;

    /**
     * Set by start; keyForPage and onTaskFinished use it to convert between decode keys and page
     * numbers.
     */
    private int viewMode;

    private BitmapLoadManager() {

    }

    /**
     * Returns the options that BitmapLoader.decodeBounds produces for a downloaded page file, or
     * null while the file is not yet on disk.
     */
    public static BitmapFactory.Options getPageOptions(Book book, int index, Context context) {
        final File file = BookStorage.getPageFile(context, book, index);
        if (!file.exists()) {
            return null;
        }
        return BitmapLoader.decodeBounds(file);
    }

    public static BitmapLoadManager getInstance() {
        return INSTANCE;
    }

    public static final int MODE_NONE = 0;
    public static final int MODE_SINGLE = 1;
    public static final int MODE_SPREAD = 2;

    /**
     * Same admission rule as scheduleDecodeTask, but it takes an existing, not-yet-executed task:
     * either a retry copy or a task polled from pendingQueue. An AsyncTask instance can be
     * executed only once, so only such fresh instances are passed here. If the key is already
     * running, the task is dropped and only logged.
     */
    private synchronized void scheduleRetryTask(DecodeTaskKey key, DecodeTask task) {
        if (!runningTasks.containsKey(task.getKey())) {
            if (runningTasks.size() < MAX_RUNNING_TASKS) {
                task.executeOnExecutor(ExecutorHolder.EXECUTOR);
                runningTasks.put(task.getKey(), task);
                AppLog.debug(TAG, "scheduleRetryTask TaskQueueSize=" + runningTasks.size());
            } else {
                // Queue full: the oldest waiting task is discarded so that this one still fits.
                if (pendingQueue.size() >= MAX_QUEUED_TASKS) {
                    final DecodeTask t = pendingQueue.poll();
                    AppLog.debug(TAG, "scheduleRetryTask throw away task : " + t.getKey());
                }
                pendingQueue.offer(task);
                Log.d(TAG, "scheduleRetryTask queueSize max. regist overflow task : " + task.getKey());
            }
        } else {
            AppLog.debug(TAG, "scheduleRetryTask task conflict key =" + key);
        }
    }

    /**
     * Converts a 1-based page number into a decode key, the inverse of the mapping in
     * onTaskFinished and DecodeTask. In spread mode, page 5 gives (2, 1) and page 6 gives (2, 2);
     * in single mode, page 5 gives (4, 1).
     */
    private DecodeTaskKey keyForPage(int pageNumber) {
        if (viewMode == MODE_SINGLE) {
            return new DecodeTaskKey(pageNumber -1, 1);
        } else {
            return new DecodeTaskKey((pageNumber -1) / 2, pageNumber % 2 == 0 ? 2 : 1);
        }
    }

    /**
     * Synchronously decodes a page thumbnail on the caller's thread, using the viewMode argument
     * rather than the field. It returns null when the thumbnail file is absent, when the loader
     * returns null, or when viewSide is neither 1 nor 2 in the side check below.
     */
    public Bitmap decodeBitmap(int width, int height, Book book, int index, int viewMode, int viewSide,  int  sampleSize, Context context, Resources resources) {
        // インデックスからページ番号を取得する
        int pageNumber;
        // Examples: single mode, index 3 gives page 4. Spread mode, index 3 with side 1
        // (MODE_SINGLE has the same value) gives page 7; any other side gives page 8.
        if (viewMode == BitmapLoadManager.MODE_SINGLE) {
            pageNumber = index +1;
        } else {
            if (viewSide == BitmapLoadManager.MODE_SINGLE) {
                pageNumber = (index * 2) + 1;
            } else {
                pageNumber = (index * 2) + 2;
            }
        }

        final File file = BookStorage.getThumbnailFileForBook(context, book, pageNumber);
        Bitmap bitmap = null;
        if (file.exists()) {
            bitmap = BitmapLoader.loadThumbnail(width, height, sampleSize, file, resources);

            if (bitmap != null) {
                // Side 1 is used unflipped, side 2 is mirrored horizontally by preScale(-1, 1),
                // and any other side discards the bitmap.
                if (viewSide == 1) {
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
                } else if (viewSide == 2) {
                    final android.graphics.Matrix m = new android.graphics.Matrix();
                    m.preScale(-1.0f, 1.0f);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, false);
                } else {
                    bitmap = null;
                }
            }

            // Recorded even when the bitmap was discarded above. It is stored under the page number.
            RectF rect = BitmapLoader.getCropRect();
            if (rect != null) {
                pageRects.put(pageNumber, rect);
            }

        } else {
            AppLog.debug(TAG, file.getName() + " is not exist");
        }

        return bitmap;
    }

    @Override
    public void onPageDownloaded(int page) {
        AppLog.debug(TAG, "onMainContentsDonloadProgress page=" + page);
        if (mainProgressListener != null) {
            mainProgressListener.onPageDownloaded(page);
        }
    }

    /**
     * Requires initialize first, because all three tasks receive book and bookInfo. viewMode is
     * stored before the downloads start, since their callbacks rely on it to map pages to keys.
     * All three tasks share ExecutorHolder.EXECUTOR.
     */
    public void start(Context context, int viewMode) {
        this.viewMode = viewMode;

        // 本編のダウンロード
        mainContentsTask = new MainContentsDownloadTask(context, book);
        mainContentsTask.setListener(this);
        mainContentsTask.executeOnExecutor(ExecutorHolder.EXECUTOR, bookInfo);

        // サムネイルのダウンロード
        subContentsTask = new ThumbnailDownloadTask(context, book);
        subContentsTask.setListener(this);
        subContentsTask.executeOnExecutor(ExecutorHolder.EXECUTOR, bookInfo);

        // ページ要求型のダウンロード
        requiredContentsTask = new RequireContentsDownloadTask(context, book);
        requiredContentsTask.setListener(this);
        requiredContentsTask.executeOnExecutor(ExecutorHolder.EXECUTOR, bookInfo);
    }

    public void setLoadListener(BitmapLoadListener listener) {
        this.loadListener = listener;
    }

    /**
     * Runs on the main thread, called from DecodeTask.onPostExecute. A key not in runningTasks is
     * only logged, and the queue is not advanced in that case.
     */
    public synchronized void onTaskFinished(DecodeTaskKey key, DecodeTaskResult result) {
        if (runningTasks.containsKey(key)) {
            if (result.code == DecodeTaskResultCode.NO_FILE) {
                // オンデマンド管理リストへの更新をおこなう
                AppLog.debug(TAG, String.format("notifyFinished key=%s DecodeTaskResultCode.NO_FILE", key));
                // Rebuilds the 1-based page number from the key, for example (3, 2) gives page 8.
                // The range check skips pages beyond the book: with 9 pages, (4, 2) gives page 10,
                // which is not requested. Single mode requests index + 1 without a range check.
                if (viewMode == BitmapLoadManager.MODE_SPREAD) {
                    int pageNumber;
                    if (key.viewSide == 1) {
                        pageNumber = key.index * 2 + 1;
                    } else {
                        pageNumber = key.index * 2 + 2;
                    }
                    if (1 <= pageNumber && pageNumber <= bookInfo.getPageNum()) {
                        requiredContentsTask.requestPage(pageNumber);
                    }
                } else {
                    requiredContentsTask.requestPage(key.index + 1);
                }

                // ビットマップ復帰用に内部リクエストタスクを作成する
                if (!retryTasks.containsKey(key)) {
                    DecodeTask task = new DecodeTask(runningTasks.get(key));
                    retryTasks.put(task.getKey(), task);
                }
            } else if (result.code == DecodeTaskResultCode.SUCCEED) {
                // SUCCEED only means the file existed; result.bitmap can still be null if loading
                // failed.
                if (loadListener != null) {
                    AppLog.debug(TAG, String.format("notifyFinished index=%s DecodeTaskResultCode.SUCCEED", key));
                    loadListener.onBitmapLoaded(key.index, key.viewSide, result.bitmap);
                }
            }

            // 実行中からタスクリストから外す
            this.runningTasks.remove(key);

            // 実行待ちリストに値の有無を確認する
            final DecodeTask pendingTask = pendingQueue.poll();
            if (pendingTask != null) {
                scheduleRetryTask(pendingTask.getKey(), pendingTask);
            }
        } else {
            Log.w(TAG, "missing task");
        }
    }

    public void setMainProgressListener(PageProgressListener listener) {
        this.mainProgressListener = listener;
    }

    public void setThumbnailProgressListener(ThumbnailProgressListener listener) {
        this.thumbnailProgressListener = listener;
    }

    /**
     * Sets the book and replaces, rather than clears, every task collection and the crop-rect map.
     * Call it before start or any scheduling.
     */
    public void initialize(Book book, BookInfo bookInfo) {
        this.book = book;
        this.bookInfo = bookInfo;
        this.runningTasks = new HashMap();
        this.pendingQueue = new LinkedList();
        this.retryTasks = new HashMap<>();
        this.thumbnailTasks = new HashMap<>();
        pageRects = new ConcurrentHashMap<>();
    }

    /**
     * Starts at most one thumbnail task per index until removeThumbnailTask frees it. It returns
     * true only when a new task was started. The task runs through AsyncTask.execute(), not the
     * shared EXECUTOR, and receives this manager both as its strong and as its weak reference.
     */
    public synchronized boolean scheduleThumbnailTask(int width, int height, Book book, int index, int viewMode, BindType layout, Context context, Resources resources) {
        boolean result = false;
        if (!thumbnailTasks.containsKey(index)) {
            AppLog.debug(TAG, "scheduleThumbnailDecodeAndCacheTask index = " + index);
            final ThumbnailDecodeAndCacheTask task = new ThumbnailDecodeAndCacheTask(this, width, height, book, index, viewMode, layout, context, resources, this);
            task.execute();
            thumbnailTasks.put(index, task);
            AppLog.debug(TAG, "scheduleThumbnailDecodeAndCacheTask TaskQueueSize=" + runningTasks.size());
            result = true;
        } else {
            Log.d(TAG, "scheduleThumbnailDecodeAndCacheTask conflict index =" + index);
        }
        return result;
    }

    /**
     * Synchronously reads thumbnails through BitmapLoader.loadBitmapFromCache and returns a
     * two-element array whose entries may be null. In single mode only slot 0 is filled. In spread
     * mode both files must exist or both slots stay null, and the second page is mirrored.
     */
    public Bitmap[] loadSpread(Book book, int viewMode, Context context, int index) {
        final Bitmap[] bitmaps = new Bitmap[2];

        if (viewMode == MODE_SINGLE) {
            final File file = BookStorage.getThumbnailFileForBook(context, book, index + 1);
            if (file.exists()) {
            Bitmap bitmap = BitmapLoader.loadBitmapFromCache(file);
                if (bitmap != null) {
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
                }
                bitmaps[0] = bitmap;
            }
        } else {
            // Example: spread index 3 reads the thumbnails of pages 7 and 8.
            final int baseIndex = index * 2;
            final File file1 = BookStorage.getThumbnailFileForBook(context, book, baseIndex + 1);
            final File file2 = BookStorage.getThumbnailFileForBook(context, book, baseIndex + 2);
            if (file1.exists() && file2.exists()) {
                Bitmap bitmap1 = BitmapLoader.loadBitmapFromCache(file1);
                Bitmap bitmap2 = BitmapLoader.loadBitmapFromCache(file2);

                if (bitmap1 != null) {
                    bitmap1 = Bitmap.createBitmap(bitmap1, 0, 0, bitmap1.getWidth(), bitmap1.getHeight());
                }
                bitmaps[0] = bitmap1;

                if (bitmap2 != null) {
                    final Matrix m = new Matrix();
                    m.preScale(-1.0f, 1.0f);
                    bitmap2 = Bitmap.createBitmap(bitmap2, 0, 0, bitmap2.getWidth(), bitmap2.getHeight(), m, false);
                }
                bitmaps[1] = bitmap2;
            }
        }

        return bitmaps;
    }

    @Override
    public void onThumbnailDownloaded(int page) {
        AppLog.debug(TAG, "onThumbnailDonloadProgress page=" + page);
        if (thumbnailProgressListener != null) {
            thumbnailProgressListener.onThumbnailDownloaded(page);
        }
    }

    /**
     * Expects start to have run, because the three download task fields are dereferenced. Tasks
     * still in pendingQueue or retryTasks were never executed and are left in their collections.
     * Cancelled tasks skip onPostExecute, so their runningTasks and thumbnailTasks entries also
     * remain.
     */
    public void cancelAllTasks() {
        BitmapLoader.clearCache();
        for (Map.Entry<DecodeTaskKey, DecodeTask> entry : runningTasks.entrySet()) {
            AppLog.debug(TAG, String.format("mTaskList cancel key = %s", entry.getKey()));
            entry.getValue().cancel(true);
        }
        for (Map.Entry<Integer, ThumbnailDecodeAndCacheTask> entry : thumbnailTasks.entrySet()) {
            AppLog.debug(TAG, String.format("mThumbnailTaskList cancel index = %d", entry.getKey()));
            entry.getValue().cancel(true);
        }
        mainContentsTask.cancel(true);
        subContentsTask.cancel(true);
        requiredContentsTask.cancel(true);
    }

    /**
     * Called from ThumbnailDecodeAndCacheTask.onPostExecute; frees the index so the thumbnail can
     * be scheduled again.
     */
    public synchronized void removeThumbnailTask(int index) {
        if (thumbnailTasks.containsKey(index)) {
            thumbnailTasks.remove(index);
        }
    }

    /**
     * Returns false only when the same (index, viewSide) key is already running. It returns true
     * both when the task starts and when it is queued, even though a queued task may later be
     * discarded. viewMode is not part of the key.
     */
    public synchronized boolean scheduleDecodeTask(int width, int height, Book book, int index, int viewMode, int viewSide, int sampleSize, Context context, Resources resources) {
        boolean result = false;
        final DecodeTaskKey key = new DecodeTaskKey(index, viewSide);
        if (!runningTasks.containsKey(key)) {
            if (runningTasks.size() < MAX_RUNNING_TASKS) {
                AppLog.debug(TAG, "scheduleTaskLoadTask key = " + key);
                final DecodeTask task = new DecodeTask(width, height, book, index, viewMode, viewSide, sampleSize, context, resources, this);
                task.executeOnExecutor(ExecutorHolder.EXECUTOR);
                runningTasks.put(task.getKey(), task);
                AppLog.debug(TAG, "scheduleTaskLoadTask TaskQueueSize=" + runningTasks.size());
                result = true;
            } else {
                final DecodeTask task = new DecodeTask(width, height, book, index, viewMode, viewSide, sampleSize, context, resources, this);
                if (pendingQueue.size() >= MAX_QUEUED_TASKS) {
                    final DecodeTask t = pendingQueue.poll();
                    AppLog.debug(TAG, "scheduleTaskLoadTask throw away task : " + t.getKey());
                }
                pendingQueue.offer(task);
                Log.d(TAG, "scheduleTaskLoadTask queueSize max. regist overflow task : " + task.getKey());
                result = true;
            }
        } else {
            Log.d(TAG, "task conflict key =" + key);
        }
        return result;
    }

    /**
     * Takes a 1-based page number; returns null until a decode has recorded a crop rect for that
     * page.
     */
    public RectF getPageRect(int page) {
        return pageRects.get(page);
    }

    /**
     * Called when an on-demand page download completes. The page is mapped back to a key with the
     * stored viewMode, and a decode runs again only if a retry task is waiting for that key. The
     * retry entry is removed even when scheduleRetryTask drops the task because of a key conflict.
     */
    @Override
    public void onPageReady(int page) {
        AppLog.debug(TAG, "onRequireContentsDonloadProgress page=" + page);

        final DecodeTaskKey key = keyForPage(page);
        if (retryTasks.containsKey(key)) {
            scheduleRetryTask(key, retryTasks.get(key));
            retryTasks.remove(key);
        }
    }


}
