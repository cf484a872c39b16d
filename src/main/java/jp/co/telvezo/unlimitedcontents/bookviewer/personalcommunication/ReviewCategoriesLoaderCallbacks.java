/*
 * Connects ReviewCategoriesLoader to the list fragment. A finished load stores its categories on
 * the fragment. A failure hides the progress and shows a category error with the response code.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;

import jp.co.telvezo.unlimitedcontents.log.AppLog;

class ReviewCategoriesLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final PersonalCommunicationListFragment fragment;

    ReviewCategoriesLoaderCallbacks(PersonalCommunicationListFragment fragment) {
        this.fragment = fragment;
    }

    public void handleCategoriesLoaded(Loader loader, ReviewCategoriesResult result) {
        if (result.isSuccess()) {
            AppLog.debug("PersonalCommunicationListFragment", "onLoadFinished");
            this.fragment.reviewCategories = result.getCategories();
            // The recent tab and the reviews load only while reloadPending is false. The flag is
            // then set true, so a later successful result just replaces reviewCategories.
            if (!this.fragment.reloadPending) {
                this.fragment.loadTab(ReviewListType.RECENT);
                this.fragment.loadReviews();
            }
            this.fragment.reloadPending = true;
            return;
        }
        this.fragment.hideProgress();
        this.fragment.showCategoryError(result.getErrorCode());
    }

    public Loader<ReviewCategoriesResult> onCreateLoader(int id, Bundle args) {
        Loader<ReviewCategoriesResult> loader = new ReviewCategoriesLoader(this.fragment.getActivity());
        // ReviewCategoriesLoader does not override onStartLoading, so without this forceLoad no
        // fetch would begin.
        loader.forceLoad();
        return loader;
    }

    public void onLoadFinished(Loader loader, Object data) {
        handleCategoriesLoaded(loader, (ReviewCategoriesResult) data);
    }

    public void onLoaderReset(Loader loader) {
    }
}
