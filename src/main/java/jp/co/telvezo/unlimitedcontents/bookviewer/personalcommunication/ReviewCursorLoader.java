/*
 * Loads a cursor of one book's reviews from the local database, choosing the query by list type.
 * It reloads itself when a change is notified on the reviews content URI.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication;

import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;

import jp.co.telvezo.unlimitedcontents.AppConstants;
import jp.co.telvezo.unlimitedcontents.database.DatabaseFacade;
import jp.co.telvezo.unlimitedcontents.model.Book;

public class ReviewCursorLoader extends CursorLoader {
    private final Book book;
    private final ForceLoadContentObserver cursorObserver = new ForceLoadContentObserver();
    private final ReviewListType sortType;

    public ReviewCursorLoader(Context context, Book book, ReviewListType sortType) {
        super(context);
        this.book = book;
        this.sortType = sortType;
    }

    public Cursor loadInBackground() {
        Cursor cursor = null;
        // RECENT, FAVORITES and HISTORY map to the recent, popular and own-review queries.
        // sortType must not be null, since equals is called on it.
        if (this.sortType.equals(ReviewListType.RECENT)) {
            cursor = DatabaseFacade.getInstance().getRecentCommunications(this.book);
        } else if (this.sortType.equals(ReviewListType.FAVORITES)) {
            cursor = DatabaseFacade.getInstance().getPopularCommunications(this.book);
        } else if (this.sortType.equals(ReviewListType.HISTORY)) {
            cursor = DatabaseFacade.getInstance().getMyCommunications(this.book);
        }
        if (cursor != null) {
            // The notification URI plus ForceLoadContentObserver make any change notified on
            // reviewsContentUri force a fresh load of this loader.
            cursor.setNotificationUri(getContext().getContentResolver(), AppConstants.reviewsContentUri);
            cursor.registerContentObserver(this.cursorObserver);
        }
        return cursor;
    }
}
