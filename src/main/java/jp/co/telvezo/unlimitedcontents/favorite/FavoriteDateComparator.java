package jp.co.telvezo.unlimitedcontents.favorite;

import java.util.Comparator;

import jp.co.telvezo.unlimitedcontents.model.Favorite;

/**
 * Comparator implementation to compare by favorite last read time (newest first).
 */
public class FavoriteDateComparator implements Comparator<Favorite> {

    /**
     * Larger last-read time sorts first, so the most recently read favorite heads the list.
     */
    public int compare(Favorite s, Favorite t) {
        if (s.getLastReadTime() < t.getLastReadTime()) {
            return 1;
        } else if (s.getLastReadTime() == t.getLastReadTime()) {
            return 0;
        } else {
            return -1;
        }
    }
}
