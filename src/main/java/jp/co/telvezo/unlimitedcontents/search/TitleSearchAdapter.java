/*
 * Binds title search matches into cells that show cover, title text and category, and wires each
 * cell's tap to the adapter's click listener.
 */
package jp.co.telvezo.unlimitedcontents.search;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.adapter.ContentAdapter;
import jp.co.telvezo.unlimitedcontents.adapter.ContentItem;

public class TitleSearchAdapter extends ContentAdapter {

    public TitleSearchAdapter(RecyclerView parent, Resources resources, int errorPicRes) {
        super(parent, resources, errorPicRes);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                 int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.title_search_cell, parent, false);

        return new TitleViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TitleViewHolder vh = (TitleViewHolder)holder;
        ContentItem item = items.get(position);
        // Unlike the keyword cell, the whole item text is shown as the title, without splitting it
        // into lines.
        vh.titleText.setText(item.getText());
        vh.categoryText.setText(getDisplayTitle(item.getContent()));
        // The category text's colour is set from the tab name of the item's content.
        applyColorFromPrefix(vh.categoryText, item.getContent().getTabName());

        bindImage(item, vh.imageView, position);

        // A new listener on each bind keeps a recycled cell tied to the item now at its position.
        vh.itemView.setOnClickListener(
				new TitleItemClickListener(this, item));
    }

}
