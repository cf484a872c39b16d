/*
 * Holds the title cell's image, title and category views, found once at creation so
 * TitleSearchAdapter's binds only set their contents; the fields are package-private for that
 * adapter.
 */
package jp.co.telvezo.unlimitedcontents.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.telvezo.unlimitedcontents.R;

public class TitleViewHolder extends RecyclerView.ViewHolder {

    final TitleSearchAdapter adapter;

    ImageView imageView;
    TextView titleText;
    TextView categoryText;

    TitleViewHolder(TitleSearchAdapter adapter, View v) {
        super(v);

        this.adapter = adapter;

        imageView = (ImageView) v.findViewById(R.id.title_search_imageView);
        titleText = (TextView) v.findViewById(R.id.title_search_title_name_textView);
        categoryText = (TextView) v.findViewById(R.id.title_search_category_name_textView);
    }

}
