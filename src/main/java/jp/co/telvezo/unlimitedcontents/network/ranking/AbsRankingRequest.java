/*
 * Builds and sends a GET request to the analytics host for a ranking. fetch takes parameters from
 * defaultParams, encodes them with buildQuery into a query string in sorted key order, appends
 * them to the subclass's path, and lets the client from createClient parse the response.
 * Subclasses fix the path, the client type and the term, and may add parameters by overriding
 * defaultParams. The books given at construction go to the client so ranking items can be matched
 * to books.
 */
package jp.co.telvezo.unlimitedcontents.network.ranking;

import android.content.Context;

import java.util.HashMap;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import jp.co.telvezo.unlimitedcontents.api.HostConfig;
import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.Book;
import jp.co.telvezo.unlimitedcontents.model.ranking.AbsRankingContent;

/**
 * ランキング取得(Request)の抽象クラス。書籍のランキング機能のうち、以下のAPIを利用する。
 * <ul>
 *   <li>閲覧ランキング</li>
 *   <li>評価ランキング</li>
 * </ul>
 *
 * @param <T> AbsRankingContentを継承するクラスを設定
 */
public abstract class AbsRankingRequest<T extends AbsRankingContent> {
    private final static String absGetRankingTag = "AbsGetRanking";

    /**
     * 視聴可能なコンテンツのみを取得するかを指定するパラメータのキー。
     */
    private static final String AVAILABLE_KEY = "available";

    /**
     * 集計の単位を指定するパラメータのキー。
     */
    private static final String GROUPING_KEY = "grouping";

    /**
     * 取得件数を指定するパラメータのキー。
     */
    private static final String LIMIT_KEY = "limit";

    /**
     * 集計期間を指定するパラメータのキー。
     * {@link RankingTerm#value}の値を使う
     */
    private static final String TERM_KEY = "term";

    /**
     * 取得件数の既定値
     */
    private static final int DEFAULT_LIMIT = 10;

    /**
     * 取得エンドポイントのパス([https][host]の後ろにつけるもの)
     */
    abstract String getPath();

    /**
     * ランキングと照合する書籍一覧
     */
    protected final List<Book> books;
    private final Context context;
    private final RankingTerm period;

    /**
     * Constructor.
     *
     * @param books     The book list
     * @param context   context
     * @param period    ランキング参照範囲(評価ランキング：「一ヶ月」,
     *                  アクセスランキング：「一週間」)
     */
    protected AbsRankingRequest(
            final List<Book> books, final Context context,
            final RankingTerm period) {
        this.books = books;
        this.context = context;
        this.period = period;
    }

    /**
     * TreeMapに保存済みの「キー」-「値」のセットを、
     * 値をurlエンコードした「キー=値」の形にして&で連結し、Stringに変換して戻す
     *
     * @param params {@link String}に変換する、{@link TreeMap}オブジェクト
     * @return 変換済み{@link String}
     */
    protected String buildQuery(TreeMap<String, String> params) {
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        // TreeMap iterates keys in ascending order, so the query is stable. For the base
        // parameters with a one-week term it is
        // available=true&grouping=content&limit=10&term=1.week.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!first) {
                builder.append("&");
            }
            // Keys are appended as given; only values are URL-encoded.
            builder.append(entry.getKey())
                    .append("=");

            // urlのエンコード処理
            try {
                // Java requires every platform to support UTF-8, so this exception is not
                // expected. Either way the key and = are already appended.
                builder.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                AppLog.error(absGetRankingTag, e.getMessage());
            }
            first = false;
        }
        return builder.toString();
    }

    /**
     * HTTPクライアントを生成
     *
     * @return HTTPクライアント
     */
    abstract AbsRankingHttpClient<T> createClient();

    /**
     * ランキングデータの取得処理
     *
     * @return ランキングコンテンツのリスト
     */
    @SuppressWarnings("unchecked")
    public ArrayList<T> fetch() throws IOException, HttpResponseException {
        // A subclass override of defaultParams takes effect here, so added parameters such as a
        // category id join the query.
        TreeMap<String, String> params = defaultParams();

        // ホストとパスとクエリからURLを生成
        final URL url = new URL(
                "https://" + HostConfig.getAnalyticsHost() + getPath() + "?"
                        + buildQuery(params));

        // Each fetch creates a fresh client through createClient.
        AbsRankingHttpClient<T> httpClient = createClient();
        // No headers are sent. The unchecked cast relies on get returning the list built by
        // AbsRankingHttpClient.parseResponse.
        return (ArrayList<T>) httpClient.get(url, new HashMap<>(), context);
    }

    /**
     * 既定のAPIリクエストに設定するパラメータを作成します。
     * 子クラスでオーバーライドしてパラメータを追加できます。
     *
     * @return 既定のパラメータ
     */
    protected TreeMap<String, String> defaultParams() {
        // A new map is built on each call, so subclasses can add entries to the map
        // super.defaultParams returns without affecting other requests.
        TreeMap<String, String> params = new TreeMap<>();

        params.put(AVAILABLE_KEY, "true");
        // コンテンツ単位で集計
        params.put(GROUPING_KEY, "content");
        // ランキング表示数
        params.put(LIMIT_KEY, String.valueOf(DEFAULT_LIMIT));

        // 集計期間
        params.put(TERM_KEY, period.value);

        return params;
    }
}
