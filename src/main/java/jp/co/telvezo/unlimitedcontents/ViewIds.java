/*
 * Holds named int constants for view resource ids. Each one is a public static final field with a
 * literal initializer, so the class has no mutable state, no methods and no run-time setup. Every
 * field is a compile-time constant, so the Java compiler copies its value into each class that
 * reads it. A changed number here therefore reaches compiled callers only after they are rebuilt.
 * The fields are sorted by name, with uppercase before lowercase, not by value, so neighbours in
 * the listing need not hold neighbouring numbers.
 */
package jp.co.telvezo.unlimitedcontents;

/**
 * View resource ids.
 */
public final class ViewIds {

    /**
     * Listed first only because an uppercase S sorts before every lowercase letter. Its value,
     * 2131427766, sits between settings_detail_container (2131427765) and
     * settings_app_info_version_textView (2131427767), far from the other entries near the top of
     * the file.
     */
    public static final int ScrollView = 2131427766;

    /**
     * These are int constant variables, so they can serve as switch case labels, and reading one
     * does not trigger initialization of this class because the compiler substitutes the literal.
     * A switch over these ids compiles only while the labels it uses hold different values, so
     * editing a number can break code that switches on it.
     */
    public static final int above_menu_linear_layout = 2131427467;

    /**
     * With action_delete, action_edit, action_info, action_reload and action_settings, this forms
     * a run of six consecutive values, 2131427843 through 2131427848, in the same order as the
     * names.
     */
    public static final int action_all_select = 2131427843;

    public static final int action_bar = 2131427411;

    /**
     * The smallest value in the class is 2131427328. The largest is action_settings at 2131427848,
     * so every id here lies in a span of 521 integers (2131427848 − 2131427328 + 1). All of them
     * are positive and well inside the int range.
     */
    public static final int action_bar_activity_content = 2131427328;

    public static final int action_bar_back = 2131427425;

    public static final int action_bar_container = 2131427410;

    public static final int action_bar_info = 2131427538;

    public static final int action_bar_ok_button = 2131427427;

    public static final int action_bar_root = 2131427406;

    public static final int action_bar_search = 2131427537;

    public static final int action_bar_settings = 2131427534;

    public static final int action_bar_spinner = 2131427329;

    public static final int action_bar_subtitle = 2131427393;

    public static final int action_bar_title = 2131427392;

    public static final int action_context_bar = 2131427412;

    public static final int action_delete = 2131427844;

    public static final int action_edit = 2131427845;

    public static final int action_info = 2131427846;

    public static final int action_menu_divider = 2131427330;

    public static final int action_menu_presenter = 2131427331;

    public static final int action_mode_bar = 2131427408;

    public static final int action_mode_bar_stub = 2131427407;

    public static final int action_mode_close_button = 2131427394;

    public static final int action_reload = 2131427847;

    /**
     * action_settings and action_bar_settings (2131427534) are separate ids. A lookup with one
     * will not match a view declared with the other, so the two must not be swapped when wiring
     * menu or action bar handlers.
     */
    public static final int action_settings = 2131427848;

    /**
     * Differs from action_bar_title only by an underscore, and the values differ too: 2131427426
     * here against 2131427392. A typo between the two still compiles and silently targets the
     * other view.
     */
    public static final int actionbar_title = 2131427426;

    public static final int activity_chooser_view_content = 2131427395;

    public static final int all_select_button = 2131427762;

    /**
     * always, collapseActionView, ifRoom, never and withText hold the consecutive values
     * 2131427362 to 2131427366, in name order. Short generic names like these cluster in the low
     * block that ends with width at 2131427391.
     */
    public static final int always = 2131427362;

    public static final int alwaysScroll = 2131427370;

    public static final int area_toggle_button_sns = 2131427712;

    public static final int attribute_edit_text_nick_name = 2131427437;

    public static final int attribute_image_view_user_icon = 2131427436;

    public static final int auto_fit = 2131427377;

    public static final int automatic = 2131427385;

    public static final int back_button_container = 2131427800;

    public static final int back_button_imageView = 2131427801;

    public static final int back_button_linear_layout = 2131427685;

    public static final int back_to_tutorial_button = 2131427822;

    public static final int backnumber_popup_arrow_down = 2131427464;

    public static final int backnumber_popup_arrow_up = 2131427461;

    public static final int badge = 2131427459;

    public static final int badge_new_imageView = 2131427447;

    public static final int banner_dialog_report_textView = 2131427452;

    public static final int banner_dialog_root_layout = 2131427450;

    public static final int banner_dialog_thumbnail_imageView = 2131427451;

    public static final int banner_dialog_title_textView = 2131427564;

    /**
     * beginning (2131427359), end (2131427360) and middle (2131427361) are consecutive in that
     * order. This block continues straight into always at 2131427362.
     */
    public static final int beginning = 2131427359;

    public static final int book_close_container = 2131427468;

    public static final int book_close_imageView = 2131427469;

    public static final int book_imageView = 2131427458;

    public static final int book_index_count_textView = 2131427604;

    public static final int book_index_imageView = 2131427603;

    public static final int book_index_imageView_container = 2131427602;

    public static final int book_rotate_container = 2131427470;

    public static final int book_rotate_imageView = 2131427471;

    public static final int book_rotate_textView = 2131427472;

    public static final int book_textView = 2131427460;

    public static final int book_viewer_container = 2131427466;

    public static final int book_viewer_goto_left_page_container = 2131427487;

    public static final int book_viewer_goto_left_page_imageView = 2131427488;

    public static final int book_viewer_goto_right_page_container = 2131427490;

    public static final int book_viewer_goto_right_page_imageView = 2131427491;

    public static final int book_viewer_menu_thumbnails_recyclerview = 2131427485;

    public static final int book_viewer_seekBar = 2131427489;

    public static final int book_viewer_slider_bar_linearLayout = 2131427486;

    public static final int bookmark_add_container = 2131427476;

    public static final int bookmark_add_imageView = 2131427479;

    public static final int bookmark_row_page_textView = 2131427495;

    public static final int bookmark_row_thumbnail_imageView = 2131427494;

    public static final int bookmark_show_container = 2131427478;

    public static final int bookmark_show_imageView = 2131427480;

    public static final int bookmarks_container = 2131427497;

    /**
     * The seven container ids take even values from 2131427520 to 2131427532 in steps of two. Each
     * container sits one above its tab-name text view, for example books_tabName_textView_1 at
     * 2131427519 and books_container_1 at 2131427520. Nothing in this class enforces that spacing,
     * so code should name each constant rather than derive one from another.
     */
    public static final int books_container_1 = 2131427520;

    public static final int books_container_2 = 2131427522;

    public static final int books_container_3 = 2131427524;

    public static final int books_container_4 = 2131427526;

    public static final int books_container_5 = 2131427528;

    public static final int books_container_6 = 2131427530;

    public static final int books_container_7 = 2131427532;

    public static final int books_recycler_view = 2131427463;

    /**
     * Tab-name ids run 2131427519, 2131427521, … 2131427531. Tab n is 2131427517 + 2n, so tab 7 is
     * 2131427517 + 14 = 2131427531, one below books_container_7 (2131427532). The spacing is only
     * a property of the current numbers.
     */
    public static final int books_tabName_textView_1 = 2131427519;

    public static final int books_tabName_textView_2 = 2131427521;

    public static final int books_tabName_textView_3 = 2131427523;

    public static final int books_tabName_textView_4 = 2131427525;

    public static final int books_tabName_textView_5 = 2131427527;

    public static final int books_tabName_textView_6 = 2131427529;

    public static final int books_tabName_textView_7 = 2131427531;

    /**
     * The prefix here is bookviewer_ with no underscore, unlike the book_viewer_ fields above.
     * Searching by one prefix misses the other.
     */
    public static final int bookviewer_thumbnail_thumbnail_imageView = 2131427500;

    public static final int bookviewer_thumbnail_thumbnail_textView = 2131427501;

    /**
     * bottom, center, center_horizontal, center_vertical, clip_horizontal, clip_vertical, fill,
     * fill_horizontal, fill_vertical, left, right and top hold the twelve consecutive values
     * 2131427337 to 2131427348, in the same order as their names.
     */
    public static final int bottom = 2131427337;

    public static final int box_count = 2131427381;

    public static final int btn_close_imageView = 2131427727;

    public static final int btn_jtb_imageView = 2131427742;

    public static final int button = 2131427382;

    public static final int button_age_group = 2131427440;

    public static final int button_business = 2131427444;

    public static final int button_cancel_post_comment = 2131427709;

    public static final int button_gender = 2131427438;

    public static final int button_go_back_select_category = 2131427715;

    public static final int button_mail_address_auth_dialog_cancel = 2131427640;

    public static final int button_mail_address_auth_dialog_ok = 2131427641;

    public static final int button_post_comment = 2131427710;

    public static final int button_prefecture = 2131427442;

    public static final int button_trimming_cancel = 2131427792;

    public static final int button_trimming_do = 2131427793;

    public static final int cancel_button = 2131427585;

    /**
     * The four category ids take even values 2131427754 to 2131427760. They interleave with the
     * text_view_category_* fields, which take the odd values between them: funny 2131427755, smart
     * 2131427757, good 2131427759, review 2131427761. By value, the text view for category n
     * follows category n, which is not the alphabetical order of the text view names.
     */
    public static final int category_1 = 2131427754;

    public static final int category_2 = 2131427756;

    public static final int category_3 = 2131427758;

    public static final int category_4 = 2131427760;

    public static final int category_linear = 2131427716;

    public static final int category_name_textView = 2131427724;

    public static final int ceiling_line = 2131427686;

    public static final int center = 2131427338;

    public static final int center_horizontal = 2131427339;

    public static final int center_vertical = 2131427340;

    /**
     * By value the certification_* ids run state (2131427771), last date, login id, password,
     * license limit, then the re-login button (2131427776). That is six consecutive numbers whose
     * order differs from the alphabetical listing.
     */
    public static final int certification_last_date_textView = 2131427772;

    public static final int certification_license_limit_textView = 2131427775;

    public static final int certification_login_id_textView = 2131427773;

    public static final int certification_password_textView = 2131427774;

    public static final int certification_re_login_button = 2131427776;

    public static final int certification_state_textView = 2131427771;

    public static final int change_button = 2131427666;

    public static final int check_mark = 2131427496;

    public static final int checkbox = 2131427403;

    public static final int checkbox_container = 2131427597;

    public static final int clip_horizontal = 2131427341;

    public static final int clip_vertical = 2131427342;

    public static final int close_button_linear_layout = 2131427492;

    public static final int collapseActionView = 2131427363;

    public static final int columnWidth = 2131427374;

    /**
     * The seven com_facebook_* ids fill 2131427502 to 2131427508 with no gaps, but not in name
     * order. fragment_container is lowest at 2131427502, and tooltip_bubble_view_bottom_pointer is
     * highest at 2131427508.
     */
    public static final int com_facebook_body_frame = 2131427504;

    public static final int com_facebook_button_xout = 2131427506;

    public static final int com_facebook_fragment_container = 2131427502;

    public static final int com_facebook_login_activity_progress_bar = 2131427503;

    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131427508;

    public static final int com_facebook_tooltip_bubble_view_text_body = 2131427507;

    public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131427505;

    public static final int container = 2131427433;

    public static final int contents_button = 2131427434;

    public static final int copy_coupon_code_button = 2131427456;

    public static final int coupon_button = 2131427453;

    public static final int coupon_code_result_button = 2131427455;

    public static final int coupon_code_result_textview = 2131427567;

    public static final int crop_imageView = 2131427689;

    public static final int curl = 2131427465;

    public static final int decor_content_parent = 2131427409;

    public static final int default_activity_button = 2131427398;

    public static final int delete_button = 2131427763;

    public static final int deregist_account_button = 2131427588;

    public static final int deregist_account_button_linear = 2131427587;

    public static final int detail_container = 2131427681;

    /**
     * The dgts__ fields, double underscore as written, cover every value from 2131427542 to
     * 2131427563, twenty-two ids in all. Value order differs from name order: confirmationEditText
     * is 2131427542 while countryCode is 2131427555.
     */
    public static final int dgts__confirmationEditText = 2131427542;

    public static final int dgts__countryCode = 2131427555;

    public static final int dgts__createAccount = 2131427543;

    public static final int dgts__dismiss_button = 2131427553;

    public static final int dgts__error_text = 2131427552;

    public static final int dgts__error_title = 2131427551;

    public static final int dgts__find_your_friends = 2131427547;

    public static final int dgts__header_image = 2131427546;

    public static final int dgts__logo_icon = 2131427559;

    public static final int dgts__logo_name = 2131427560;

    public static final int dgts__not_now = 2131427549;

    public static final int dgts__okay = 2131427550;

    public static final int dgts__phoneNumberEditText = 2131427556;

    public static final int dgts__resendConfirmation = 2131427544;

    public static final int dgts__sendCodeButton = 2131427557;

    public static final int dgts__state_button = 2131427561;

    public static final int dgts__state_progress = 2131427562;

    public static final int dgts__state_success = 2131427563;

    public static final int dgts__termsText = 2131427558;

    public static final int dgts__termsTextCreateAccount = 2131427545;

    public static final int dgts__try_another_phone = 2131427554;

    public static final int dgts__upload_contacts = 2131427548;

    public static final int dialog = 2131427367;

    /**
     * disableHome, homeAsUp, none, showCustom, showHome, showTitle and useLogo are consecutive,
     * 2131427352 to 2131427358, in name order. They follow listMode (2131427349), normal
     * (2131427350) and tabMode (2131427351).
     */
    public static final int disableHome = 2131427352;

    public static final int disabled = 2131427371;

    public static final int display_always = 2131427386;

    public static final int download_progress_bar = 2131427482;

    public static final int dropdown = 2131427368;

    public static final int editText_comment = 2131427722;

    public static final int edit_linear_layout = 2131427493;

    public static final int edit_query = 2131427413;

    public static final int edit_text_current_password = 2131427655;

    public static final int edit_text_input_mail_address = 2131427644;

    public static final int edit_text_new_password = 2131427660;

    public static final int edit_text_new_password_confirm = 2131427663;

    public static final int edit_text_password_input_confirm = 2131427652;

    public static final int edit_text_password_input_first = 2131427647;

    public static final int edit_text_password_input_first_appear = 2131427648;

    public static final int emptyView = 2131427596;

    /**
     * The recent, favorites and history lists each own three consecutive values in tab, list,
     * empty order. Recent uses 2131427700 to 2131427702, favorites 2131427703 to 2131427705, and
     * history 2131427706 to 2131427708. The plain emptyView and listView fields are separate ids,
     * 2131427596 and 2131427595.
     */
    public static final int emptyView_favorites = 2131427705;

    public static final int emptyView_history = 2131427708;

    public static final int emptyView_recent = 2131427702;

    public static final int empty_textView = 2131427499;

    public static final int end = 2131427360;

    public static final int expand_activities_button = 2131427396;

    public static final int expanded_menu = 2131427402;

    public static final int ext_account_title_textView = 2131427574;

    public static final int favorite_add_container = 2131427474;

    public static final int favorite_add_imageView = 2131427477;

    public static final int favorite_counts = 2131427693;

    public static final int fill = 2131427343;

    public static final int fill_horizontal = 2131427344;

    public static final int fill_vertical = 2131427345;

    public static final int forget_password_linearLayout = 2131427658;

    public static final int forget_password_textView = 2131427659;

    public static final int fragment_container = 2131427679;

    public static final int game_and_app_imageView = 2131427610;

    public static final int game_and_app_textView = 2131427611;

    public static final int game_and_apps_container = 2131427533;

    public static final int game_and_apps_recycler_view = 2131427612;

    public static final int game_fragment_close_button = 2131427613;

    public static final int game_fragment_container = 2131427609;

    public static final int game_fragment_webView = 2131427614;

    public static final int game_info_description_textView = 2131427619;

    public static final int game_info_description_title_textView = 2131427618;

    public static final int game_info_imageView = 2131427615;

    public static final int game_info_recycler_view = 2131427621;

    public static final int game_info_sc_imageView = 2131427622;

    public static final int game_info_title_textView = 2131427616;

    public static final int game_info_title_underline = 2131427617;

    public static final int game_info_title_underline2 = 2131427620;

    public static final int gamecorner_games_recycler_view = 2131427626;

    public static final int gamecorner_header_close_button = 2131427627;

    public static final int gamecorner_score_fragment = 2131427625;

    public static final int gamecorner_title_fragment = 2131427623;

    public static final int games_container = 2131427624;

    public static final int goto_web_page_button = 2131427770;

    /**
     * gridView and gridview differ only in letter case. Java treats them as distinct fields with
     * distinct values, 2131427593 and 2131427498, so a case slip picks the other view without a
     * compile error.
     */
    public static final int gridView = 2131427593;

    public static final int gridview = 2131427498;

    public static final int header = 2131427741;

    public static final int header_textView = 2131427636;

    public static final int height = 2131427390;

    public static final int home = 2131427332;

    public static final int homeAsUp = 2131427353;

    public static final int horizontal = 2131427372;

    public static final int hotlist_hot = 2131427430;

    public static final int hotlist_info = 2131427429;

    public static final int icon = 2131427400;

    /**
     * Each icon_alert_* value follows the field it sits beside in value order.
     * icon_alert_mail_address (2131427645) is one above edit_text_input_mail_address (2131427644).
     * icon_alert_new_confirm_password (2131427664) is one above edit_text_new_password_confirm
     * (2131427663). The alert ids are not contiguous among themselves.
     */
    public static final int icon_alert_confirm_password = 2131427653;

    public static final int icon_alert_current_password = 2131427657;

    public static final int icon_alert_first_password = 2131427650;

    public static final int icon_alert_mail_address = 2131427645;

    public static final int icon_alert_new_confirm_password = 2131427664;

    public static final int icon_alert_new_password = 2131427662;

    public static final int icon_favorite_image_view = 2131427514;

    public static final int icon_ranking_image_view = 2131427515;

    public static final int icon_rurubu_image_view = 2131427513;

    public static final int ifRoom = 2131427364;

    public static final int image = 2131427397;

    public static final int imageView = 2131427608;

    public static final int imageViewContainer = 2131427599;

    public static final int imageViewFrame = 2131427607;

    public static final int imageView_category_icon = 2131427717;

    public static final int imageView_trim_page = 2131427720;

    public static final int image_back = 2131427428;

    public static final int in_app_billing_button = 2131427630;

    public static final int include_ceiling = 2131427682;

    public static final int include_nickName = 2131427683;

    public static final int include_review_catetory = 2131427684;

    public static final int inline = 2131427384;

    public static final int keyword_search_category_name_textView = 2131427634;

    public static final int keyword_search_imageView = 2131427631;

    /**
     * The keyword_search_* ids run imageView 2131427631, title 2131427632, subtitle 2131427633,
     * category 2131427634, page number 2131427635. The title_search_* group repeats the image,
     * title, category order at 2131427785 to 2131427787.
     */
    public static final int keyword_search_page_no_textView = 2131427635;

    public static final int keyword_search_subtitle_name_textView = 2131427633;

    public static final int keyword_search_title_name_textView = 2131427632;

    public static final int large = 2131427388;

    public static final int last_read_date_textView = 2131427606;

    public static final int last_read_date_title_textView = 2131427605;

    public static final int left = 2131427346;

    public static final int left_space_view = 2131427598;

    public static final int like_button = 2131427692;

    public static final int line = 2131427726;

    public static final int linear_layout_getting_coupon_code = 2131427454;

    public static final int linear_layout_result = 2131427566;

    public static final int listMode = 2131427349;

    public static final int listView = 2131427595;

    public static final int listView_favorites = 2131427704;

    public static final int listView_history = 2131427707;

    public static final int listView_recent = 2131427701;

    public static final int list_age_group = 2131427441;

    public static final int list_business = 2131427445;

    public static final int list_container = 2131427680;

    public static final int list_gender = 2131427439;

    public static final int list_item = 2131427399;

    public static final int list_prefecture = 2131427443;

    public static final int login_button = 2131427582;

    public static final int logo_imageView = 2131427535;

    public static final int mail_address_login_button = 2131427579;

    public static final int mail_address_textView = 2131427665;

    public static final int menu_thumbnails_recyclerview_container = 2131427483;

    public static final int messenger_send_button = 2131427667;

    public static final int middle = 2131427361;

    public static final int negative_button = 2131427565;

    public static final int networkImageView = 2131427687;

    public static final int never = 2131427365;

    public static final int never_display = 2131427387;

    public static final int next_button_container = 2131427813;

    public static final int next_button_imageView = 2131427815;

    public static final int nick_name_textView = 2131427699;

    public static final int no_show_at_now_button = 2131427820;

    public static final int none = 2131427354;

    public static final int normal = 2131427350;

    /**
     * The notice_* ids are consecutive from 2131427668 (imageView_container) to 2131427673
     * (content_textView). notices_listView follows directly at 2131427674.
     */
    public static final int notice_content_textView = 2131427673;

    public static final int notice_date_textView = 2131427672;

    public static final int notice_imageView = 2131427669;

    public static final int notice_imageView_container = 2131427668;

    public static final int notice_new_badge = 2131427670;

    public static final int notice_title_textView = 2131427671;

    public static final int notices_listView = 2131427674;

    public static final int np = 2131427676;

    public static final int open_graph = 2131427378;

    public static final int outside_menu_view = 2131427481;

    public static final int page = 2131427379;

    public static final int page_curl_info_dialog_imageView = 2131427677;

    public static final int page_curl_info_dialog_textView = 2131427678;

    /**
     * The page image fields are listed 1, 10, 2, … 9 because names sort as text. Their values rise
     * with the number: page_imageView_1 is 2131427803 and page_imageView_n is 2131427802 + n. For
     * example, 9 gives 2131427811 and 10 gives 2131427812.
     */
    public static final int page_imageView_1 = 2131427803;

    public static final int page_imageView_10 = 2131427812;

    public static final int page_imageView_2 = 2131427804;

    public static final int page_imageView_3 = 2131427805;

    public static final int page_imageView_4 = 2131427806;

    public static final int page_imageView_5 = 2131427807;

    public static final int page_imageView_6 = 2131427808;

    public static final int page_imageView_7 = 2131427809;

    public static final int page_imageView_8 = 2131427810;

    public static final int page_imageView_9 = 2131427811;

    public static final int page_textView = 2131427691;

    public static final int pager = 2131427794;

    public static final int password_editText = 2131427638;

    public static final int personal_communication_container = 2131427473;

    public static final int personal_communication_imageView = 2131427475;

    public static final int positive_button = 2131427457;

    public static final int post_button = 2131427697;

    public static final int post_comment_container = 2131427639;

    public static final int post_linear_layout = 2131427698;

    public static final int posted_at_textView = 2131427694;

    public static final int pref_book_viewer_control_help = 2131427629;

    public static final int progress_circular = 2131427333;

    public static final int progress_horizontal = 2131427334;

    public static final int purchase_dialog_item_textView = 2131427571;

    public static final int purchase_dialog_message_textView = 2131427572;

    public static final int purchase_dialog_root_layout = 2131427568;

    public static final int purchase_dialog_thumbnail_imageView = 2131427570;

    public static final int purchase_dialog_title_textView = 2131427569;

    public static final int pv_ranking_container = 2131427518;

    public static final int pv_ranking_more_button = 2131427517;

    public static final int pv_ranking_textView = 2131427449;

    public static final int pv_ranking_title_row = 2131427516;

    public static final int radio = 2131427405;

    public static final int ranking_container = 2131427725;

    public static final int ranking_corner_contents = 2131427723;

    public static final int ranking_imageView = 2131427448;

    public static final int recommend_container = 2131427511;

    public static final int recommend_content_imageView = 2131427728;

    public static final int recommend_content_textView = 2131427729;

    public static final int recommend_contents_recycler_view = 2131427730;

    public static final int recycler_view = 2131427747;

    /**
     * The regist_profile_leading_dialog_* ids run title, message, register, later, deny at
     * 2131427731 to 2131427735. The review_leading_dialog_* ids keep the same five-step order at
     * 2131427736 to 2131427740, so matching roles differ by exactly five.
     */
    public static final int regist_profile_leading_dialog_deny_button = 2131427735;

    public static final int regist_profile_leading_dialog_later_button = 2131427734;

    public static final int regist_profile_leading_dialog_message_textView = 2131427732;

    public static final int regist_profile_leading_dialog_regist_button = 2131427733;

    public static final int regist_profile_leading_dialog_title_textView = 2131427731;

    public static final int registered_forget_password_linearLayout = 2131427654;

    public static final int registration_button = 2131427446;

    public static final int report_textView = 2131427769;

    public static final int restore_button = 2131427573;

    public static final int review_category_imageView = 2131427695;

    public static final int review_category_textView = 2131427696;

    public static final int review_leading_dialog_deny_button = 2131427740;

    public static final int review_leading_dialog_later_button = 2131427739;

    public static final int review_leading_dialog_message_textView = 2131427737;

    public static final int review_leading_dialog_review_button = 2131427738;

    public static final int review_leading_dialog_title_textView = 2131427736;

    public static final int review_textView = 2131427690;

    public static final int right = 2131427347;

    public static final int root_scroll = 2131427435;

    public static final int rurubu_corner_and_favorite_row = 2131427512;

    public static final int rurubu_corner_contents = 2131427743;

    public static final int rurubu_corner_imageView = 2131427745;

    public static final int rurubu_corner_textView = 2131427746;

    public static final int rurubus_container = 2131427744;

    public static final int scrollView1 = 2131427509;

    public static final int scroll_button = 2131427675;

    public static final int search_action_bar_back = 2131427539;

    public static final int search_badge = 2131427415;

    public static final int search_bar = 2131427414;

    public static final int search_button = 2131427416;

    public static final int search_close_btn = 2131427421;

    public static final int search_edit_frame = 2131427417;

    public static final int search_edit_text = 2131427540;

    public static final int search_go_btn = 2131427423;

    public static final int search_icon_imageView = 2131427431;

    public static final int search_mag_icon = 2131427418;

    public static final int search_plate = 2131427419;

    public static final int search_result_container = 2131427751;

    public static final int search_result_none_container = 2131427750;

    public static final int search_result_recycler_view = 2131427753;

    public static final int search_result_text = 2131427752;

    public static final int search_src_text = 2131427420;

    public static final int search_tab_keyword = 2131427749;

    public static final int search_tab_title = 2131427748;

    public static final int search_text_clear_button = 2131427541;

    public static final int search_voice_btn = 2131427424;

    public static final int select_category_container = 2131427711;

    public static final int select_mode_action_bar = 2131427594;

    /**
     * The selected_auth_* ids alternate with the login button ids. By value the order is
     * 2131427575 ui_twitter_login_button, 2131427576 selected_auth_twitter, 2131427577
     * ui_facebook_login_button, 2131427578 selected_auth_facebook, 2131427579
     * mail_address_login_button, 2131427580 the third selected_auth_ field, and 2131427581
     * twitter_login_button.
     */
    public static final int selected_auth_facebook = 2131427578;

    public static final int selected_auth_optim = 2131427580;

    public static final int selected_auth_twitter = 2131427576;

    public static final int settings_app_info_version_textView = 2131427767;

    public static final int settings_detail_container = 2131427765;

    public static final int settings_icon_imageView = 2131427432;

    public static final int settings_list_container = 2131427764;

    public static final int settings_open_source_information_textView = 2131427768;

    public static final int settings_reload_button = 2131427777;

    public static final int settings_terms_of_use_textView = 2131427778;

    public static final int shortcut = 2131427404;

    public static final int showCustom = 2131427355;

    public static final int showHome = 2131427356;

    public static final int showTitle = 2131427357;

    public static final int skip_button = 2131427821;

    public static final int small = 2131427389;

    public static final int spacingWidth = 2131427375;

    public static final int spacingWidthUniform = 2131427376;

    public static final int split_action_bar = 2131427335;

    public static final int standard = 2131427383;

    public static final int style_change_imageView = 2131427592;

    public static final int style_change_linear_layout = 2131427590;

    public static final int submit_area = 2131427422;

    public static final int subtitle_textView = 2131427601;

    public static final int tabMode = 2131427351;

    public static final int tab_favorites = 2131427703;

    public static final int tab_history = 2131427706;

    public static final int tab_recent = 2131427700;

    public static final int tabuho_account_create_button = 2131427584;

    public static final int tabuho_auth_button = 2131427583;

    /**
     * The three dialog ids here take 2131427840 to 2131427842 for message, cancel and ok. They sit
     * between the tw__ block, which ends at 2131427839, and the action_* block, which starts at
     * 2131427843.
     */
    public static final int tabuho_dialog_cancel_button = 2131427841;

    public static final int tabuho_dialog_message_textView = 2131427840;

    public static final int tabuho_dialog_ok_button = 2131427842;

    public static final int textView = 2131427818;

    public static final int textView1 = 2131427628;

    public static final int textView_book_name = 2131427719;

    public static final int textView_category_name = 2131427718;

    public static final int textView_page_num = 2131427721;

    public static final int textView_with_sns = 2131427713;

    public static final int text_view_category_funny = 2131427755;

    public static final int text_view_category_good = 2131427759;

    public static final int text_view_category_review = 2131427761;

    public static final int text_view_category_smart = 2131427757;

    public static final int text_view_error_message = 2131427642;

    public static final int text_view_mail_address = 2131427643;

    public static final int text_view_password_input_confirm = 2131427651;

    public static final int text_view_password_input_first = 2131427646;

    /**
     * Each theme option has a layout id directly below its image id. Theme a uses 2131427779 and
     * 2131427780, theme b 2131427781 and 2131427782, and theme c 2131427783 and 2131427784.
     */
    public static final int theme_a_imageView = 2131427780;

    public static final int theme_a_imageView_linear_layout = 2131427779;

    public static final int theme_b_imageView = 2131427782;

    public static final int theme_b_imageView_linear_layout = 2131427781;

    public static final int theme_c_imageView = 2131427784;

    public static final int theme_c_imageView_linear_layout = 2131427783;

    public static final int theme_change_imageView = 2131427591;

    public static final int theme_change_linear_layout = 2131427589;

    public static final int thumbnail_imageView = 2131427600;

    public static final int title = 2131427401;

    public static final int title_publisher_textView = 2131427484;

    public static final int title_search_category_name_textView = 2131427787;

    public static final int title_search_imageView = 2131427785;

    public static final int title_search_title_name_textView = 2131427786;

    public static final int title_text_view = 2131427536;

    public static final int title_textView = 2131427462;

    public static final int toggleButton_post_with_sns = 2131427714;

    public static final int toggle_button_act_current_password = 2131427656;

    public static final int toggle_button_act_new_password = 2131427661;

    public static final int toggle_button_act_pass = 2131427649;

    public static final int top = 2131427348;

    public static final int topic_imageView = 2131427788;

    public static final int topic_textView = 2131427789;

    public static final int topics_container = 2131427510;

    public static final int topics_recycler_view = 2131427790;

    public static final int trimming_target_image_view = 2131427791;

    public static final int tutorial_back_textView = 2131427802;

    public static final int tutorial_dialog_2nd_page_description_textView = 2131427798;

    public static final int tutorial_dialog_2nd_page_imageView = 2131427799;

    public static final int tutorial_dialog_2nd_page_title_textView = 2131427797;

    /**
     * The tutorial_dialog_* fields are part of one unbroken run from 2131427795 to 2131427822.
     * That run also holds back_button_*, page_imageView_*, next_button_*, welcome_textView,
     * textView, skip_button and back_to_tutorial_button, so a prefix search alone does not find
     * every id in it.
     */
    public static final int tutorial_dialog_close_button = 2131427796;

    public static final int tutorial_dialog_close_button_container = 2131427795;

    public static final int tutorial_dialog_last_page_switch = 2131427819;

    public static final int tutorial_dialog_last_page_switch_container = 2131427817;

    public static final int tutorial_next_textView = 2131427814;

    /**
     * The tw__ fields fill 2131427823 to 2131427839 without gaps, seventeen ids in all. web_view
     * is lowest and author_attribution highest, so their alphabetical order is not their numeric
     * order.
     */
    public static final int tw__allow_btn = 2131427827;

    public static final int tw__author_attribution = 2131427839;

    public static final int tw__not_now_btn = 2131427826;

    public static final int tw__share_email_desc = 2131427825;

    public static final int tw__spinner = 2131427824;

    public static final int tw__tweet_author_avatar = 2131427831;

    public static final int tw__tweet_author_full_name = 2131427832;

    public static final int tw__tweet_author_screen_name = 2131427835;

    public static final int tw__tweet_author_verified = 2131427833;

    public static final int tw__tweet_media = 2131427829;

    public static final int tw__tweet_retweeted_by = 2131427830;

    public static final int tw__tweet_share = 2131427838;

    public static final int tw__tweet_text = 2131427837;

    public static final int tw__tweet_timestamp = 2131427836;

    public static final int tw__tweet_view = 2131427828;

    public static final int tw__twitter_logo = 2131427834;

    public static final int tw__web_view = 2131427823;

    public static final int twitter_login_button = 2131427581;

    public static final int ui_facebook_login_button = 2131427577;

    public static final int ui_twitter_login_button = 2131427575;

    public static final int unknown = 2131427380;

    public static final int unregister_account_title_textView = 2131427586;

    public static final int up = 2131427336;

    public static final int useLogo = 2131427358;

    public static final int user_nickName_textView = 2131427688;

    public static final int userid_editText = 2131427637;

    /**
     * horizontal (2131427372) and vertical (2131427373) are adjacent values, though they sit far
     * apart in this listing.
     */
    public static final int vertical = 2131427373;

    public static final int welcome_textView = 2131427816;

    /**
     * width (2131427391) is the last value of the low block. height is one below it at 2131427390,
     * and the block resumes at action_bar_title with 2131427392.
     */
    public static final int width = 2131427391;

    public static final int withText = 2131427366;

    /**
     * Last by name but not by value. Its value, 2131427369, is among the lowest here, between
     * dropdown (2131427368) and alwaysScroll (2131427370).
     */
    public static final int wrap_content = 2131427369;
}
