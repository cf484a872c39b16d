/*
 * Sorts topics newest first by their getUpdatedAt time in milliseconds, with compare delegating to
 * compareDates.
 */
package jp.co.telvezo.unlimitedcontents.f;

import java.util.Comparator;

import jp.co.telvezo.unlimitedcontents.model.Topic;

/**
 * トピックを日付で比較する。
 */
public class TopicDateComparator implements Comparator<Topic> {
    public int compareDates(final Topic t1, final Topic t2) {
        // Equal times give 0, so tied topics compare as equal.
        final long tm = t1.getUpdatedAt().getTime() - t2.getUpdatedAt().getTime();
        // tm< 0ならばt1の方が古いので新しい順に並べ変えるためには+１を返す。
        return (tm < 0 ? +1 : (tm == 0 ? 0 : -1));
    }

    @Override
    public int compare(final Topic t1, final Topic t2) {
        return compareDates(t1, t2);
    }

}
