/*
 * Bound to one keyword result row, it forwards a tap with that row's book to the adapter's item
 * click listener, and does nothing while none is set.
 */
package jp.co.telvezo.unlimitedcontents.search;

import android.view.View;

import jp.co.telvezo.unlimitedcontents.model.Book;

class KeywordItemClickListener implements View.OnClickListener {
    final KeywordSearchAdapter adapter;
    final Book book;
    KeywordItemClickListener(KeywordSearchAdapter adapter, Book book) {
        this.adapter = adapter;
        this.book = book;
    }
    @Override
    public void onClick(View v) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onItemClick(v, book);
        }
    }
}
