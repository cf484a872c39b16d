package jp.co.telvezo.unlimitedcontents.favorite;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.model.AbstractContent;
import jp.co.telvezo.unlimitedcontents.model.Favorite;

/**
 * お気に入り一覧を表示するアダプタの基底クラス。
 */
public abstract class ContentListAdapter extends ArrayAdapter<Favorite> {
    private LayoutInflater inflater;
    private boolean selectionMode;

    private final Bitmap placeholder;

    /**
     * Constructor for ContentListAdapter with Activity and List.
     * 
     * @param activity in working
     * @param items of Favorite List
     */
    public ContentListAdapter(final Activity activity, final List<Favorite> items) {
        // Resource id 0 is passed because subclasses build every row themselves in getView.
        super(activity, 0, items);
        inflater = activity.getLayoutInflater();

        // Decoded once per adapter and shared as the placeholder by every thumbnail load.
        placeholder = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_book_loarding);
    }

    /**
     * Starts a load only when the view is not already loading this content. The AsyncDrawable is
     * set before execute so that needsLoad and onPostExecute can find the task from the view. The
     * placeholder shows until the task sets its bitmap.
     */
    @SuppressWarnings("deprecation")
    protected void loadThumbnail(final AbstractContent content, final ImageView imageView) {
        if (ThumbnailLoader.needsLoad(content, imageView)) {
            final ThumbnailLoader loader = new ThumbnailLoader(imageView, getContext());
            imageView.setImageDrawable(new AsyncDrawable(getContext().getResources(), placeholder, loader));
            loader.execute(content);
        }
    }

    /**
     * This method is abstract.
     * 
     * @param position of the content
     * @param convertView of the contentView
     * @param parent of ContentView
     */
    @Override
    public abstract View getView(final int position, final View convertView, final ViewGroup parent);

    /**
     * Setter for selection mode for content.
     * 
     * @param selectionMode of the content
     */
    public void setSelectionMode(final boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    /**
     * Judge if every item has no content.
     * <p>
     * Returns true if hasNoContent() is true for every item, otherwise false.
     * 
     * @return boolean
     */
    public boolean isAllChecked() {
        // Returns true for an empty adapter, since no item then fails hasNoContent().
        final int count = getCount();
        for (int i = 0; i < count; i++) {
            if (!getItem(i).hasNoContent()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Getter for LayoutInflater.
     * 
     * @return LayoutInflater
     */
    protected LayoutInflater getInflater() {
        return inflater;
    }

    /**
     * Getter for selection mode.
     * 
     * @return boolean
     */
    protected boolean isSelectionMode() {
        return selectionMode;
    }

}
