/*
 * Opens the tapped keyword result in the result activity; the item must be a Book, which is what
 * KeywordItemClickListener passes.
 */
package jp.co.telvezo.unlimitedcontents.search;

import android.view.View;

import jp.co.telvezo.unlimitedcontents.adapter.OnItemClickListener;
import jp.co.telvezo.unlimitedcontents.model.Book;

class KeywordResultClickListener implements OnItemClickListener {
    final SearchResultActivity activity;
    KeywordResultClickListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, Object item) {
        activity.openBook((Book) item);
    }
}
