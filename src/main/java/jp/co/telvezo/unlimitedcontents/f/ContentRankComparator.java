/*
 * Sorts content by getRecommend() from highest to lowest, with compare delegating straight to
 * compareRank.
 */
package jp.co.telvezo.unlimitedcontents.f;

import java.util.Comparator;

import jp.co.telvezo.unlimitedcontents.model.AbstractContent;

/**
 * "rank"順に並び変えるようにする。
 */
public class ContentRankComparator implements Comparator<AbstractContent> {
    /**
     * コンテンツを"rank"で降順に並べ変える。
     * 
     * @param lhs
     *            比較対象
     * @param rhs
     *            比較対象
     * @return 比較結果
     */
    public int compareRank(final AbstractContent lhs, final AbstractContent rhs) {
        // Negating the difference flips the order: values 3 and 7 give (3-7)*-1 = 4, so the 7
        // comes first.
        return (lhs.getRecommend() - rhs.getRecommend()) * -1;
    }

    @Override
    public int compare(final AbstractContent lhs, final AbstractContent rhs) {
        return compareRank(lhs, rhs);
    }

}
