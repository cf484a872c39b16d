/*
 * Holds one int constant per layout name, in alphabetical order, with values that rise by exactly
 * one from each entry to the next. They run from 2130903040 for the first entry to 2130903222 for
 * the last, so the 183 entries fill that run with no gaps. The class is final and has only static
 * final int fields set to literals, so each value is a compile-time constant that Java copies into
 * every class that reads it. A changed value here therefore does not reach already compiled
 * callers until they are rebuilt. Names are matched exactly, so callers must use each identifier
 * as written.
 */
package jp.co.telvezo.unlimitedcontents;

public final class LayoutRes {
    /**
     * The abc_ entries run contiguously from here to abc_simple_dropdown_hint, twenty-two values
     * in a row.
     */
    public static final int abc_action_bar_title_item = 2130903040;
    public static final int abc_action_bar_up_container = 2130903041;
    public static final int abc_action_bar_view_list_nav_layout = 2130903042;
    public static final int abc_action_menu_item_layout = 2130903043;
    public static final int abc_action_menu_layout = 2130903044;
    public static final int abc_action_mode_bar = 2130903045;
    public static final int abc_action_mode_close_item_material = 2130903046;
    public static final int abc_activity_chooser_view = 2130903047;
    public static final int abc_activity_chooser_view_list_item = 2130903048;
    public static final int abc_expanded_menu_layout = 2130903049;
    public static final int abc_list_menu_item_checkbox = 2130903050;
    public static final int abc_list_menu_item_icon = 2130903051;
    public static final int abc_list_menu_item_layout = 2130903052;
    public static final int abc_list_menu_item_radio = 2130903053;
    public static final int abc_popup_menu_item_layout = 2130903054;
    public static final int abc_screen_content_include = 2130903055;
    public static final int abc_screen_simple = 2130903056;
    public static final int abc_screen_simple_overlay_action_mode = 2130903057;
    public static final int abc_screen_toolbar = 2130903058;
    public static final int abc_search_dropdown_item_icons_2line = 2130903059;
    public static final int abc_search_view = 2130903060;
    public static final int abc_simple_dropdown_hint = 2130903061;
    /**
     * The action_bar_ entries come next, one per icon or button variant, four in all.
     */
    public static final int action_bar_back_and_ok_button = 2130903062;
    public static final int action_bar_back_button = 2130903063;
    public static final int action_bar_notifitcation_icon = 2130903064;
    public static final int action_bar_search_icon = 2130903065;
    public static final int action_bar_settings_icon = 2130903066;
    public static final int activity_favorite = 2130903067;
    public static final int activity_main = 2130903068;
    public static final int attribute_info_regist = 2130903069;
    public static final int attribute_info_regist_fragment = 2130903070;
    public static final int badge = 2130903071;
    public static final int banner_screen = 2130903072;
    public static final int book = 2130903073;
    public static final int book_backnumber_popup_1 = 2130903074;
    public static final int book_backnumber_popup_2 = 2130903075;
    /**
     * The book_shelf_ entries form three series, a, b and c, each with suffixes 1 to 6. They are
     * eighteen consecutive values from 2130903076 to 2130903093, in the order a_1 through c_6.
     */
    public static final int book_shelf_a_1 = 2130903076;
    public static final int book_shelf_a_2 = 2130903077;
    public static final int book_shelf_a_3 = 2130903078;
    public static final int book_shelf_a_4 = 2130903079;
    public static final int book_shelf_a_5 = 2130903080;
    public static final int book_shelf_a_6 = 2130903081;
    public static final int book_shelf_b_1 = 2130903082;
    public static final int book_shelf_b_2 = 2130903083;
    public static final int book_shelf_b_3 = 2130903084;
    public static final int book_shelf_b_4 = 2130903085;
    public static final int book_shelf_b_5 = 2130903086;
    public static final int book_shelf_b_6 = 2130903087;
    public static final int book_shelf_c_1 = 2130903088;
    public static final int book_shelf_c_2 = 2130903089;
    public static final int book_shelf_c_3 = 2130903090;
    public static final int book_shelf_c_4 = 2130903091;
    public static final int book_shelf_c_5 = 2130903092;
    public static final int book_shelf_c_6 = 2130903093;
    /**
     * book_viewer, book_viewer_main and book_viewer_menu are three separate constants with
     * adjacent values; none is derived from another.
     */
    public static final int book_viewer = 2130903094;
    public static final int book_viewer_main = 2130903095;
    public static final int book_viewer_menu = 2130903096;
    public static final int bookbacknumber_cover = 2130903097;
    public static final int bookindex_custom_action_bar = 2130903098;
    public static final int bookmark_row = 2130903099;
    public static final int bookmarks_container = 2130903100;
    public static final int bookmarks_list = 2130903101;
    public static final int books_fragment = 2130903102;
    public static final int bookviewer_thumbnail = 2130903103;
    public static final int com_facebook_activity_layout = 2130903104;
    public static final int com_facebook_login_fragment = 2130903105;
    public static final int com_facebook_tooltip_bubble = 2130903106;
    /**
     * This contents_list is the layout value and differs from IdRes.contents_list. Reading it from
     * the wrong class still compiles but yields the other number.
     */
    public static final int contents_list = 2130903107;
    public static final int custom_action_bar = 2130903108;
    public static final int custom_action_bar_search = 2130903109;
    /**
     * Seven entries share the dgts__ prefix with its double underscore, running through
     * dgts__state_button.
     */
    public static final int dgts__activity_confirmation = 2130903110;
    public static final int dgts__activity_contacts = 2130903111;
    public static final int dgts__activity_failure = 2130903112;
    public static final int dgts__activity_phone_number = 2130903113;
    public static final int dgts__activity_pin_code = 2130903114;
    public static final int dgts__country_row = 2130903115;
    public static final int dgts__state_button = 2130903116;
    public static final int dialog_custom = 2130903117;
    public static final int dialog_custom_buy_account = 2130903118;
    public static final int ext_auth = 2130903119;
    public static final int ext_auth_action_bar = 2130903120;
    public static final int favorite_custom_action_bar = 2130903121;
    public static final int favorite_grid = 2130903122;
    public static final int favorite_list = 2130903123;
    public static final int favorite_list_row = 2130903124;
    /**
     * The favorite_shelf_ names interleave thumbnail and checkbox variants because the order is
     * alphabetical, not grouped by kind: 1_4_thumbnail sorts before 1_checkbox, and 4 to 6 have
     * only checkbox entries.
     */
    public static final int favorite_shelf_1_4_thumbnail = 2130903125;
    public static final int favorite_shelf_1_checkbox = 2130903126;
    public static final int favorite_shelf_2_5_thumbnail = 2130903127;
    public static final int favorite_shelf_2_checkbox = 2130903128;
    public static final int favorite_shelf_3_6_thumbnail = 2130903129;
    public static final int favorite_shelf_3_checkbox = 2130903130;
    public static final int favorite_shelf_4_checkbox = 2130903131;
    public static final int favorite_shelf_5_checkbox = 2130903132;
    public static final int favorite_shelf_6_checkbox = 2130903133;
    /**
     * The game entries, from game to game_screenshot_thumbnail, sit directly before the gamecorner
     * entries, because the underscore-free gamecorner sorts after the game_ names.
     */
    public static final int game = 2130903134;
    public static final int game_and_app = 2130903135;
    public static final int game_and_apps_fragment = 2130903136;
    public static final int game_fragment = 2130903137;
    public static final int game_info = 2130903138;
    public static final int game_screenshot_thumbnail = 2130903139;
    public static final int gamecorner = 2130903140;
    public static final int gamecorner_games = 2130903141;
    public static final int gamecorner_header = 2130903142;
    public static final int gamecorner_score = 2130903143;
    public static final int help_info = 2130903144;
    public static final int in_app_billing = 2130903145;
    public static final int keyword_search_cell = 2130903146;
    public static final int list_item_activated = 2130903147;
    public static final int login = 2130903148;
    public static final int mail_address_auth = 2130903149;
    public static final int mail_address_auth_dialog = 2130903150;
    public static final int mail_address_auth_error_dialog = 2130903151;
    public static final int mail_address_auth_fragment = 2130903152;
    public static final int mail_address_password_change = 2130903153;
    public static final int mail_address_user_info = 2130903154;
    public static final int messenger_button_send_blue_large = 2130903155;
    public static final int messenger_button_send_blue_round = 2130903156;
    public static final int messenger_button_send_blue_small = 2130903157;
    public static final int messenger_button_send_white_large = 2130903158;
    public static final int messenger_button_send_white_round = 2130903159;
    public static final int messenger_button_send_white_small = 2130903160;
    public static final int notice = 2130903161;
    public static final int notices = 2130903162;
    public static final int notices_phone = 2130903163;
    public static final int notices_phone_action_bar = 2130903164;
    public static final int number_picker = 2130903165;
    public static final int page_curl_info_dialog = 2130903166;
    /**
     * Twelve personal_communication entries run consecutively, from the bare name to
     * personal_communication_tabs, with the detail and list sub-layouts in between.
     */
    public static final int personal_communication = 2130903167;
    public static final int personal_communication_detail = 2130903168;
    public static final int personal_communication_detail_actionbar = 2130903169;
    public static final int personal_communication_detail_ceiling = 2130903170;
    public static final int personal_communication_detail_nickname = 2130903171;
    public static final int personal_communication_detail_review = 2130903172;
    public static final int personal_communication_detail_review_catetory = 2130903173;
    public static final int personal_communication_list = 2130903174;
    public static final int personal_communication_list_actionbar = 2130903175;
    public static final int personal_communication_list_row = 2130903176;
    public static final int personal_communication_list_row_base = 2130903177;
    public static final int personal_communication_tabs = 2130903178;
    /**
     * post_comment is followed by its phone and tablet fragment variants at adjacent values. The
     * select_category_fragment_ pair further down follows the same pattern.
     */
    public static final int post_comment = 2130903179;
    public static final int post_comment_fragment_phone = 2130903180;
    public static final int post_comment_fragment_tablet = 2130903181;
    /**
     * The three ranking_corner entries lie between post_comment_fragment_tablet and
     * recommend_content.
     */
    public static final int ranking_corner = 2130903182;
    public static final int ranking_corner_content_row = 2130903183;
    public static final int ranking_corner_header = 2130903184;
    public static final int recommend_content = 2130903185;
    public static final int recommend_contents_fragment = 2130903186;
    public static final int regist_profile_leading_dialog = 2130903187;
    public static final int review_leading_dialog = 2130903188;
    public static final int rurubu_book = 2130903189;
    public static final int rurubu_corner = 2130903190;
    public static final int rurubu_corner_content_row = 2130903191;
    public static final int rurubu_corner_icon = 2130903192;
    public static final int rurubus_fragment = 2130903193;
    public static final int search_main = 2130903194;
    public static final int search_result = 2130903195;
    public static final int select_category_fragment_phone = 2130903196;
    public static final int select_category_fragment_tablet = 2130903197;
    public static final int select_mode_action_bar = 2130903198;
    /**
     * The settings layout comes first, followed by five settings_ sub-layouts at the next five
     * values.
     */
    public static final int settings = 2130903199;
    public static final int settings_app_info = 2130903200;
    public static final int settings_banner = 2130903201;
    public static final int settings_data_delete = 2130903202;
    public static final int settings_login_info = 2130903203;
    public static final int settings_terms_of_use = 2130903204;
    public static final int support_simple_spinner_dropdown_item = 2130903205;
    public static final int theme_select = 2130903206;
    public static final int title_search_cell = 2130903207;
    public static final int topic = 2130903208;
    public static final int topics_fragment = 2130903209;
    public static final int trimming_image = 2130903210;
    /**
     * Seven tutorial entries, from tutorial_dialog to tutorial_warning. tutorial_main sorts after
     * the dialog variants and before the warning.
     */
    public static final int tutorial_dialog = 2130903211;
    public static final int tutorial_dialog_2nd_9th_page = 2130903212;
    public static final int tutorial_dialog_below = 2130903213;
    public static final int tutorial_dialog_first_page = 2130903214;
    public static final int tutorial_dialog_last_page = 2130903215;
    public static final int tutorial_main = 2130903216;
    public static final int tutorial_warning = 2130903217;
    /**
     * Four tw__ entries with a double underscore, ending just before the last constant.
     */
    public static final int tw__activity_oauth = 2130903218;
    public static final int tw__activity_share_email = 2130903219;
    public static final int tw__tweet = 2130903220;
    public static final int tw__tweet_compact = 2130903221;
    /**
     * The highest value in the class, 182 above the first entry, which matches 183 entries
     * stepping by one.
     */
    public static final int unregister_user_dialog = 2130903222;
}
