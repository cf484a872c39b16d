/*
 * Turns a ranking API response into a ranked list of up to ten entries matched against the
 * client's book list. parseResponse reads the body as text and passes it to parseJson. parseJson
 * walks the detail array in order, skips items missing required fields, has the subclass's
 * parseItem build each entry, and keeps only entries whose book was found and is not hidden.
 * Subclasses supply parseItem, may widen requiredFields and resolve content codes through
 * findBook. A read failure, a blank body, malformed JSON or a missing detail array each yield an
 * empty list rather than null.
 */
package jp.co.telvezo.unlimitedcontents.network.ranking;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jp.co.telvezo.unlimitedcontents.api.BaseHttpClient;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.Book;
import jp.co.telvezo.unlimitedcontents.model.ranking.AbsRankingContent;
import jp.co.telvezo.unlimitedcontents.util.JsonUtils;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ランキング取得(Response)の抽象クラス。
 *
 * @param <T> AbsRankingContentを継承するクラスを設定
 */
public abstract class AbsRankingHttpClient<T extends AbsRankingContent> extends BaseHttpClient {

    /**
     * Key of the content code in each ranking item; subclasses use it both for book lookup and for
     * required-field checks.
     */
    protected static final String CONTENT_CODE_KEY = "content_code";

    /**
     * ログ用タグ
     */
    private final static String rankingTag = "AbsHttpClientForGetRanking";

    /**
     * 表示数
     */
    private final static int MAX_ITEMS = 10;

    /**
     * ランキング配列のキー
     */
    private static final String DETAIL_KEY = "detail";

    /**
     * クライアントが持っている書籍一覧
     */
    private final List<Book> books;

    /**
     * Constructor.
     *
     * @param books コンテンツのリスト
     */
    protected AbsRankingHttpClient(final List<Book> books) {
        super();
        // Only the reference is stored, so findBook sees any later changes the caller makes to the
        // list; a null list makes every lookup return null.
        this.books = books;
    }

    /**
     * ステータスコードの判定処理
     *
     * @param statusCode ステータスコード
     * @return レスポンスコードが{@code http 200}の場合は{@code true}
     */
    @Override
    protected Boolean isSuccessCode(int statusCode) {
        return 200 == statusCode;
    }

    /**
     * 取得データを処理し、ランキングコンテンツのリストを作る処理
     *
     * @param stream データ
     * @return ランキングコンテンツのリスト(取得できない場合は空のリスト)
     */
    protected ArrayList<T> parseResponse(InputStream stream) {
        ArrayList<T> itemList;
        if (stream == null) {
            return new ArrayList<>();
        }
        try {
            String jsonText = readText(stream);
            if (StringUtils.isBlank(jsonText)) {
                AppLog.warn(rankingTag, "jsonText is blank...");
                return new ArrayList<>();
            } else {
                AppLog.debug(rankingTag, "jsonText: " + jsonText);
            }
            // parseJson returns null when the detail array is absent; that case is mapped to an
            // empty list.
            itemList = parseJson(jsonText);
            if (itemList == null) {
                itemList = new ArrayList<>();
            }
        } catch (IOException | JSONException e) {
            AppLog.error(rankingTag, e.getMessage());
            itemList = new ArrayList<>();
        }
        return itemList;
    }

    /**
     * データのパース処理。
     * detail配列のうち、必要なフィールドを持ち、書籍が見つかり非表示でないアイテムを
     * 最大{@link #MAX_ITEMS}件まで、配列の順に順位を付けて取り出す。
     *
     * @param jsonText データ
     * @return TRanking extends AbsRankingContentの配列(detail配列がない場合はnull)
     * @throws JSONException JSONの解析に失敗した場合
     */
    protected ArrayList<T> parseJson(String jsonText) throws JSONException {
        // Throws JSONException if the text is not a JSON object; parseResponse catches it.
        final JSONObject json = new JSONObject(jsonText);
        // detailタグ内に配列が入っているので、それを取得
        final JSONArray array = JsonUtils.optJSONArray(json, DETAIL_KEY);
        if (array == null) {
            return null;
        }
        ArrayList<T> itemList = new ArrayList<>();
        JSONObject item;
        T created;
        // 順位は、配列で取ってきた順番をそのまま使う
        for (int i = 0, rank = 1; i < array.length() && rank <= MAX_ITEMS; i++) {
            item = JsonUtils.getJSONObjectAt(array, i);
            if (hasRequiredFields(item)) {
                created = parseItem(item, rank);
                // An entry is dropped if parseItem returns null, its content code matched no book,
                // or the book is hidden.
                if (created != null && created.getBook() != null && !created.getBook().isHidden()) {
                    itemList.add(created);
                    // リストに追加したときだけ順位を進める
                    rank++;
                }
            }
        }
        return itemList;
    }

    /**
     * 各アイテムの生成
     *
     * @param item JSONオブジェクト
     * @param rank ランク
     * @return TRanking extends AbsRankingContentのコンテンツ
     */
    abstract T parseItem(JSONObject item, int rank);

    /**
     * 必要なフィールドがJSONのデータに含まれているか
     *
     * @param item JSONデータ
     * @return boolean {@code true}の場合は、必要なフィールドをすべて含んでいる
     */
    protected boolean hasRequiredFields(JSONObject item) {
        // A null item fails the check, and a field that is present but holds JSON null counts as
        // missing.
        if (item != null) {
            for (String field : requiredFields()) {
                if (!item.has(field) || item.isNull(field)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 必要なフィールドのキーを生成して戻す
     * <li>コンテンツコード</li>
     *
     * @return String[] 必要なフィールドのキー
     */
    protected String[] requiredFields() {
        // Subclasses override this to add keys; the base needs only the content code.
        return new String[]{CONTENT_CODE_KEY};
    }

    /**
     * 取得データを読み取る処理
     *
     * @param stream データ
     * @return ランキングコンテンツのリスト
     */
    protected Object parseStream(InputStream stream) {
        // Delegates to parseResponse, so it returns the same list with the same empty-list
        // fallbacks.
        return parseResponse(stream);
    }

    /**
     * 指定されたコンテンツコードを持つ書籍を探す。
     *
     * @param contentCode コンテンツコード
     * @return 書籍
     */
    protected Book findBook(String contentCode) {
        // Blank codes never match. Otherwise a linear scan returns the first book whose content id
        // equals the code, or null when none matches or the list is null.
        if (StringUtils.isBlank(contentCode)) {
            return null;
        }

        if (books != null) {
            for (Book book : books) {
                if (contentCode.equals(book.getContentId())) {
                    return book;
                }
            }
        }

        return null;
    }
}
