/*
 * Binds ContentItems to RecyclerView rows, setting the text and badge and loading each thumbnail
 * asynchronously. For each bind, shouldLoad reuses or cancels the task already attached to the
 * ImageView. bindImage then installs an AsyncDrawable holding the placeholder and the new task.
 * The task is started from a two-thread pool, and the task later fills the view. Item lists change
 * without notification, so callers call refresh afterwards.
 */
package jp.co.telvezo.unlimitedcontents.adapter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.co.telvezo.unlimitedcontents.model.AbstractContent;
import jp.co.telvezo.unlimitedcontents.thumbnail.ThumbnailDownloadManager;

/**
 * Adapter for recycler view
 */
public class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int NONE = -1;
    /**
     * Shared by all adapters; its two threads only call executeOnExecutor, and the loading runs on
     * ExecutorHolder.EXECUTOR.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    public OnItemClickListener clickListener;
    protected RecyclerView recyclerView;
    protected List<ContentItem> items;
    protected Resources resources;
    /**
     * Null unless a constructor decodes it or a subclass assigns it before bindImage.
     */
    protected Bitmap placeholder;
    private int layoutId;
    private int imageViewId;
    private int textViewId;
    private boolean showLabel;

    /**
     * constructor
     */
    protected ContentAdapter(RecyclerView recyclerView, Resources resources) {
        // Leaves placeholder null and the layout and view ids at 0, for subclasses that supply
        // them another way.
        this.recyclerView = recyclerView;
        items = new ArrayList<>();
        this.resources = resources;
    }

    /**
     * Constructor
     */
    protected ContentAdapter(RecyclerView recyclerView, Resources resources, int placeholderId) {
        this.recyclerView = recyclerView;
        items = new ArrayList<>();
        this.resources = resources;
        placeholder = BitmapFactory.decodeResource(resources, placeholderId);
    }

    /**
     * Constructor
     */
    public ContentAdapter(RecyclerView recyclerView, Resources resources, int placeholderId, int layoutId, int imageViewId, int textViewId) {
        this(recyclerView,resources,placeholderId,layoutId,imageViewId,textViewId,false);
    }

    public ContentAdapter(RecyclerView recyclerView, Resources resources, int placeholderId, int layoutId, int imageViewId, int textViewId, boolean showLabel) {
        // Chains to the two-argument constructor for the view, resources and empty list, then
        // decodes the placeholder.
        this(recyclerView, resources);
        placeholder = BitmapFactory.decodeResource(resources, placeholderId);
        this.layoutId = layoutId;
        this.imageViewId = imageViewId;
        this.textViewId = textViewId;
        this.showLabel = showLabel;
    }

    /**
     * determine whether this image to be loaded.
     */
    private boolean shouldLoad(ContentItem content, ImageView imageView) {
        final BitmapWorkerTask bitmapWorkerTask = BitmapWorkerTask.getBitmapWorkerTask(imageView);
        if (bitmapWorkerTask != null) {
            final ContentItem cached = bitmapWorkerTask.getItem();
            // A null item means the old task has not started its background work yet, so it is
            // cancelled too. cancel(true) may interrupt its thread.
            if (cached == null || !cached.equals(content)) {
                bitmapWorkerTask.cancel(true);
            } else {
                // The same item is already loading or loaded in this view, so no new task is
                // started.
                return false;
            }
        }
        return true;
    }

    /**
     * get item count
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * <p>Get the index of given content
     */
    public int indexOf(AbstractContent content) {
        // Matches by content id, not by equals, and stops at the first match. For example, ids [a,
        // b, c] and content id b return 1. No match returns -1.
        int index = -1;
        for (ContentItem item : items) {
            if (content.getContentId().equals(item.getContentId())) {
                index = items.indexOf(item);
                break;
            }
        }
        return index;

    }

    /**
     * inflates item view to {@link android.support.v7.widget.RecyclerView.ViewHolder}
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int index) {
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        ContentViewHolder vh = new ContentViewHolder(v, imageViewId, textViewId);
        return vh;
    }

    /**
     * Binds the item at the given index to the holder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        final ContentViewHolder vh = (ContentViewHolder) holder;
        ContentItem item = items.get(index);
        String title = item.getText();
        if (showLabel) {
            // With labels shown, only the text after the first newline is displayed. For example,
            // "Title\nLabel" shows "Label". Text without a newline is unchanged.
            if (title.indexOf("\n") != -1) {
                title = title.substring(title.indexOf("\n") + 1);
            }
        }
        vh.getTextView().setText(title);
        bindImage(item, vh.getImageView(), index);
        // A new listener per bind captures this row's item, so a recycled view never reports a
        // previous item.
        vh.itemView.setOnClickListener(new ItemClickListener(this, item));
        if (vh.getBadge() != null) {
            // NONE (-1) shows the new badge for new items or hides the badge. Any other value is
            // shown as a rank.
            if (item.getBadgeCount() == NONE) {
                if (item.isNew()) {
                    vh.getBadge().showNewBadge();
                } else {
                    vh.getBadge().hide();
                }
            } else {
                vh.getBadge().showRank(item.getBadgeCount());
            }
        }
    }

    /**
     * Parse a prefix, and apply certain color to the text.
     */
    protected void applyColorFromPrefix(TextView view, String text){
        int l = text.indexOf("_");
        // Defaults to 1 when there is no "_" or the prefix is not a number, which gives the first
        // color.
        int i = 1;
        if (l != -1) {
            try {
                i = Integer.parseInt(text.substring(0, l));
            } catch (NumberFormatException e) {
                // not a number
            }
        }
        i--;
        int color;
        // Prefix n picks color (n - 1) mod 7. For example, "3_x" gives 2, the third color, and
        // "8_x" wraps to the first. A prefix of 0 or below gives a negative remainder, which falls
        // to the default color.
        switch (i % 7) {
            case 0:
                color = 0xffdb3d36;
                break;
            case 1:
                color = 0xff00519a;
                break;
            case 2:
                color = 0xfffba900;
                break;
            case 3:
                color = 0xff00a45d;
                break;
            case 4:
                color = 0xff53bbd3;
                break;
            case 5:
                color = 0xff9f6c31;
                break;
            case 6:
                color = 0xffd13a84;
                break;
            default:
                color = 0xffe89a3c;
                break;
        }
        view.setTextColor(color);
    }

    public void addItems(Collection<? extends ContentItem> items) {
        // Does not notify the RecyclerView; call refresh or another notify method after adding.
        this.items.addAll(items);
    }

    public void addItem(ContentItem item) {
        this.items.add(item);
    }

    /**
     * Bind an image to the image view.
     */
    protected void bindImage(ContentItem content, ImageView imageView, int index) {
        if (shouldLoad(content, imageView)) {
            BitmapWorkerTask task = new BitmapWorkerTask(this, imageView, resources, imageView.getContext());
            // The drawable must point to the task before the task is queued. Otherwise a fast task
            // could finish while the view still lacks its AsyncDrawable, and applyBitmap would
            // drop the result.
            imageView.setImageDrawable(new AsyncDrawable(resources,
                    placeholder, task));
            EXECUTOR.execute(new ExecuteTaskRunnable(this, task, content));
        }
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setItems(Collection<? extends ContentItem> items) {
        // Replaces the list contents in place without notifying, so refresh must follow.
        this.items.clear();
        this.items.addAll(items);
    }

    /**
     * Tells the list that itemCount rows from positionStart changed, after setItems.
     */
    public void refresh(int positionStart, int itemCount) {
        notifyItemRangeChanged(positionStart, itemCount);
    }

    /**
     * Registers this adapter with the thumbnail download manager for the given content.
     */
    void showContent(AbstractContent content) {
        // Passes the RecyclerView's context, not a row's context.
        ThumbnailDownloadManager.getInstance().registerAdapter(content, this, recyclerView.getContext());
    }

    /**
     * return {@link ContentViewHolder} for the given content.
     */
    public ContentViewHolder findViewHolder(AbstractContent content) {
        int index = indexOf(content);
        // Null when the content is not in the list or the RecyclerView has no laid-out holder at
        // that position.
        return (index == -1) ? null : (ContentViewHolder) recyclerView.findViewHolderForAdapterPosition(index);
    }

    protected String getDisplayTitle(AbstractContent content) {
        String name = content.getTabName();
        // Drops everything up to and including the first "_". For example, "02_News" becomes
        // "News". Names without "_" are returned unchanged.
        int regulated = name.indexOf("_");
        if (regulated >= 0) {
            regulated++;
            name = name.substring(regulated);
        }
        return name;
    }
}
