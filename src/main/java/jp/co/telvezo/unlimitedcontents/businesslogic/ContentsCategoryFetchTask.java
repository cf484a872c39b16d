/*
 * Fetches the review category list through ReviewCategoriesApi as a RetryConnection, returning it
 * from doRequest. BusinessLogic.updateRankings uses the result to save categories and request one
 * review ranking for each category.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.content.Context;

import java.io.IOException;
import java.util.List;

import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.api.ReviewCategoriesApi;
import jp.co.telvezo.unlimitedcontents.api.RetryConnection;
import jp.co.telvezo.unlimitedcontents.model.ReviewCategory;

final class ContentsCategoryFetchTask extends RetryConnection {
    final Context requestContext;

    /**
     * The first context configures the base class, and requestContext builds the API;
     * BusinessLogic passes the same context for both.
     */
    ContentsCategoryFetchTask(Context context, int retryCount, long timeoutMs, Context requestContext) {
        super(context, retryCount, timeoutMs);
        this.requestContext = requestContext;
    }

    protected List<ReviewCategory> fetchContentsCategories() throws IOException, HttpResponseException {
        final ReviewCategoriesApi api = new ReviewCategoriesApi(requestContext);
        final List<ReviewCategory> categories = api.fetchCategories();
        return categories;
    }

    @Override
    protected Object doRequest() throws IOException, HttpResponseException {
        return fetchContentsCategories();
    }
}
