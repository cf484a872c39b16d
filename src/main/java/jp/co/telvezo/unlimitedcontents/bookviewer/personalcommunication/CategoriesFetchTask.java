/*
 * Adapts the review-categories API to RetryConnection. The retry machinery calls doRequest, which
 * builds a ReviewCategoriesApi from the owning loader's context and returns its category list, so
 * ReviewCategoriesLoader gets that list back from executeWithRetry.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication;

import android.content.Context;

import java.io.IOException;
import java.util.List;

import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.api.ReviewCategoriesApi;
import jp.co.telvezo.unlimitedcontents.api.RetryConnection;
import jp.co.telvezo.unlimitedcontents.model.ReviewCategory;

class CategoriesFetchTask extends RetryConnection {
    final ReviewCategoriesLoader loader;

    /**
     * retryCount and interval go straight to RetryConnection; ReviewCategoriesLoader passes 3 and
     * 3000.
     */
    CategoriesFetchTask(ReviewCategoriesLoader reviewCategoriesLoader, Context context, int retryCount, long interval) {
        super(context, retryCount, interval);
        this.loader = reviewCategoriesLoader;
    }

    protected List<ReviewCategory> fetchCategories() throws IOException, HttpResponseException {
        return new ReviewCategoriesApi(this.loader.getContext()).fetchCategories();
    }

    protected Object doRequest() throws IOException, HttpResponseException {
        return fetchCategories();
    }
}
