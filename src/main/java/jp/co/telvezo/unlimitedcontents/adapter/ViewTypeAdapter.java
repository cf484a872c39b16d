/*
 * Gives every row its own layout and placeholder from a map keyed by position. The view type is
 * the position itself, so viewTypes needs an entry for every position, and a holder is only reused
 * for the same position.
 */
package jp.co.telvezo.unlimitedcontents.adapter;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Map;

public class ViewTypeAdapter extends ContentAdapter {

    private Map<Integer, ViewType> viewTypes;

    public ViewTypeAdapter(RecyclerView recyclerView, Resources resources, Map<Integer, ViewType> viewTypes) {
        // Uses the constructor that leaves placeholder null; bindImage fills it in for each row.
        super(recyclerView, resources);
        this.viewTypes = viewTypes;
    }

    /**
     * Return position as view type
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    /**
     * Binds image to the image view.
     */
    @Override
    protected void bindImage(ContentItem item, ImageView imageView, int position) {
        // Sets the shared placeholder field just before super.bindImage reads it, so each row's
        // AsyncDrawable shows that row's placeholder.
        placeholder = viewTypes.get(position).placeholder;
        super.bindImage(item, imageView, position);
    }

    /**
     * Inflate {@link ContentViewHolder} for the given viewType.
     */
    public ContentViewHolder inflateHolder(ViewGroup parent, int viewType) {
        // viewType here is a position, through getItemViewType.
        ViewType vtype = viewTypes.get(viewType);
        View v = LayoutInflater.from(parent.getContext()).inflate(vtype.layoutId, parent, false);
        ContentViewHolder vh = new ContentViewHolder(v, vtype.imageId, vtype.textId);
        return vh;
    }
}
