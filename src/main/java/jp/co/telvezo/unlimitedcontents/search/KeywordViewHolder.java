/*
 * Holds the keyword cell's views, looked up once when the holder is created so each bind in
 * KeywordSearchAdapter only sets their contents.
 */
package jp.co.telvezo.unlimitedcontents.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.telvezo.unlimitedcontents.R;

public class KeywordViewHolder extends RecyclerView.ViewHolder {

    final KeywordSearchAdapter adapter;

    /**
     * Package-private so KeywordSearchAdapter can set the subtitle and page views directly; the
     * title cell has neither.
     */
    ImageView imageView;
    TextView titleText;
    TextView subtitleText;
    TextView categoryText;
    TextView pageText;

    KeywordViewHolder(KeywordSearchAdapter adapter, View v) {
        super(v);

        this.adapter = adapter;

        imageView = (ImageView) v.findViewById(R.id.keyword_search_imageView);
        titleText = (TextView) v.findViewById(R.id.keyword_search_title_name_textView);
        subtitleText = (TextView) v.findViewById(R.id.keyword_search_subtitle_name_textView);
        categoryText = (TextView) v.findViewById(R.id.keyword_search_category_name_textView);
        pageText = (TextView) v.findViewById(R.id.keyword_search_page_no_textView);
    }

}
