/*
 * One search hit (content code, page, score), filled directly by SearchResponseParser through
 * package-private fields.
 */
package jp.co.telvezo.unlimitedcontents.api;

public class SearchItem {
    String contentCode;
    int page;
    double score;

    public String getContentCode() {
        return contentCode;
    }

    public int getPage() {
        return page;
    }

    public double getScore() {
        return score;
    }
}
