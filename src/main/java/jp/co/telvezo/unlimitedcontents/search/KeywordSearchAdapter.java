/*
 * Binds keyword search hits, each a Book carrying a page number, into cells that show cover,
 * title, subtitle, category and page, and wires each cell's tap to the adapter's click listener.
 */
package jp.co.telvezo.unlimitedcontents.search;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.adapter.ContentAdapter;
import jp.co.telvezo.unlimitedcontents.model.Book;

public class KeywordSearchAdapter extends ContentAdapter {

    public KeywordSearchAdapter(RecyclerView parent, Resources resources, int errorPicRes) {
        super(parent, resources, errorPicRes);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                 int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.keyword_search_cell, parent, false);

        return new KeywordViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        KeywordViewHolder vh = (KeywordViewHolder)holder;

        // Items must be Book instances, as KeywordSearchTask produces.
        final Book book = (Book)items.get(position);
        // The first line of the book text is the title and the second, if any, the subtitle. For
        // "A\nB" both are set; for "A" the subtitle is cleared so a recycled cell keeps no stale
        // text.
        final String[] text = book.getText().split("\n");
        vh.titleText.setText(text[0]);
        if (text.length >= 2) {
            vh.subtitleText.setText(text[1]);
        } else {
            vh.subtitleText.setText("");
        }
        vh.categoryText.setText(getDisplayTitle(book.getContent()));
        applyColorFromPrefix(vh.categoryText, book.getContent().getTabName());
        // The page number comes from the search hit, stored in the book's bind field by
        // KeywordSearchTask.
        vh.pageText.setText(resources.getString(R.string.search_page_format, book.getBind()));

        bindImage(book, vh.imageView, position);

        // A fresh listener on each bind keeps a recycled cell pointing at the book now in its
        // position.
        vh.itemView.setOnClickListener(
			new KeywordItemClickListener(this, book));
    }

}
