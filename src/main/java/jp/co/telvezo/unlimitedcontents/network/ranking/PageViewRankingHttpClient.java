/*
 * Builds page-view ranking entries: each item's content code is looked up in the client's book
 * list and wrapped with its rank in a PvRankingContent. It keeps the base required fields, so only
 * content_code must be present.
 */
package jp.co.telvezo.unlimitedcontents.network.ranking;

import java.util.List;

import jp.co.telvezo.unlimitedcontents.model.Book;
import jp.co.telvezo.unlimitedcontents.model.ranking.PvRankingContent;
import jp.co.telvezo.unlimitedcontents.util.JsonUtils;

import org.json.JSONObject;

/**
 * アクセスランキング(Response)を扱うクラス
 */
public class PageViewRankingHttpClient extends AbsRankingHttpClient<PvRankingContent> {

    protected PageViewRankingHttpClient(final List books) {
        super(books);
    }

    @Override
    PvRankingContent parseItem(JSONObject item, int rank) {
        return buildPageViewItem(item, rank);
    }

    PvRankingContent buildPageViewItem(JSONObject item, int rank) {
        final String contentCode = JsonUtils.optStringOrEmpty(item, CONTENT_CODE_KEY);
        // findBook may return null; the base parseJson then drops the entry.
        final Book book = findBook(contentCode);
        return new PvRankingContent(rank, book);
    }
}
