/*
 * RecyclerView adapter that lists page thumbnails, starts a background decode for each bound cell,
 * and lets taps report the chosen page to registered listeners. Binding tags the image view with
 * an AsyncDrawable that links it to its ThumbnailLoadTask, so a rebind can cancel an older load.
 * Files not yet on disk are parked in pendingLoads under their page number. When the download
 * manager calls onThumbnailDownloaded, the saved task is started.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.thumbnail;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.bookviewer.bitmap.BitmapLoadManager;
import jp.co.telvezo.unlimitedcontents.bookviewer.download.ThumbnailProgressListener;
import jp.co.telvezo.unlimitedcontents.log.AppLog;

public class ThumbnailArrayAdapter extends RecyclerView.Adapter implements ThumbnailProgressListener {
    private static final String TAG = "ThumbnailArrayAdapter";

    private List<ThumbnailEntry> items;
    private Resources resources;
    /**
     * Read directly by ThumbnailClickListener when a cell is tapped.
     */
    List<ThumbnailPageListener> listeners;
    /**
     * Keyed by the page number parsed from the file name; a second bind for the same page replaces
     * the earlier entry.
     */
    private final Map<Integer, PendingThumbnailLoad> pendingLoads;

    public ThumbnailArrayAdapter(List<ThumbnailEntry> values, Resources res) {
        items = values;
        resources = res;
        listeners = new ArrayList<ThumbnailPageListener>(2);
        pendingLoads = new HashMap<>();

        // Registers with the shared BitmapLoadManager so that download completions reach
        // onThumbnailDownloaded.
        BitmapLoadManager.getInstance().setThumbnailProgressListener(this);
    }

    /**
     * Returns null for a null view, for a drawable of another type, or for a task already
     * collected.
     */
    static ThumbnailLoadTask getLoadTask(final ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                final AsyncDrawable downloadedDrawable = (AsyncDrawable) drawable;
                return downloadedDrawable.getTask();
            }
        }

        return null;
    }

    /**
     * Returns true when the view is free for a new load: it has no task, or its task had another
     * file and is now cancelled. It returns false only when the existing task already holds this
     * same File object, so no new load starts.
     */
    public static boolean cancelPotentialLoad(File file, ImageView imageView) {
        final ThumbnailLoadTask loadTask = getLoadTask(imageView);

        if (loadTask != null) {
            final File bitmapFile = loadTask.file;
            if ((bitmapFile == null) || (bitmapFile != file)) {
                loadTask.cancel(true);
            } else {
                return false;
            }
        }
        return true;
    }

    //ファイルが未ダウンロードの場合は、ダウンロード完了通知までページ番号をキーに読み込みを保留する。
    private void loadThumbnail(File thumbnailFile, ImageView thumbnailImageView) {
        if (cancelPotentialLoad(thumbnailFile, thumbnailImageView)) {
            final ThumbnailLoadTask task = new ThumbnailLoadTask(thumbnailImageView);
            final AsyncDrawable asyncDrawable =
                    new AsyncDrawable(resources, null, task);
            thumbnailImageView.setImageDrawable(asyncDrawable);

            if (thumbnailFile.exists()) {
                task.execute(thumbnailFile);
            } else {
                try {
                    // The file name must be a bare integer, so "12" gives key 12; a name like
                    // "12.jpg" is only logged, and its cell keeps the empty placeholder.
                    Integer page = Integer.parseInt(thumbnailFile.getName());
                    PendingThumbnailLoad pending = new PendingThumbnailLoad(thumbnailFile, task);
                    pendingLoads.put(page, pending);
                } catch (NumberFormatException nfe) {
                    AppLog.error(TAG, nfe.getMessage());
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createThumbnailViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ThumbnailViewHolder) holder, position);
    }

    public void addListener(ThumbnailPageListener listener) {
        listeners.add(listener);
    }

    public void bindViewHolder(ThumbnailViewHolder holder, int position) {
        AppLog.debug(TAG, "onBindViewHolder");
        ThumbnailEntry thumbnailEntry = items.get(position);

        holder.pageText.setText(String.valueOf(thumbnailEntry.page));
        this.loadThumbnail(thumbnailEntry.file, holder.thumbnailImage);

        holder.itemView.setOnClickListener(new ThumbnailClickListener(this, thumbnailEntry));

        holder.pageText.setText(String.valueOf(thumbnailEntry.page));
    }

    @Override
    public void onThumbnailDownloaded(int pageNumber) {
        PendingThumbnailLoad pendingLoad = pendingLoads.get(pageNumber);
        if (pendingLoad != null){
            // Removed before executing, so a repeated notice for the same page does nothing.
            pendingLoads.remove(pageNumber);
            pendingLoad.execute();
        }
    }

    public ThumbnailViewHolder createThumbnailViewHolder(ViewGroup parent, int viewType) {
        AppLog.debug(TAG, "onCreateViewHolder");
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bookviewer_thumbnail, parent, false);
        return new ThumbnailViewHolder(v);
    }

    public void clearListeners() {
        listeners.clear();
    }
}
