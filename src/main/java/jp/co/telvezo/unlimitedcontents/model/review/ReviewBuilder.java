/*
 * Gathers the review dialog settings (two int timings plus a message, a title and three button
 * labels) through chained setters and passes them to the Review constructor in build. Unset ints
 * stay 0 and unset strings stay null. The constructor is package-private, so creation is confined
 * to this package, where ReviewDialogStorage reaches it through Review.builder().
 */
package jp.co.telvezo.unlimitedcontents.model.review;

public class ReviewBuilder {
    private int elapse;
    private String message;
    private String title;
    private int nextElapse;
    private String buttonReviewTitle;
    private String buttonLaterTitle;
    private String buttonDenialTitle;

    ReviewBuilder() {
    }

    public Review build() {
        // Arguments are positional: elapse, message, title, nextElapse, then the review, later and
        // denial labels, which must match Review's constructor; each call makes a new Review from
        // the current values.
        return new Review(elapse, message, title, nextElapse, buttonReviewTitle, buttonLaterTitle, buttonDenialTitle);
    }

    public ReviewBuilder setElapse(int elapse) {
        this.elapse = elapse;
        return this;
    }

    public ReviewBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public ReviewBuilder setNextElapse(int nextElapse) {
        this.nextElapse = nextElapse;
        return this;
    }

    public ReviewBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ReviewBuilder setButtonReviewTitle(String buttonReviewTitle) {
        this.buttonReviewTitle = buttonReviewTitle;
        return this;
    }

    public ReviewBuilder setButtonLaterTitle(String buttonLaterTitle) {
        this.buttonLaterTitle = buttonLaterTitle;
        return this;
    }

    public ReviewBuilder setButtonDenialTitle(String buttonDenialTitle) {
        this.buttonDenialTitle = buttonDenialTitle;
        return this;
    }

    @Override
    public String toString() {
        return "Review.ReviewBuilder(elapse=" + this.elapse + ", message=" + this.message + ", title=" + this.title + ", nextElapse=" + this.nextElapse + ", buttonReviewTitle=" + this.buttonReviewTitle + ", buttonLaterTitle=" + this.buttonLaterTitle + ", buttonDenialTitle=" + this.buttonDenialTitle + ")";
    }
}
