/*
 * Feeds the ReviewCursorLoader results for one list type into the fragment's cursorAdapter,
 * building each loader from the fragment's activity and book.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication;

import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;

class ReviewCursorLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final PersonalCommunicationListFragment fragment;
    final ReviewListType sortType;

    ReviewCursorLoaderCallbacks(PersonalCommunicationListFragment fragment, ReviewListType sortType) {
        this.fragment = fragment;
        this.sortType = sortType;
    }

    public void onCursorLoaded(Loader loader, Cursor cursor) {
        this.fragment.cursorAdapter.swapCursor(cursor);
    }

    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new ReviewCursorLoader(this.fragment.getActivity(), this.fragment.book, this.sortType);
    }

    public void onLoadFinished(Loader loader, Object data) {
        onCursorLoaded(loader, (Cursor) data);
    }

    public void onLoaderReset(Loader loader) {
        // Dropping the cursor here stops the adapter from reading a cursor the loader is about to
        // close; swapCursor leaves closing to the loader.
        this.fragment.cursorAdapter.swapCursor(null);
    }
}
