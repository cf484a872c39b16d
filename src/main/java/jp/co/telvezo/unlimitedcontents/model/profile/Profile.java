package jp.co.telvezo.unlimitedcontents.model.profile;

/**
 * Content of the profile-registration prompt, from the "pv_profile" row of the catalogue. pv and
 * nextPv are counts of pages viewed: the prompt shows once pv pages were viewed, and again after
 * nextPv more pages once the user chose "later" (the count restarts at that choice).
 */
public class Profile {
    private final String message;
    private final String title;
    private final String buttonProfileTitle;
    private final String buttonLaterTitle;
    private final String buttonDenialTitle;
    private final int pv;
    private final int nextPv;

    Profile(String message, String title, String buttonProfileTitle, String buttonLaterTitle,
            String buttonDenialTitle, int pv, int nextPv) {
        this.message = message;
        this.title = title;
        this.buttonProfileTitle = buttonProfileTitle;
        this.buttonLaterTitle = buttonLaterTitle;
        this.buttonDenialTitle = buttonDenialTitle;
        this.pv = pv;
        this.nextPv = nextPv;
    }

    public static PvProfileBuilder builder() {
        return new PvProfileBuilder();
    }

    /**
     * Never after a denial; after "later" the count is compared with nextPv, before it with pv.
     */
    public boolean shouldShow(boolean later, boolean denied, int pvCount) {
        if (denied) {
            return false;
        }
        return pvCount >= (later ? nextPv : pv);
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public String getButtonProfileTitle() {
        return buttonProfileTitle;
    }

    public String getButtonLaterTitle() {
        return buttonLaterTitle;
    }

    public String getButtonDenialTitle() {
        return buttonDenialTitle;
    }

    public int getPv() {
        return pv;
    }

    public int getNextPv() {
        return nextPv;
    }

    public String getRegisterText() {
        return buttonProfileTitle;
    }

    public String getLaterText() {
        return buttonLaterTitle;
    }

    public String getDenyText() {
        return buttonDenialTitle;
    }
}
