/*
 * CountListener whose onCounted discards the book and count it receives.
 */
package jp.co.telvezo.unlimitedcontents.favorite;

import jp.co.telvezo.unlimitedcontents.model.Book;

class NoOpCountListener implements CountListener {
    final FavoriteAdapter outer;

    NoOpCountListener(final FavoriteAdapter outer) {
        this.outer = outer;
    }

    @Override
    public void onCounted(final Book book, final int count) {
        // Nothing to do.
    }
}
