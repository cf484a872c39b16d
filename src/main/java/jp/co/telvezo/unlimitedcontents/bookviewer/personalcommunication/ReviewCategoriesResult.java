/*
 * Outcome of a category load as ReviewCategoriesLoader fills it: success only for a non-empty
 * list, the fetched categories, and errorCode only on an HTTP error response.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication;

import java.util.List;

import jp.co.telvezo.unlimitedcontents.model.ReviewCategory;

public class ReviewCategoriesResult {
    List<ReviewCategory> categories;
    int errorCode;
    boolean success;

    public boolean isSuccess() {
        return this.success;
    }

    public List<ReviewCategory> getCategories() {
        return this.categories;
    }

    public int getErrorCode() {
        return this.errorCode;
    }
}
