/*
 * Reads one content's thumbnail file as a Bitmap on the manager's executor, then on the UI thread
 * finds the manager's adapter for that content, its view holder and ImageView, and sets the image.
 * A null at any step only logs and stops, leaving the adapter registered. After a successful set
 * the adapter entry is removed under the manager's lock, so a later request for the content waits
 * in pending until an adapter is registered again.
 */
package jp.co.telvezo.unlimitedcontents.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import jp.co.telvezo.unlimitedcontents.adapter.ContentAdapter;
import jp.co.telvezo.unlimitedcontents.adapter.ContentViewHolder;
import jp.co.telvezo.unlimitedcontents.IntKeyedCache;
import jp.co.telvezo.unlimitedcontents.ThumbnailFiles;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.AbstractContent;
import jp.co.telvezo.unlimitedcontents.util.AppUtils;

/**
 * 各コンテンツのアイコン画像を読み込み、登録されたアダプタのViewHolderが持つ
 * ImageViewに設定するためのタスクです.
 */
class ThumbnailLoadTask extends AsyncTask<AbstractContent, Void, Bitmap> {

    private static final String LOG_TAG = "ContentsThumbnailDownloadManager";

    final AbstractContent content;
    final ThumbnailDownloadManager manager;
    final Context context;

    ThumbnailLoadTask(ThumbnailDownloadManager manager, AbstractContent content, Context context) {
        super();
        this.manager = manager;
        this.content = content;
        this.context = context;
    }

    /**
     * コンテンツのアイコンイメージを読み込みます。
     *
     * @param contents 読み込むコンテンツ
     * @return コンテンツのアイコンイメージ(Bitmap)
     */
    protected Bitmap loadBitmap(AbstractContent... contents) {
        // 同じコンテンツIDのキャッシュデータで同期して読み込む
        Object data = IntKeyedCache.getInstance().getOrCreateData((Integer) content.getId());
        Bitmap bitmap;
        // Tasks locking the object the cache returns for this id read the thumbnail one at a time;
        // the id is cast to Integer, so getId must return an Integer.
        synchronized (data) {
            bitmap = AppUtils.loadBitmap(ThumbnailFiles.getThumbnailFile(this.context, this.content));
        }
        return bitmap;
    }


    protected void showBitmap(Bitmap bitmap) {
        AppLog.warn(LOG_TAG, "onPostExecute: " + content.getContentId());
        if (bitmap == null) {
            AppLog.warn(LOG_TAG, "onPostExecute: bitmap == null");
            return;
        }
        // adaptersからcontentに対応するアダプタを取得し、そのコンテンツのViewHolderを探す
        ContentAdapter adapter = manager.adapters.get(this.content);
        if (adapter == null) {
            AppLog.warn(LOG_TAG, "onPostExecute: adapter == null");
            return;
        }
        ContentViewHolder viewHolder = adapter.findViewHolder(this.content);
        if (viewHolder == null) {
            AppLog.warn(LOG_TAG, "onPostExecute: viewHolder == null");
            return;
        }
        ImageView imageView = viewHolder.getImageView();
        if (imageView == null) {
            AppLog.warn(LOG_TAG, "onPostExecute: imageView == null");
            return;
        }
        // A non-focusable ImageView is only logged; the bitmap is still set.
        if (!imageView.isFocusable()) {
            AppLog.warn(LOG_TAG, "onPostExecute: imageView.isFocusable() is false.");
        }
        AppLog.info(LOG_TAG, "onPostExecute: " + content.getContentId());
        imageView.setImageBitmap(bitmap);
        // マネージャと同期してadaptersから除去する
        synchronized (ThumbnailDownloadManager.INSTANCE) {
            manager.adapters.remove(this.content);
        }
    }

    @Override
    protected Bitmap doInBackground(AbstractContent... contents) {
        return loadBitmap(contents);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        showBitmap(bitmap);
    }
}
