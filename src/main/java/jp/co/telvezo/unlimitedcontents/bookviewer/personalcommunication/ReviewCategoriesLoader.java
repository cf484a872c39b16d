/*
 * Background loader for review categories. loadInBackground runs one CategoriesFetchTask with
 * retries, saves a non-empty list in the local database and reports the outcome as a
 * ReviewCategoriesResult, which ReviewCategoriesLoaderCallbacks consumes.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication;

import android.content.AsyncTaskLoader;
import android.content.Context;

import java.util.List;

import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.api.RetryConnection;
import jp.co.telvezo.unlimitedcontents.database.DatabaseFacade;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.ReviewCategory;

public class ReviewCategoriesLoader extends AsyncTaskLoader {
    private static final String LOG_TAG = "ReviewCategoriesLoader";
    private static final int RETRY_COUNT = 3;
    private static final int TIMEOUT_MS = 3000;

    public ReviewCategoriesLoader(Context context) {
        super(context);
    }

    /**
     * A null or empty list counts as failure: it is not saved and gets no error code, so errorCode
     * stays 0. An HttpResponseException instead records its response code, with success left
     * false.
     */
    public ReviewCategoriesResult loadCategories() {
        RetryConnection<List<ReviewCategory>> task = new CategoriesFetchTask(this, getContext(), 3, 3000L);
        ReviewCategoriesResult result = new ReviewCategoriesResult();
        try {
            // The cast is unchecked; it holds whatever fetchCategories returned.
            result.categories = (List) task.executeWithRetry();
            boolean loaded = result.categories != null && !result.categories.isEmpty();
            result.success = loaded;
            if (result.success) {
                DatabaseFacade.getInstance().saveReviewCategories(result.categories);
            } else {
                AppLog.debug(LOG_TAG, "loadInBackground: failed");
            }
        } catch (HttpResponseException e) {
            result.errorCode = e.getResponseCode();
        }
        return result;
    }

    public Object loadInBackground() {
        return loadCategories();
    }
}
