/*
 * Books are ordered by descending page count, and any book with a count of -1 goes after every
 * counted book. compare casts its arguments to AbstractContent and hands them to compareBooks.
 * compareBooks throws IllegalArgumentException unless both are Book. Below KITKAT, compareTimes is
 * used in place of Long.compare.
 */
package jp.co.telvezo.unlimitedcontents.f;

import android.os.Build;

import java.util.Comparator;

import jp.co.telvezo.unlimitedcontents.model.AbstractContent;
import jp.co.telvezo.unlimitedcontents.model.Book;

/**
 * ブックを比較する。
 * getPageCount()の大きい順となり、値が-1のブックは後ろに並ぶ。
 * どちらも-1の場合は更新日が新しい順番（大きい順）となる。
 */
@SuppressWarnings("rawtypes")
public class BookComparator implements Comparator {
    @SuppressWarnings("unused")
    private static final String TAG = "BookComparator";

    /**
     * Only the sign of the difference is used, so the result is always -1, 0 or 1; e.g. l=5, r=9
     * gives n=-4 and returns -1.
     */
    private static int compareTimes(final long l, final long r) {
        final long n = l - r;
        // lの方が小さい場合は、-1
        return (n < 0 ? -1 : (n == 0 ? 0 : 1));
    }

    /** ブックを比較する */
    @SuppressWarnings("unchecked")
    public int compareBooks(final AbstractContent o1, final AbstractContent o2) {
        if (!(o1 instanceof Book)) {
            throw new IllegalArgumentException();
        }
        if (!(o2 instanceof Book)) {
            throw new IllegalArgumentException();
        }

        final Book b1 = (Book) o1;
        final Book b2 = (Book) o2;
        final long p1 = b1.getPageCount();
        final long p2 = b2.getPageCount();
        // Example: p1=-1, p2=12 returns 1, so b1 sorts after b2. When both are -1, the negated
        // time comparison puts the later getUpdatedAt first.
        if (p1 == -1) {
            return (p2 == -1 ? -1 * (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? Long.compare(b1.getUpdatedAt().getTime(),
                    b2.getUpdatedAt().getTime()) : compareTimes(b1.getUpdatedAt().getTime(), b2.getUpdatedAt().getTime())) : 1);

        } else {
            // Negating reverses ascending order: p1=30, p2=10 gives 1, then -1, so the 30-page
            // book comes first. If only p2 is -1, returning -1 keeps b1 ahead.
            return (p2 == -1 ? -1 : -1 * (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? Long.compare(p1, p2) : compareTimes(p1, p2)));
        }
    }

    @Override
    public int compare(final Object o1, final Object o2) {
        return compareBooks((AbstractContent) o1, (AbstractContent) o2);
    }

}
