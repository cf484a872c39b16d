package jp.co.telvezo.unlimitedcontents.network.ranking;

/**
 * ランキングの集計期間。
 * 1.day, 1.week, 1.month, 3.month, 6.month
 *
 * @see AbsRankingRequest
 */
public enum RankingTerm {

    /**
     * Each value is sent as the term parameter. URL encoding leaves these strings unchanged.
     */
    ONE_DAY("1.day"),
    ONE_WEEK("1.week"),
    ONE_MONTH("1.month"),
    THREE_MONTHS("3.month"),
    SIX_MONTHS("6.month");

    /**
     * APIに渡す期間の文字列
     */
    final String value;

    /**
     * set {@link RankingTerm#value} parameters
     *
     * @param s allocating {@link String}
     */
    RankingTerm(String s) {
        this.value = s;
    }

}
