/*
 * Opens a tapped title result in the result activity; the item is cast to Book, so the title
 * adapter's items must be Book instances.
 */
package jp.co.telvezo.unlimitedcontents.search;

import android.view.View;

import jp.co.telvezo.unlimitedcontents.adapter.OnItemClickListener;
import jp.co.telvezo.unlimitedcontents.model.Book;

class TitleResultClickListener implements OnItemClickListener {
    final SearchResultActivity activity;
    TitleResultClickListener(SearchResultActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(View v, Object item) {
        activity.openBook((Book) item);
    }
}
