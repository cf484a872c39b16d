/*
 * Collects a title, a message, three button labels and the pv and nextPv numbers through chained
 * setters, then passes them all to the Profile constructor in build.
 */
package jp.co.telvezo.unlimitedcontents.model.profile;

public class PvProfileBuilder {
    private String message;
    private String title;
    private String buttonProfileTitle;
    private String buttonLaterTitle;
    private String buttonDenialTitle;
    private int pv;
    private int nextPv;

    /**
     * Package-private, so only code in the profile package can create one.
     */
    PvProfileBuilder() {
    }

    /**
     * Unset ints stay 0 and unset strings stay null.
     */
    public Profile build() {
        // Five adjacent String arguments share one type, so their order here must match the
        // Profile constructor exactly; a swap would compile and silently exchange texts.
        return new Profile(this.message, this.title, this.buttonProfileTitle, this.buttonLaterTitle, this.buttonDenialTitle, this.pv, this.nextPv);
    }

    public PvProfileBuilder pv(int pv) {
        this.pv = pv;
        return this;
    }

    public PvProfileBuilder message(String message) {
        this.message = message;
        return this;
    }

    public PvProfileBuilder nextPv(int nextPv) {
        this.nextPv = nextPv;
        return this;
    }

    public PvProfileBuilder title(String title) {
        this.title = title;
        return this;
    }

    public PvProfileBuilder buttonProfileTitle(String buttonProfileTitle) {
        this.buttonProfileTitle = buttonProfileTitle;
        return this;
    }

    public PvProfileBuilder buttonLaterTitle(String buttonLaterTitle) {
        this.buttonLaterTitle = buttonLaterTitle;
        return this;
    }

    public PvProfileBuilder buttonDenialTitle(String buttonDenialTitle) {
        this.buttonDenialTitle = buttonDenialTitle;
        return this;
    }

    @Override
    public String toString() {
        // Reports the builder's current fields, with an unset string shown as null.
        return "PvProfile.PvProfileBuilder(message=" + this.message + ", title=" + this.title + ", buttonProfileTitle=" + this.buttonProfileTitle + ", buttonLaterTitle=" + this.buttonLaterTitle + ", buttonDenialTitle=" + this.buttonDenialTitle + ", pv=" + this.pv + ", nextPv=" + this.nextPv + ")";
    }
}
