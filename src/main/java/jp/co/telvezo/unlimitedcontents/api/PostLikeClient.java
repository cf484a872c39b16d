/*
 * Posts a favorite for one review to the analytics host, sending only a Bearer token header and an
 * empty parameter map, and reports the outcome as a boolean.
 */
package jp.co.telvezo.unlimitedcontents.api;

import android.content.Context;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * レビューに「いいね」を送るクライアントのロジッククラス。
 */
public class PostLikeClient {
    private final long reviewId;
    private final String accessToken;
    private final Context context;

    private final static String TAG = "PostLike";

    private final static String FAVORITE_PATH_FORMAT = "/api/client/reviews/%d/favorite";

    private final static String AUTH_HEADER = "Authorization";
    private final static String BEARER_PREFIX = "Bearer ";

    /**
     * コンストラクタ。
     *
     * @param reviewId    「いいね」を送るレビューのID。
     * @param accessToken Authorization ヘッダに使用するアクセストークン。
     * @param context     アプリケーションコンテキスト。
     */
    public PostLikeClient(long reviewId, String accessToken, Context context) {
        this.reviewId = reviewId;
        this.accessToken = accessToken;
        this.context = context;
    }

    /**
     * 「いいね」を送る。
     *
     * @return 送信結果。送信が成功した場合は true、失敗した場合は false。
     * @throws IOException 送信時に入出力エラーが発生した場合にスローされる。
     */
    public boolean postFavorite() throws IOException, HttpResponseException {
        String pathString = "https://" + HostConfig.getAnalyticsHost() + String.format(FAVORITE_PATH_FORMAT, reviewId);
        URL url = new URL(pathString);

        // BooleanHttpClient counts only HTTP 201 as success and turns a parsed response into true.
        BooleanHttpClient client = new BooleanHttpClient();

        Map<String, String> headers = new HashMap<>();
        headers.put(AUTH_HEADER, BEARER_PREFIX + accessToken);

        // The body map stays empty; the review is identified only by the path.
        Map<String, String> params = new HashMap<>();

        return (Boolean) client.postWithFlag(url, headers, params, context, false);
    }
}
