/*
 * Fetches review categories from the public master endpoint and turns the JSON array into
 * ReviewCategory objects. fetchCategories builds a ReviewCategoriesClient bound to this instance.
 * That client reads the body and passes the text to parseCategories, which keeps only entries that
 * carry non-null id, type and name values.
 */
package jp.co.telvezo.unlimitedcontents.api;

import android.content.Context;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jp.co.telvezo.unlimitedcontents.model.ReviewCategory;
import jp.co.telvezo.unlimitedcontents.util.JsonUtils;

/**
 * Web Service の review_categories を利用するクラス.<br>
 * 
 */
public class ReviewCategoriesApi {
    
    /** ロギング用. */
    private static final String TAG = "GetReviewCategories";
    
    /** CATEGORIES_PATH. */
    private static final String CATEGORIES_PATH = "/api/public/master/review_categories";
    
    /** レスポンスJSONのIDを表すキー. */
    private static final String ID_KEY = "id";
    
    /** レスポンスJSONのTypeを表すキー. */
    private static final String TYPE_KEY = "type";
    
    /** レスポンスJSONのNameを表すキー. */
    private static final String NAME_KEY = "name";
    
    /** context. */
    private final Context context;
    
    /**
     * Constructor.<br>
     * 
     * @param context アプリケーションコンテキスト
     */
    public ReviewCategoriesApi(Context context) {
        // The context is passed to the HTTP client on each fetch.
        this.context = context;
    }
    
    /**
     * 必須キーの有無を判定します.<br>
     * 
     * @param jsonObject JSONObject
     * 
     * @return 必須キーが存在すれば true
     */
    private boolean hasRequiredKeys(JSONObject jsonObject) {        
        // A null entry is treated as lacking the required keys, so the caller skips it.
        if (jsonObject == null) {
            return false;
        }

        for (String key : new String[] { ID_KEY, TYPE_KEY, NAME_KEY }) {
            // A key that is present but holds JSON null fails the check just like an absent key.
            if (!jsonObject.has(key) || jsonObject.isNull(key)) {
                return false;
            }
        }

        return true;
    }    

    /**
     * カテゴリの全件取得.
     * 
     * @return コンテンツのカテゴリ リスト
     * @throws HttpResponseException 
     */
    public List<ReviewCategory> fetchCategories() throws IOException, HttpResponseException {
        URL url = new URL("https://analytics.example" + CATEGORIES_PATH);
        // Each call uses a new client and an empty header map, so no authorization header is sent;
        // the cast relies on the client's parse result being this list.
        return (List<ReviewCategory>) new ReviewCategoriesClient(this).get(url, new java.util.HashMap<>(), context);
    }
    
    /**
     * レスポンスJSONよりコンテンツカテゴリ リストを取得します.<br>
     * 
     * @param json レスポンスのJSON文字列
     * 
     * @return コンテンツカテゴリ リスト
     * @throws JSONException
     */
    protected List<ReviewCategory> parseCategories(String json) throws JSONException {
        List<ReviewCategory> categories = new ArrayList<>();

        // A blank string yields an empty list; otherwise a top-level value that isn't a JSON array
        // throws JSONException to the caller.
        if (!org.apache.commons.lang3.StringUtils.isBlank(json)) {
            JSONArray categoriesJson = new JSONArray(json);
            for (int i = 0; i < categoriesJson.length(); i++) {
                JSONObject categoryJson = JsonUtils.getJSONObjectAt(categoriesJson, i);
                                
                // 必須キーの有無チェック. 
                if (!this.hasRequiredKeys(categoryJson)) {
                    continue;
                }
                
                ReviewCategory category = ReviewCategory.newBuilder()
                    .reviewCategoryId(Long.valueOf(JsonUtils.optLong(categoryJson, ID_KEY, 0)))
                    .type(JsonUtils.optInt(categoryJson, TYPE_KEY, 0))
                    .name(JsonUtils.optStringOrEmpty(categoryJson, NAME_KEY))
                    .build();
                
                // Categories keep the order of the response array.
                categories.add(category);
            }
        }
        return categories;
    }    
}
