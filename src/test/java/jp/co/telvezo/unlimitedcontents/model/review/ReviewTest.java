package jp.co.telvezo.unlimitedcontents.model.review;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ReviewTest {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private final Review review = Review.builder().setElapse(3).setNextElapse(7).build();

    @Test
    public void showsAfterElapseDaysFromFirstLaunchThenNextElapseAfterLater() {
        long now = System.currentTimeMillis();
        assertFalse(review.shouldShow(false, false, false, now - 2 * DAY, -1));
        assertTrue(review.shouldShow(false, false, false, now - 3 * DAY, -1));
        assertFalse(review.shouldShow(false, true, false, now - 30 * DAY, now - 6 * DAY));
        assertTrue(review.shouldShow(false, true, false, now - 30 * DAY, now - 7 * DAY));
    }

    @Test
    public void neverShowsAfterReviewOrDenial() {
        long longAgo = System.currentTimeMillis() - 100 * DAY;
        assertFalse(review.shouldShow(true, false, false, longAgo, -1));
        assertFalse(review.shouldShow(false, false, true, longAgo, -1));
    }
}
