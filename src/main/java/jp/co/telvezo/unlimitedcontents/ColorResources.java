/*
 * Declares named int constants, one per name, so other code can refer to each value through a
 * field instead of repeating the literal. Every field is public static final with a constant
 * initializer, so the Java compiler copies the number into each class that reads it, and a changed
 * value reaches those classes only after they are recompiled. The class holds no state and no
 * methods, and its fields are listed by name, not by value.
 */
package jp.co.telvezo.unlimitedcontents;

/**
 * All 113 values lie from 2131296256 to 2131296368 with no gap and no repeat, so no two names here
 * share a value; none falls in the ranges used by DrawableResources or IntegerResources, so a bare
 * value from any of the three classes traces back to a single field.
 */
public final class ColorResources {
    /**
     * The names in this first run carry values of 2131296360 and above, higher than the
     * alphabetically later names below, so sorting these fields by value gives a different order
     * from sorting them by name.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131296360;
    public static final int abc_background_cache_hint_selector_material_light = 2131296361;
    /**
     * 2131296256 is the lowest value in the class; the run continues from 2131296257 to 2131296259
     * with the three abc_search_url_text_ entries below.
     */
    public static final int abc_input_method_navigation_guard = 2131296256;
    public static final int abc_primary_text_disable_only_material_dark = 2131296362;
    public static final int abc_primary_text_disable_only_material_light = 2131296363;
    public static final int abc_primary_text_material_dark = 2131296364;
    public static final int abc_primary_text_material_light = 2131296365;
    public static final int abc_search_url_text = 2131296366;
    public static final int abc_search_url_text_normal = 2131296257;
    public static final int abc_search_url_text_pressed = 2131296258;
    public static final int abc_search_url_text_selected = 2131296259;
    /**
     * These two jump back up to 2131296367 and 2131296368, the highest value in the class, while
     * the next field restarts the lower run at 2131296260.
     */
    public static final int abc_secondary_text_material_dark = 2131296367;
    public static final int abc_secondary_text_material_light = 2131296368;
    /**
     * From this field to the end of the class each value is one more than the line before, ending
     * at 2131296359, so within this span a name's position fixes its value; code that derives one
     * field from another by adding an offset depends on that spacing.
     */
    public static final int accent_material_dark = 2131296260;
    public static final int accent_material_light = 2131296261;
    public static final int background_floating_material_dark = 2131296262;
    public static final int background_floating_material_light = 2131296263;
    public static final int background_material_dark = 2131296264;
    public static final int background_material_light = 2131296265;
    public static final int book_back_number_popup_background_color = 2131296266;
    public static final int book_list_background_color = 2131296267;
    public static final int book_menu_background_color = 2131296268;
    /**
     * Each _dark and _light pair holds two separate values one apart, for example 2131296269 and
     * 2131296270 here, so code choosing between them has to name the variant it wants.
     */
    public static final int bright_foreground_disabled_material_dark = 2131296269;
    public static final int bright_foreground_disabled_material_light = 2131296270;
    public static final int bright_foreground_inverse_material_dark = 2131296271;
    public static final int bright_foreground_inverse_material_light = 2131296272;
    public static final int bright_foreground_material_dark = 2131296273;
    public static final int bright_foreground_material_light = 2131296274;
    public static final int button_material_dark = 2131296275;
    public static final int button_material_light = 2131296276;
    /**
     * The com_facebook_ names take the thirteen values 2131296277 to 2131296289 in order.
     */
    public static final int com_facebook_blue = 2131296277;
    public static final int com_facebook_button_background_color = 2131296278;
    public static final int com_facebook_button_background_color_disabled = 2131296279;
    public static final int com_facebook_button_background_color_pressed = 2131296280;
    public static final int com_facebook_button_like_background_color_selected = 2131296281;
    public static final int com_facebook_button_login_silver_background_color = 2131296282;
    public static final int com_facebook_button_login_silver_background_color_pressed = 2131296283;
    public static final int com_facebook_button_send_background_color = 2131296284;
    public static final int com_facebook_button_send_background_color_pressed = 2131296285;
    public static final int com_facebook_likeboxcountview_border_color = 2131296286;
    public static final int com_facebook_likeboxcountview_text_color = 2131296287;
    public static final int com_facebook_likeview_text_color = 2131296288;
    public static final int com_facebook_share_button_text_color = 2131296289;
    /**
     * The dgts__ names follow at 2131296290 to 2131296295.
     */
    public static final int dgts__default_accent = 2131296290;
    public static final int dgts__default_logo_name = 2131296291;
    public static final int dgts__purple = 2131296292;
    public static final int dgts__purple_pressed = 2131296293;
    public static final int dgts__text_dark = 2131296294;
    public static final int dgts__text_light = 2131296295;
    public static final int dim_foreground_disabled_material_dark = 2131296296;
    public static final int dim_foreground_disabled_material_light = 2131296297;
    public static final int dim_foreground_material_dark = 2131296298;
    public static final int dim_foreground_material_light = 2131296299;
    public static final int favorite_action_bar_background = 2131296300;
    public static final int highlighted_text_material_dark = 2131296301;
    public static final int highlighted_text_material_light = 2131296302;
    public static final int hint_foreground_material_dark = 2131296303;
    public static final int hint_foreground_material_light = 2131296304;
    public static final int link_text_material_dark = 2131296305;
    public static final int link_text_material_light = 2131296306;
    public static final int mail_address_change_button_color = 2131296307;
    public static final int material_blue_grey_800 = 2131296308;
    public static final int material_blue_grey_900 = 2131296309;
    public static final int material_blue_grey_950 = 2131296310;
    public static final int material_deep_teal_200 = 2131296311;
    public static final int material_deep_teal_500 = 2131296312;
    public static final int personal_communication_actionbar_background = 2131296313;
    public static final int personal_communication_nickName_textColor = 2131296314;
    public static final int personal_communication_orange = 2131296315;
    public static final int personal_communication_postedAt_textColor = 2131296316;
    public static final int personal_communication_review_textColor = 2131296317;
    public static final int primary_dark_material_dark = 2131296318;
    public static final int primary_dark_material_light = 2131296319;
    public static final int primary_material_dark = 2131296320;
    public static final int primary_material_light = 2131296321;
    public static final int primary_text_default_material_dark = 2131296322;
    public static final int primary_text_default_material_light = 2131296323;
    public static final int primary_text_disabled_material_dark = 2131296324;
    public static final int primary_text_disabled_material_light = 2131296325;
    public static final int regist_profile_leading_dialog_line_color = 2131296326;
    public static final int review_leading_dialog_line_color = 2131296327;
    public static final int review_list_highlight = 2131296328;
    public static final int review_mine = 2131296329;
    public static final int ripple_material_dark = 2131296330;
    public static final int ripple_material_light = 2131296331;
    public static final int secondary_text_default_material_dark = 2131296332;
    public static final int secondary_text_default_material_light = 2131296333;
    public static final int secondary_text_disabled_material_dark = 2131296334;
    public static final int secondary_text_disabled_material_light = 2131296335;
    public static final int setting_menu_background_color = 2131296336;
    public static final int switch_thumb_normal_material_dark = 2131296337;
    public static final int switch_thumb_normal_material_light = 2131296338;
    public static final int text_color_gray = 2131296339;
    public static final int tutorial_background_color = 2131296340;
    public static final int tutorial_warning_background_color = 2131296341;
    public static final int tutorial_warning_button_text_color = 2131296342;
    public static final int tutorial_warning_line_color = 2131296343;
    /**
     * The tw__ names run from 2131296344 to 2131296357; tw__transparent here is 2131296350 and is
     * a different constant from the same-named field in DrawableResources, which holds 2130837748,
     * so the class used in a reference decides which value is read.
     */
    public static final int tw__blue_default = 2131296344;
    public static final int tw__blue_pressed = 2131296345;
    public static final int tw__blue_pressed_light = 2131296346;
    public static final int tw__light_gray = 2131296347;
    public static final int tw__medium_gray = 2131296348;
    public static final int tw__solid_white = 2131296349;
    public static final int tw__transparent = 2131296350;
    public static final int tw__tweet_action_color = 2131296351;
    public static final int tw__tweet_container_border = 2131296352;
    public static final int tw__tweet_dark_container_bg_color = 2131296353;
    public static final int tw__tweet_dark_primary_text_color = 2131296354;
    public static final int tw__tweet_light_container_bg_color = 2131296355;
    public static final int tw__tweet_light_primary_text_color = 2131296356;
    public static final int tw__tweet_media_preview_bg_color = 2131296357;
    public static final int unlimited_selected_color = 2131296358;
    /**
     * The last field by name holds 2131296359, not the largest value; the maximum, 2131296368,
     * belongs to abc_secondary_text_material_light above.
     */
    public static final int unlimited_title_bar_color = 2131296359;
}
