package jp.co.telvezo.unlimitedcontents.api;

/**
 * Holds the review ID returned by a post. The ID may be null.
 */
public class ReviewPostResult {
    private final String reviewId;

    ReviewPostResult(String reviewId) {
        this.reviewId = reviewId;
    }

    public String getReviewId() {
        return reviewId;
    }
}
