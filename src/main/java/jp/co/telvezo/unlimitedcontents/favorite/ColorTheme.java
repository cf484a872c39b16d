/*
 * Three color themes are stored as a short string under one key, in the app's private
 * SharedPreferences file named after the package. load maps the stored string back to a constant.
 * save writes the constant's string synchronously with commit.
 */
package jp.co.telvezo.unlimitedcontents.favorite;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Color theme settings enum class.
 * 
 */
public enum ColorTheme {
    A("a"),
    B("b"),
    C("c");

    /**
     * Key shared by load and save.
     */
    private static final String THEME_KEY = "KEY_FAVORITE_COLOR_THEME";
    private final String value;

    private ColorTheme(final String value) {
        this.value = value;
    }

    /**
     * Getter for ColorTheme value.
     * 
     * @return ColorTheme 文字列
     */
    private String getValue() {
        return value;
    }

    /**
     * Any stored string matching no constant falls back to A.
     */
    private static ColorTheme fromValue(final String v) {
        for (final ColorTheme s : values()) {
            if (s.getValue().equals(v)) {
                return s;
            }
        }
        return A;
    }

    public static ColorTheme load(final Context context) {
        if (context != null) {
            // A null context returns A without reading preferences.
            final SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

            return fromValue(prefs.getString(THEME_KEY, A.getValue()));
        }
        return A;
    }

    public void save(final Context context) {
        if (context != null) {
            final SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            // commit writes synchronously before returning; its boolean result is not used here.
            prefs.edit().putString(THEME_KEY, getValue()).commit();
        }
    }
}
