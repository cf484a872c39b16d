/*
 * HTTP client for the review-categories request. It accepts only status 200, reads the body as
 * text and leaves JSON parsing to the owning ReviewCategoriesApi.
 */
package jp.co.telvezo.unlimitedcontents.api;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.ReviewCategory;

/**
 * ReviewCategoriesClient.<br>
 * 
 */
class ReviewCategoriesClient extends BaseHttpClient {

    /** api. */
    private final ReviewCategoriesApi api;

    /**
     * Constructor.<br>
     * 
     * @param api ReviewCategoriesApi
     */
    ReviewCategoriesClient(ReviewCategoriesApi api) {
        this.api = api;
    }

    @Override
    protected Boolean isSuccessCode(int code) {
        return HttpURLConnection.HTTP_OK == code;
    }

    /**
     * レスポンス InputStream からコンテンツカテゴリ リストを取得します.<br>
     * 
     * @param is レスポンス InputStream
     * 
     * @return コンテンツカテゴリ リスト
     */
    protected List<ReviewCategory> parseCategories(InputStream is) {
        List<ReviewCategory> reviewsCategories = new ArrayList<>();

        // A null stream gives an empty list rather than null.
        if (is == null) {
            return reviewsCategories;
        }
        
        try {
            String json = readText(is);
            if (!org.apache.commons.lang3.StringUtils.isBlank(json)) {
               // addAll runs only after the API parse has finished, so a JSONException anywhere in
               // the array leaves the list empty.
               reviewsCategories.addAll(this.api.parseCategories(json));
            }
        } catch (IOException | JSONException e) {
            // IO and JSON errors are only logged; the caller still gets the list, possibly empty.
            AppLog.error("GetReviewCategories", e.getMessage());
        }

        return reviewsCategories;
    }

    @Override
    protected Object parseResponse(InputStream bodyStream) {
        return parseCategories(bodyStream);
    }
}
