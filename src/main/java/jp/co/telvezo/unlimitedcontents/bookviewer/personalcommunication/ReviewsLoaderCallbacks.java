/*
 * Runs ReviewsLoader for the activity's book and category list, then hands the finished
 * ReviewsResult to the given listener, which may be null.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;

import java.util.List;

class ReviewsLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final ReviewsLoadListener callback;
    final PersonalCommunicationActivity activity;
    final List reviews;

    ReviewsLoaderCallbacks(PersonalCommunicationActivity activity, List reviews, ReviewsLoadListener callback) {
        this.activity = activity;
        this.reviews = reviews;
        this.callback = callback;
    }

    public void onReviewsLoaded(Loader loader, ReviewsResult result) {
        // With no listener the result is dropped; the loader has already saved any fetched pages.
        if (this.callback != null) {
            this.callback.onResult(result);
        }
    }

    public Loader<ReviewsResult> onCreateLoader(int id, Bundle args) {
        Loader<ReviewsResult> loader = new ReviewsLoader(this.activity, this.activity.book.getContentId(), this.reviews);
        // ReviewsLoader does not override onStartLoading, so this forceLoad is what starts the
        // download.
        loader.forceLoad();
        return loader;
    }

    public void onLoadFinished(Loader loader, Object data) {
        onReviewsLoaded(loader, (ReviewsResult) data);
    }

    public void onLoaderReset(Loader loader) {
    }
}
