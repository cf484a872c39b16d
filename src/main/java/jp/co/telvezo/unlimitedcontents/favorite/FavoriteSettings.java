package jp.co.telvezo.unlimitedcontents.favorite;

import android.content.Context;

/**
 * Setting to show Favorite items (Style and theme). 
 */
public class FavoriteSettings {
    private final ViewStyle style;
    private final ColorTheme theme;
    /**
     * Used when load gets a null context: grid view with theme A.
     */
    private static final FavoriteSettings DEFAULT = create(ViewStyle.GRID_VIEW, ColorTheme.A);

    private FavoriteSettings(final ViewStyle style, final ColorTheme theme) {
        this.style = style;
        this.theme = theme;
    }

    /**
     * Creates a FavoriteSettings class with some items.
     * 
     * @param style of the application
     * @param theme of the application
     * @return FavoriteSetting
     */
    public static FavoriteSettings create(final ViewStyle style, final ColorTheme theme) {
        return new FavoriteSettings(style, theme);
    }

    /**
     * Load Setting with context.
     * 
     * @param context of the settings
     * @return FavoriteSetting
     */
    public static FavoriteSettings load(final Context context) {
        // With a context, style and theme are read from preferences, each with its own default.
        return (context != null ? create(ViewStyle.load(context), ColorTheme.load(context)) : DEFAULT);
    }

    /**
     * Getter for ViewStyle.
     * 
     * @return ViewStyle
     */
    public ViewStyle getStyle() {
        return style;
    }

    /**
     * Saves the style and the theme.
     * 
     * @param context of settings
     */
    public void save(final Context context) {
        // A null context, style or theme is skipped without error.
        if (context != null) {
            if (getStyle() != null) {
                getStyle().save(context);
            }
            if (getTheme() != null) {
                getTheme().save(context);
            }
        }
    }

    /**
     * Getter for ColorTheme.
     * 
     * @return ColorTheme
     */
    public ColorTheme getTheme() {
        return theme;
    }

    /**
     * Judges whether the style is grid style.
     * 
     * @return boolean
     */
    public boolean isGridStyle() {
       // A null style counts as not grid.
       return (getStyle() == null ? false : getStyle().isGrid());
    }

}
