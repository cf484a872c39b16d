package jp.co.telvezo.unlimitedcontents;

/**
 * Attribute sets of the app's own views, as aapt makes them in R.styleable.
 */
public final class StyleableAttributes {
    /**
     * Indices 0 current, 1 max, 2 min, 3 suffix.
     */
    public static final int[] NumberPickerPreference = R.styleable.NumberPickerPreference;

    private StyleableAttributes() {
    }
}
