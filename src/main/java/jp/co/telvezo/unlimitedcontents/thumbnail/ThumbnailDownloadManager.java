/*
 * Coordinates thumbnail loading between content lists and ThumbnailLoadTask through one shared
 * instance. A content is loaded only once both a request and an adapter exist: requestThumbnail
 * starts a task if an adapter is registered and otherwise parks the content in pending, and
 * registerAdapter stores the adapter and starts any parked request. The task removes the adapter
 * after showing the image, so each registration serves one load.
 */
package jp.co.telvezo.unlimitedcontents.thumbnail;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.telvezo.unlimitedcontents.adapter.ContentAdapter;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.login.ExecutorHolder;
import jp.co.telvezo.unlimitedcontents.model.AbstractContent;

/**
 *　コンテンツのThumbnailダウンロードManager.
 *
 */
public class ThumbnailDownloadManager {

    private static final String LOG_TAG = "ContentsThumbnailDownloadManager";

    /**
     * The constructor is private, so this is the only instance; its monitor is shared by the
     * synchronized methods and by ThumbnailLoadTask's removal block.
     */
    static final ThumbnailDownloadManager INSTANCE = new ThumbnailDownloadManager();


    public static ThumbnailDownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * ThumbnailLoadTaskとの同期のために同期Mapを使用します。
     * keyにはAbstractContentインスタンスを使用しています。
     */
    final Map<AbstractContent, ContentAdapter> adapters =
        Collections.synchronizedMap(new HashMap<AbstractContent, ContentAdapter>());

    /**
     * アダプタが登録される前にダウンロード要求されたコンテンツを保持するpendingリストです。
     */
    private final List<AbstractContent> pending =
        Collections.synchronizedList(new ArrayList<AbstractContent>());

    private ThumbnailDownloadManager() {
    }

    /**
     * Content(list)ごとにロガーの自作ラッパーでログを出します。
     *
     * @param it アイテムのイテレータ
     */
    private void logContents(Iterator<AbstractContent> it) {
        while (it.hasNext()) {
            AbstractContent c = it.next();
            AppLog.info(LOG_TAG, c.getContentId());
        }
    }

    /**
     * アイコンダウンロードを行わせます。
     *
     * @param content ThumbnailLoadTaskに渡すアイテム
     * @param context ThumbnailLoadTaskに渡すコンテキスト
     */
    private void redraw(AbstractContent content, Context context) {
        AppLog.info(LOG_TAG, "redraw: " + content.getContentId());
        ThumbnailLoadTask task = new ThumbnailLoadTask(this, content, context);
        // Runs on the shared ExecutorHolder.EXECUTOR instead of AsyncTask's default executor.
        task.executeOnExecutor(ExecutorHolder.EXECUTOR, content);
    }

    private void prepare() {
    }

    synchronized public void requestThumbnail(AbstractContent content, Context context) {
        AppLog.info(LOG_TAG, "onDownload: " + content.getContentId());
        prepare();
        // Keys match by AbstractContent's equals and hashCode, so a different instance equal to a
        // registered content also counts.
        if (adapters.containsKey(content)) {
            redraw(content, context);
        } else {
            pending.add(content);
        }
    }

    synchronized public void registerAdapter(AbstractContent content, ContentAdapter adapter, Context context) {
        AppLog.info(LOG_TAG, "put: " + content.getContentId());
        prepare();
        // The adapter is kept for the content. A content that was requested earlier also leaves
        // pending and is loaded now; otherwise loading waits for a request.
        adapters.put(content, adapter);
        if (pending.contains(content)) {
            pending.remove(content);
            redraw(content, context);
        }
    }

    /**
     * adaptersとpendingをクリアします。
     */
    synchronized public void clear() {
        // Clearing drops parked requests too, so they are not loaded when an adapter is registered
        // later.
        adapters.clear();
        pending.clear();
    }
}
