package jp.co.telvezo.unlimitedcontents.model.review;

/**
 * Content of the app-review prompt, from the "review" row of the catalogue. elapse and
 * nextElapse are days: the prompt first shows elapse days after the first launch, and again
 * nextElapse days after the user chose "later". A negative value (missing in the JSON) never
 * shows it.
 */
public class Review {
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private final int elapse;
    private final String message;
    private final String title;
    private final int nextElapse;
    private final String buttonReviewTitle;
    private final String buttonLaterTitle;
    private final String buttonDenialTitle;

    Review(int elapse, String message, String title, int nextElapse, String buttonReviewTitle,
           String buttonLaterTitle, String buttonDenialTitle) {
        this.elapse = elapse;
        this.message = message;
        this.title = title;
        this.nextElapse = nextElapse;
        this.buttonReviewTitle = buttonReviewTitle;
        this.buttonLaterTitle = buttonLaterTitle;
        this.buttonDenialTitle = buttonDenialTitle;
    }

    public static ReviewBuilder builder() {
        return new ReviewBuilder();
    }

    /**
     * Never after a review or a denial. After "later", counts nextElapse days from that choice;
     * otherwise elapse days from the first launch. A time of -1 (never stored) never shows it.
     */
    public boolean shouldShow(boolean reviewed, boolean laterSelected, boolean denied,
                              long firstLaunchTime, long laterSelectedTime) {
        if (reviewed || denied) {
            return false;
        }
        long since = laterSelected ? laterSelectedTime : firstLaunchTime;
        int days = laterSelected ? nextElapse : elapse;
        if (since < 0 || days < 0) {
            return false;
        }
        return System.currentTimeMillis() - since >= days * DAY_MS;
    }

    public int getElapse() {
        return elapse;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public int getNextElapse() {
        return nextElapse;
    }

    public String getButtonReviewTitle() {
        return buttonReviewTitle;
    }

    public String getButtonLaterTitle() {
        return buttonLaterTitle;
    }

    public String getButtonDenialTitle() {
        return buttonDenialTitle;
    }

    public String getReviewText() {
        return buttonReviewTitle;
    }

    public String getLaterText() {
        return buttonLaterTitle;
    }

    public String getDenyText() {
        return buttonDenialTitle;
    }
}
