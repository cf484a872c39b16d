package jp.co.telvezo.unlimitedcontents.favorite;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings for style of Favorite view.
 * <p>
 * Style includes <b>List</b> and <b>Grid</b> style. This is enum class.
 */
public enum ViewStyle {
    /** グリッド表示 */
    GRID_VIEW(1),
    /** リスト表示 */
    LIST_VIEW(2);

    /** 表示スタイルを保持するキー */
    private static final String SHOW_STYLE_KEY = "KEY_FAVORITE_SHOW_STYLE";
    /**
     * The code is the value stored in preferences. Changing an existing code makes saved settings
     * load as GRID_VIEW.
     */
    private final int code;

    private ViewStyle(final int code) {
        this.code = code;
    }

    /**
     * Get ViewStyle from code.
     * <p>
     * Returns GRID_VIEW if no style has the code.
     * 
     * @param c code
     * @return ViewStyle
     */
    private static ViewStyle fromCode(final int c) {
        for (final ViewStyle s : values()) {
            if (s.getCode() == c) {
                return s;
            }
        }
        return GRID_VIEW;
    }

    /**
     * Load Style of context view.
     * 
     * @param context View
     * @return ViewStyle
     */
    @SuppressLint("CommitPrefEdits")
    public static ViewStyle load(final Context context) {
        if (context != null) {
            // Same preferences file, named after the package, as ColorTheme, so the keys must stay
            // distinct.
            final SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

            // A missing key defaults to GRID_VIEW's code, 1.
            return fromCode(prefs.getInt(SHOW_STYLE_KEY, GRID_VIEW.getCode()));
        }
        return GRID_VIEW;
    }

    /**
     * Getter for Favorite view code.
     * <p>
     * This return int code.
     * 
     * @return int code
     */
    private int getCode() {
        return code;
    }

    /**
     * Save Setting for style of context view.
     * 
     * @param context View
     */
    @SuppressLint("CommitPrefEdits")
    public void save(final Context context) {
        if (context != null) {
            final SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            // commit writes synchronously on the calling thread.
            prefs.edit().putInt(SHOW_STYLE_KEY, getCode()).commit();
        }
    }

    /**
     * Judging Grid view style.
     * <p>
     * If it is grid view style, this return true
     * @return boolean
     */
    public boolean isGrid() {
        return GRID_VIEW.equals(this);
    }

    /**
     * Toggle view style with this method.
     * 
     * @return ViewStyle
     */
    public ViewStyle toggle() {
        // Flips between the two styles, e.g. LIST_VIEW becomes GRID_VIEW.
        return (GRID_VIEW.equals(this) ? LIST_VIEW : GRID_VIEW);
    }

}
