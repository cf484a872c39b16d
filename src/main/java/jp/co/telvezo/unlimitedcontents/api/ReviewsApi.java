/*
 * Fetches reviews for one content item and turns the JSON response into a ReviewsResult. The
 * constructor fixes every request parameter. fetchReviews picks the public or the client endpoint
 * depending on whether an access token is present, and adds a bearer Authorization header only for
 * the client endpoint. It then passes a ReviewsHttpClient bound to this instance to the inherited
 * get. parseReviews takes the body text, reads the total from meta and maps each complete detail
 * entry to a PersonalCommunication. It resolves each entry's category against the list given at
 * construction.
 */
package jp.co.telvezo.unlimitedcontents.api;

import android.content.Context;

import java.io.IOException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jp.co.telvezo.unlimitedcontents.model.PersonalCommunication;
import jp.co.telvezo.unlimitedcontents.model.ReviewCategory;
import jp.co.telvezo.unlimitedcontents.util.JsonUtils;

/**
 * Web Service の reviews を利用するクラス.<br>
 * 
 */
public class ReviewsApi {
    
    /** ロギング用. */
    private static final String TAG = "GetReviews";
    
    /** CLIENT_PATH. */
    private static final String CLIENT_PATH = "/api/client/reviews?content_code=%s&limit=%d";
    
    /** CLIENT_PAGED_PATH. */
    private static final String CLIENT_PAGED_PATH = "/api/client/reviews?content_code=%s&limit=%d&offset=%d";
    
    /** PUBLIC_PATH. */
    private static final String PUBLIC_PATH = "/api/public/reviews?content_code=%s&limit=%d";
    
    /** PUBLIC_PAGED_PATH. */
    private static final String PUBLIC_PAGED_PATH = "/api/public/reviews?content_code=%s&limit=%d&offset=%d";
    
    /** ヘッダでアクセストークンを指定するための値様式. */
    private static final String BEARER_PREFIX = "Bearer ";
    
    /** 認証に利用するアクセストークンを表すヘッダ文字列. */
    private static final String AUTH_HEADER = "Authorization";
    
    /** レスポンスのJSON内で評価リストとしての値を表すキー. */
    private static final String DETAIL_KEY = "detail";
    
    /** レスポンスJSONのIDを表すキー. */
    private static final String ID_KEY = "id";
    
    /** レスポンスJSONのコンテンツコードを表すキー. */
    private static final String CONTENT_CODE_KEY = "content_code";
    
    /** レスポンスJSONのレビューカテゴリを表すキー. */
    private static final String REVIEW_CATEGORY_ID_KEY = "review_category_id";
    
    /** レスポンスJSONのコメントを表すキー. */
    private static final String REVIEW_KEY = "review";
    
    /** レスポンスJSONのコンテンツのページを表すキー. */
    private static final String PAGE_KEY = "page";

    /** レスポンスJSONのユーザの情報を表すキー. */
    private static final String UID_KEY = "uid";
    
    /** レスポンスJSONのニックネームを表すキー. */
    private static final String NICK_NAME_KEY = "nick_name";
    
    /** レスポンスJSONのコメントが自分のものかを表すキー. */
    private static final String MYSELF_KEY = "myself";
    
    /** レスポンスJSONの投稿日時を表すキー. */
    private static final String POSTED_AT_KEY = "posted_at";
    
    /** レスポンスJSONのいいねの数を表すキー. */
    private static final String FAVORITE_COUNTS_KEY = "favorite_counts";
    
    /** レスポンスJSONの始点xを表すキー. */
    private static final String X1_KEY = "x1";
    
    /** レスポンスJSONの始点yを表すキー. */
    private static final String Y1_KEY = "y1";
    
    /** レスポンスJSONの終点xを表すキー. */
    private static final String X2_KEY = "x2";
    
    /** レスポンスJSONの終点yを表すキー. */
    private static final String Y2_KEY = "y2";
    
    /** レスポンスJSONの解像度を表すキー. */
    private static final String RESOLUTION_KEY = "resolution";

    /** レビュー カテゴリ リスト. */
    private final List<ReviewCategory> categories;
    
    /** 対象コンテンツのコード. */
    private final String contentCode;

    /** アクセストークン. */
    private final String accessToken;
    
    /** limit. */
    private final int limit;
    
    /** offset. */
    private final Long offset;
    
    /** context. */
    private final Context context;
    
    /**
     * Constructor.<br>
     * 
     * @param accessToken アクセストークン
     * @param contentCode 対象コンテンツのコード
     * @param limit リミット
     * @param offset オフセット。nullの場合は指定しない
     * @param categories コンテンツのカテゴリ リスト
     * @param context アプリケーションコンテキスト
     */
    public ReviewsApi(String accessToken, String contentCode, int limit, Long offset, List<ReviewCategory> categories, Context context) {
        this.accessToken = accessToken;
        this.contentCode = contentCode;
        this.limit = limit;
        // A null offset makes fetchReviews use the unpaged path templates.
        this.offset = offset;
        // The categories are used only to resolve each review's category id in parseReviews; the
        // list reference is kept as given.
        this.categories = categories;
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
        // A null entry counts as incomplete and is skipped.
        if (jsonObject == null) {
            return false;
        }

        // All fifteen keys must be present and non-null; a review missing any one of them, even a
        // single coordinate, is dropped entirely.
        for (String key : new String[] { ID_KEY, CONTENT_CODE_KEY,
                REVIEW_CATEGORY_ID_KEY, REVIEW_KEY, PAGE_KEY, UID_KEY,
                NICK_NAME_KEY, MYSELF_KEY, POSTED_AT_KEY,
                FAVORITE_COUNTS_KEY, X1_KEY, Y1_KEY, X2_KEY, Y2_KEY,
                RESOLUTION_KEY }) {
            if (!jsonObject.has(key) || jsonObject.isNull(key)) {
                return false;
            }
        }

        return true;
    }
    
    /**
     * 投稿日のパースを行います.<br>
     * 
     * @param postedAt 投稿日時の文字列
     * 
     * @return 投稿日。パースに失敗した場合は現在日時
     */
    private Date parseDate(String postedAt) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        try {
            date = df.parse(postedAt);
            // Adds nine hours, 9 × 60 × 60 × 1000 = 32,400,000 ms, to the parsed value, so a
            // posted time of 15:00:00 becomes 00:00:00 on the next day. Parsing uses the device's
            // default time zone.
            long time = date.getTime() + (9 * 60 * 60 * 1000);
            date = new Date(time);
        } catch (ParseException e) {
            // An unparsable or empty string falls back to the current time instead of failing the
            // review.
            date = new Date();
        }
        return date;
    }
    
    /**
     * レスポンス ReviewsResult を返します.<br>
     * 
     * @return ReviewsResult インスタンス
     * @throws IOException 
     * @throws HttpResponseException 
     */
    public ReviewsResult fetchReviews() throws IOException, HttpResponseException {
        String path;
        // A new client is built for each fetch and bound to this instance.
        ReviewsHttpClient client = new ReviewsHttpClient(this);
        Map<String, String> headerMap = new HashMap<>();
        // A null, empty or whitespace-only token selects the public endpoints and sends no
        // Authorization header.
        if (org.apache.commons.lang3.StringUtils.isBlank(this.accessToken)) {
            if (offset != null) {
                // Because offset is a Long, %d formats it directly.
                path = String.format(PUBLIC_PAGED_PATH, this.contentCode, this.limit, this.offset);                
            } else {
                path = String.format(PUBLIC_PATH, this.contentCode, this.limit);
            }
        } else {
            if (offset != null) {
                // For example, content code "C1", limit 20 and offset 40 give
                // "/api/client/reviews?content_code=C1&limit=20&offset=40".
                path = String.format(CLIENT_PAGED_PATH, this.contentCode, this.limit, this.offset);                
            } else {
                path = String.format(CLIENT_PATH, this.contentCode, this.limit);
            }
            // The header value is "Bearer " followed by the token, for example "Bearer abc" for
            // the token "abc".
            headerMap.put(AUTH_HEADER, BEARER_PREFIX + this.accessToken);
        }

        URL url = new URL("https://analytics.example" + path);
        // The cast relies on the client's parse result being a ReviewsResult or null.
        return (ReviewsResult) client.get(url, headerMap, context);
    }
    
    /**
     * レスポンスJSONよりレビュー リストを取得します.<br>
     * 
     * @param json レスポンスのJSON文字列
     * 
     * @return レビュー リスト
     * @throws JSONException
     */
    protected ReviewsResult parseReviews(String json) throws JSONException {
        ReviewsResult reviewsResult = null;
        
        // A blank body returns null rather than an empty result, unlike the categories parser.
        if (!org.apache.commons.lang3.StringUtils.isBlank(json)) {
            // A body that isn't a JSON object throws JSONException to the caller.
            JSONObject jsonObj = new JSONObject(json);
            JSONObject meta = JsonUtils.optJSONObject(jsonObj, "meta");
            reviewsResult = new ReviewsResult();
            // total comes from meta.counts with a default of 0, and it doesn't depend on how many
            // entries pass the key check below.
            reviewsResult.total = JsonUtils.optLong(meta, "counts", 0);
            JSONArray reviewsArray = JsonUtils.optJSONArray(jsonObj, DETAIL_KEY);
            for (int i = 0; i < reviewsArray.length(); i++) {
                JSONObject jsonAt = JsonUtils.getJSONObjectAt(reviewsArray, i);
                
                // 必須キーの有無チェック. 
                if (!this.hasRequiredKeys(jsonAt)) {
                    // Skipped entries don't change total, which was already read from meta.
                    continue;
                }
                
                // The page defaults to 1 and the other numbers to 0. liked always starts false,
                // and the category is looked up with ReviewCategory.pickCategory in the list
                // passed to the constructor.
                PersonalCommunication review = PersonalCommunication.newBuilder()
                        .personalCommunicationId(JsonUtils.optLong(jsonAt, ID_KEY, 0))
                        .contentCode(JsonUtils.optStringOrEmpty(jsonAt, CONTENT_CODE_KEY))
                        .reviewCategory(ReviewCategory.pickCategory(categories, JsonUtils.optLong(jsonAt, REVIEW_CATEGORY_ID_KEY, 0)))
                        .review(JsonUtils.optStringOrEmpty(jsonAt, REVIEW_KEY))
                        .page(JsonUtils.optInt(jsonAt, PAGE_KEY, 1))
                        .uid(JsonUtils.optStringOrEmpty(jsonAt, UID_KEY))
                        .nickName(JsonUtils.optStringOrEmpty(jsonAt, NICK_NAME_KEY))
                        .myself(JsonUtils.optBoolean(jsonAt, MYSELF_KEY, false))
                        .postedAt(this.parseDate(JsonUtils.optStringOrEmpty(jsonAt, POSTED_AT_KEY)))
                        .favoriteCounts(JsonUtils.optInt(jsonAt, FAVORITE_COUNTS_KEY, 0))
                        .liked(false)
                        .x1(JsonUtils.optInt(jsonAt, X1_KEY, 0))
                        .y1(JsonUtils.optInt(jsonAt, Y1_KEY, 0))
                        .x2(JsonUtils.optInt(jsonAt, X2_KEY, 0))
                        .y2(JsonUtils.optInt(jsonAt, Y2_KEY, 0))
                        .resolution(JsonUtils.optInt(jsonAt, RESOLUTION_KEY, 0))
                        .build();
                
                // Reviews keep the order of the detail array.
                reviewsResult.reviews.add(review);
            }
        }
        return reviewsResult;
    }    
}
