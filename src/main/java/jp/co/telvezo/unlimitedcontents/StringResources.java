/*
 * Declares 457 named int constants and nothing else: no methods, no state, and no call order to
 * respect. No two constants share a value, and together they use every integer from 2131623936 to
 * 2131624392 exactly once. Values rise with the alphabetical order of the names, underscore
 * sorting before lowercase letters. The 42 constants declared after zero_no_save break the
 * declaration order, but each takes one value that the sorted run above skips.
 */
package jp.co.telvezo.unlimitedcontents;

/**
 * Every member is a static final int with a literal initializer, so javac copies each value into
 * any class that reads it; a changed number here reaches those callers only when they are
 * recompiled too. Because the values are distinct, any set of these constants can serve as case
 * labels in one switch without a duplicate-label error.
 */
public final class StringResources {

    /**
     * The lowest value in the class. Each following line in this run adds one, so
     * abc_toolbar_collapse_description, sixteen lines down, is 2131623936 + 15 = 2131623951.
     */
    public static final int abc_action_bar_home_description = 2131623936;
    public static final int abc_action_bar_home_description_format = 2131623937;
    public static final int abc_action_bar_home_subtitle_description_format = 2131623938;
    public static final int abc_action_bar_up_description = 2131623939;
    public static final int abc_action_menu_overflow_description = 2131623940;
    public static final int abc_action_mode_done = 2131623941;
    public static final int abc_activity_chooser_view_see_all = 2131623942;
    public static final int abc_activitychooserview_choose_application = 2131623943;
    public static final int abc_searchview_description_clear = 2131623944;
    public static final int abc_searchview_description_query = 2131623945;
    public static final int abc_searchview_description_search = 2131623946;
    public static final int abc_searchview_description_submit = 2131623947;
    public static final int abc_searchview_description_voice = 2131623948;
    public static final int abc_shareactionprovider_share_with = 2131623949;
    public static final int abc_shareactionprovider_share_with_application = 2131623950;
    public static final int abc_toolbar_collapse_description = 2131623951;
    /**
     * The account_ names continue the count with no break: account_auth is 2131623952, one above
     * abc_toolbar_collapse_description.
     */
    public static final int account_auth = 2131623952;
    public static final int account_auth_failed = 2131623953;
    public static final int account_purchase = 2131623954;
    public static final int account_purchase_account = 2131623955;
    public static final int action_settings = 2131623956;
    public static final int add_index = 2131623957;
    public static final int added_book_index = 2131623958;
    public static final int added_book_index_fail = 2131623959;
    public static final int alert_re_login = 2131623960;
    public static final int all_select = 2131623961;
    public static final int app_name = 2131623962;
    /**
     * The 19 attribute_info_input_ constants run from 2131623963 to 2131623981 in name order, from
     * age_group to unselected; their numeric order follows the names and nothing more.
     */
    public static final int attribute_info_input_age_group = 2131623963;
    public static final int attribute_info_input_business = 2131623964;
    public static final int attribute_info_input_button_complete = 2131623965;
    public static final int attribute_info_input_complete = 2131623966;
    public static final int attribute_info_input_confirm = 2131623967;
    public static final int attribute_info_input_could_use_facebook_icon = 2131623968;
    public static final int attribute_info_input_could_use_twitter_icon = 2131623969;
    public static final int attribute_info_input_error = 2131623970;
    public static final int attribute_info_input_error_get = 2131623971;
    public static final int attribute_info_input_error_icon = 2131623972;
    public static final int attribute_info_input_error_push = 2131623973;
    public static final int attribute_info_input_gender = 2131623974;
    public static final int attribute_info_input_nick_name_edit_hint = 2131623975;
    public static final int attribute_info_input_prefecture = 2131623976;
    public static final int attribute_info_input_push_now = 2131623977;
    public static final int attribute_info_input_registration = 2131623978;
    public static final int attribute_info_input_skip = 2131623979;
    public static final int attribute_info_input_title = 2131623980;
    public static final int attribute_info_input_unselected = 2131623981;
    public static final int back = 2131623982;
    public static final int book_index_edit = 2131623983;
    public static final int book_indexes_unit = 2131623984;
    public static final int books = 2131623985;
    public static final int books_data = 2131623986;
    public static final int books_unit = 2131623987;
    public static final int button_deregist_account = 2131623988;
    public static final int buy = 2131623989;
    public static final int buy_account = 2131623990;
    public static final int cancel = 2131623991;
    /**
     * The six certification constants take 2131623992 to 2131623997; the bare name sorts ahead of
     * certification_last_date, so it gets the lowest of them.
     */
    public static final int certification = 2131623992;
    public static final int certification_last_date = 2131623993;
    public static final int certification_license_limit = 2131623994;
    public static final int certification_login_id = 2131623995;
    public static final int certification_password = 2131623996;
    public static final int certification_state_title = 2131623997;
    public static final int change = 2131623998;
    public static final int close = 2131623999;
    public static final int close_book = 2131624000;
    /**
     * The 16 com_facebook_ names occupy 2131624001 to 2131624016 and fall between close_book and
     * confirm_change_user by spelling alone; facebook_account and the other facebook_ names sort
     * under f and lie far from them numerically.
     */
    public static final int com_facebook_image_download_unknown_error = 2131624001;
    public static final int com_facebook_internet_permission_error_message = 2131624002;
    public static final int com_facebook_internet_permission_error_title = 2131624003;
    public static final int com_facebook_like_button_liked = 2131624004;
    public static final int com_facebook_like_button_not_liked = 2131624005;
    public static final int com_facebook_loading = 2131624006;
    public static final int com_facebook_loginview_cancel_action = 2131624007;
    public static final int com_facebook_loginview_log_in_button = 2131624008;
    public static final int com_facebook_loginview_log_in_button_long = 2131624009;
    public static final int com_facebook_loginview_log_out_action = 2131624010;
    public static final int com_facebook_loginview_log_out_button = 2131624011;
    public static final int com_facebook_loginview_logged_in_as = 2131624012;
    public static final int com_facebook_loginview_logged_in_using_facebook = 2131624013;
    public static final int com_facebook_send_button_text = 2131624014;
    public static final int com_facebook_share_button_text = 2131624015;
    public static final int com_facebook_tooltip_default = 2131624016;
    public static final int confirm_change_user = 2131624017;
    public static final int confirm_unregister_user = 2131624018;
    public static final int contact_url = 2131624019;
    public static final int copy_coupon_code = 2131624020;
    public static final int coupon_code_copied = 2131624021;
    public static final int coupon_code_title = 2131624022;
    public static final int create_identify_failed = 2131624023;
    public static final int current_password = 2131624024;
    /**
     * Label, message and summary triples for all, books and games fill 2131624025 to 2131624033,
     * and data_delete_label follows at 2131624034 because g sorts before l. In the books triple,
     * for example, the message is 2131624029, one above its label and one below its summary.
     */
    public static final int data_delete_all_label = 2131624025;
    public static final int data_delete_all_message = 2131624026;
    public static final int data_delete_all_summary = 2131624027;
    public static final int data_delete_books_label = 2131624028;
    public static final int data_delete_books_message = 2131624029;
    public static final int data_delete_books_summary = 2131624030;
    public static final int data_delete_games_label = 2131624031;
    public static final int data_delete_games_message = 2131624032;
    public static final int data_delete_games_summary = 2131624033;
    public static final int data_delete_label = 2131624034;
    public static final int data_save_upper_limit_label = 2131624035;
    public static final int db_open_error = 2131624036;
    public static final int delete = 2131624037;
    public static final int deleted = 2131624038;
    public static final int deleting = 2131624039;
    /**
     * Underscore sorts ahead of every lowercase letter, so the 42 dgts__ constants, which use a
     * double underscore, span 2131624040 to 2131624081. The three single-underscore names follow
     * at 2131624082 to 2131624084.
     */
    public static final int dgts__cancel = 2131624040;
    public static final int dgts__communication_error = 2131624041;
    public static final int dgts__confirmation_code = 2131624042;
    public static final int dgts__confirmation_edit_hint = 2131624043;
    public static final int dgts__confirmation_error = 2131624044;
    public static final int dgts__confirmation_error_alternative = 2131624045;
    public static final int dgts__confirmation_expired = 2131624046;
    public static final int dgts__confirmation_send_text = 2131624047;
    public static final int dgts__confirmation_sending_text = 2131624048;
    public static final int dgts__confirmation_sent_text = 2131624049;
    public static final int dgts__confirmation_sms = 2131624050;
    public static final int dgts__country_spinner_format = 2131624051;
    public static final int dgts__create_account_text = 2131624052;
    public static final int dgts__creating_account_text = 2131624053;
    public static final int dgts__digits_logo_desc = 2131624054;
    public static final int dgts__digits_logo_name_desc = 2131624055;
    public static final int dgts__dismiss = 2131624056;
    public static final int dgts__find_your_friends = 2131624057;
    public static final int dgts__image_header_description = 2131624058;
    public static final int dgts__login_digits_text = 2131624059;
    public static final int dgts__network_error = 2131624060;
    public static final int dgts__not_now = 2131624061;
    public static final int dgts__okay = 2131624062;
    public static final int dgts__phone_number_edit_hint = 2131624063;
    public static final int dgts__phone_number_text = 2131624064;
    public static final int dgts__pin_code_verification_title = 2131624065;
    public static final int dgts__resend = 2131624066;
    public static final int dgts__resend_confirmation_text = 2131624067;
    public static final int dgts__sign_in = 2131624068;
    public static final int dgts__sign_in_error = 2131624069;
    public static final int dgts__sign_in_twitter = 2131624070;
    public static final int dgts__signing_in = 2131624071;
    public static final int dgts__success_desc = 2131624072;
    public static final int dgts__terms_text = 2131624073;
    public static final int dgts__terms_text_create = 2131624074;
    public static final int dgts__terms_text_sign_in = 2131624075;
    public static final int dgts__try_again = 2131624076;
    public static final int dgts__try_again_confirmation = 2131624077;
    public static final int dgts__try_again_phone_number = 2131624078;
    public static final int dgts__try_another_phone = 2131624079;
    public static final int dgts__upload_contacts = 2131624080;
    public static final int dgts__verification_code = 2131624081;
    public static final int dgts_pin_code_terms = 2131624082;
    public static final int dgts_verify = 2131624083;
    public static final int dgts_verifying = 2131624084;
    public static final int disable_reviews = 2131624085;
    public static final int display_terms_of_service = 2131624086;
    public static final int do_you_agree_with_me_question = 2131624087;
    public static final int downloading = 2131624088;
    public static final int downloading_profile_image = 2131624089;
    public static final int downloading_profile_items = 2131624090;
    public static final int dummy_password = 2131624091;
    public static final int edit = 2131624092;
    public static final int error = 2131624093;
    public static final int error_blank = 2131624094;
    public static final int error_communicate_with_google_play = 2131624095;
    public static final int error_deviates_limit = 2131624096;
    public static final int error_diff_password = 2131624097;
    public static final int error_get_coupon_code = 2131624098;
    /**
     * One of only three error_id_ constants declared in the sorted run. Its value 2131624105 lies
     * between error_id_cannot_use (2131624104) and error_id_cannot_use_error_with_responsecode
     * (2131624106), both declared further down, matching the name order cannot_use, then
     * no_responsecode, then with_responsecode.
     */
    public static final int error_id_cannot_use_error_no_responsecode = 2131624105;
    /**
     * The suffixed name is one above error_id_failed_re_login at 2131624109, which is declared
     * lower in the class.
     */
    public static final int error_id_failed_re_login_with_responsecode = 2131624110;
    /**
     * lack_spec, the name without the prefix, is 2131624190, 76 above this value; the distance
     * depends only on how many names sort between the two, so neither value can be worked out from
     * the other.
     */
    public static final int error_id_lack_spec = 2131624114;
    /**
     * The unbroken count resumes here at 2131624138, once every error_id_ value up to 2131624137
     * is taken; error_id_ sorts before error_in_ because d precedes n.
     */
    public static final int error_in_app_billing = 2131624138;
    public static final int error_login_wrong_id_password = 2131624139;
    public static final int error_multi_login = 2131624140;
    public static final int error_no_contract = 2131624141;
    public static final int error_restore = 2131624142;
    public static final int error_un_complete_mail_address = 2131624143;
    public static final int ext_account_using = 2131624144;
    /**
     * The value 2131624146 skipped between facebook_account and facebook_icon belongs to
     * facebook_app_id, the last declaration in the class.
     */
    public static final int facebook_account = 2131624145;
    public static final int facebook_icon = 2131624147;
    /**
     * failed_add_book_index (2131624148), failed_content_start (2131624150) and failed_game_unzip
     * (2131624152) each leave a one-value gap, and failed_book_download and failed_game_download,
     * declared near the end, take those values.
     */
    public static final int failed_add_book_index = 2131624148;
    public static final int failed_content_start = 2131624150;
    public static final int failed_game_unzip = 2131624152;
    public static final int failed_license_error = 2131624153;
    public static final int failed_password_change = 2131624154;
    public static final int failed_re_login = 2131624155;
    public static final int favorite_edit = 2131624156;
    public static final int fetch_subscription_item_info_failed = 2131624157;
    /**
     * Both ltr/rtl pairs get consecutive values with ltr first, because l sorts before r:
     * 2131624158 and 2131624159 here, and 2131624191 and 2131624192 for last_page_.
     */
    public static final int first_page_ltr = 2131624158;
    public static final int first_page_rtl = 2131624159;
    /**
     * Five force_apk_update_dialog_ constants follow name order: button_later, button_update,
     * message_force, message_option, then title at 2131624164.
     */
    public static final int force_apk_update_dialog_button_later = 2131624160;
    public static final int force_apk_update_dialog_button_update = 2131624161;
    public static final int force_apk_update_dialog_message_force = 2131624162;
    public static final int force_apk_update_dialog_message_option = 2131624163;
    public static final int force_apk_update_dialog_title = 2131624164;
    public static final int force_info_dialog_message = 2131624165;
    public static final int force_login_dialog_message = 2131624166;
    public static final int forget_password = 2131624167;
    public static final int game_and_apps = 2131624168;
    public static final int game_corner = 2131624169;
    public static final int game_start = 2131624170;
    public static final int games_data = 2131624171;
    public static final int games_unit = 2131624172;
    public static final int get_contents_list = 2131624173;
    public static final int get_coupon_code = 2131624174;
    public static final int getting_coupon_code = 2131624175;
    public static final int googleplay_connect_failed = 2131624176;
    public static final int goto_web_page = 2131624177;
    public static final int has_or_switch = 2131624178;
    public static final int has_purchased_license = 2131624179;

    /**
     * hello_world continues at 2131624180, right after has_purchased_license at 2131624179; the
     * blank line above does not mark a break in the numbering.
     */
    public static final int hello_world = 2131624180;
    public static final int hint_text_mail_address = 2131624181;
    public static final int i_agrre_with_you = 2131624182;
    public static final int i_do_not_agrre_with_you = 2131624183;
    public static final int id_title = 2131624184;
    public static final int in_app_billing = 2131624185;
    public static final int in_app_billing_info = 2131624186;
    public static final int inventory = 2131624187;
    public static final int inventory_account = 2131624188;
    /**
     * The next value, 2131624190, belongs to lack_spec, declared lower down, so last_page_ltr
     * starts at 2131624191.
     */
    public static final int kit_name = 2131624189;
    public static final int last_page_ltr = 2131624191;
    public static final int last_page_rtl = 2131624192;
    public static final int last_read_date_title = 2131624193;
    public static final int launch_app = 2131624194;
    public static final int login = 2131624195;
    public static final int login_id_placeholder = 2131624196;
    public static final int login_info = 2131624197;
    public static final int login_ing = 2131624198;
    public static final int login_process = 2131624199;
    public static final int mail_address_account = 2131624200;
    public static final int menu_title_info = 2131624201;
    public static final int menu_title_reload = 2131624202;
    public static final int menu_title_search = 2131624203;
    public static final int menu_title_setting = 2131624204;
    public static final int messenger_send_button_text = 2131624205;
    public static final int msg_alredy_purchesed = 2131624206;
    public static final int msg_cannot_use = 2131624207;
    public static final int msg_use_limit = 2131624208;
    public static final int new_create = 2131624209;
    public static final int new_password = 2131624210;
    public static final int new_password_confirm = 2131624211;
    /**
     * no is 2131624212 and yes is 2131624391, while ok is 2131624219 and cancel 2131623991; such
     * paired answers are spaced only by alphabetical position, never by a shared offset.
     */
    public static final int no = 2131624212;
    public static final int no_book_index = 2131624213;
    public static final int no_favorites = 2131624214;
    public static final int no_limit = 2131624215;
    public static final int no_subscription_purchase = 2131624216;
    public static final int no_thank_you = 2131624217;
    public static final int no_try_login = 2131624218;
    public static final int ok = 2131624219;
    public static final int open_source_information = 2131624220;
    public static final int page = 2131624221;
    public static final int password_change = 2131624222;
    public static final int password_changing = 2131624223;
    public static final int password_placeholder = 2131624224;
    public static final int password_title = 2131624225;
    /**
     * personal_communication and its 24 suffixed forms run from 2131624226 to 2131624250. The bare
     * name comes first, and the three sort_by_ entries sit at 2131624245 to 2131624247.
     */
    public static final int personal_communication = 2131624226;
    public static final int personal_communication_close = 2131624227;
    public static final int personal_communication_comment_empty = 2131624228;
    public static final int personal_communication_confirm_ex_auth = 2131624229;
    public static final int personal_communication_favorite_conflict = 2131624230;
    public static final int personal_communication_favorite_register_failed = 2131624231;
    public static final int personal_communication_favorite_register_success = 2131624232;
    public static final int personal_communication_favorite_sending = 2131624233;
    public static final int personal_communication_get_category_failed = 2131624234;
    public static final int personal_communication_history = 2131624235;
    public static final int personal_communication_image_not_found = 2131624236;
    public static final int personal_communication_new = 2131624237;
    public static final int personal_communication_no = 2131624238;
    public static final int personal_communication_page = 2131624239;
    public static final int personal_communication_post = 2131624240;
    public static final int personal_communication_post_comment_confirm = 2131624241;
    public static final int personal_communication_post_comment_conflict = 2131624242;
    public static final int personal_communication_post_comment_failed = 2131624243;
    public static final int personal_communication_post_comment_success = 2131624244;
    public static final int personal_communication_sort_by_favorites = 2131624245;
    public static final int personal_communication_sort_by_history = 2131624246;
    public static final int personal_communication_sort_by_recent = 2131624247;
    public static final int personal_communication_transmitting_network_data = 2131624248;
    public static final int personal_communication_transmitting_network_data_error = 2131624249;
    public static final int personal_communication_unauthorized = 2131624250;
    public static final int play_game = 2131624251;
    public static final int please_input_login = 2131624252;
    /**
     * The 22 post_comment_ constants span 2131624253 to 2131624274. The four
     * post_comment_category_ values are consecutive from 2131624255 to 2131624258, in the order
     * funny, good, review, smart.
     */
    public static final int post_comment_button_text_back = 2131624253;
    public static final int post_comment_button_text_post_comment = 2131624254;
    public static final int post_comment_category_funny = 2131624255;
    public static final int post_comment_category_good = 2131624256;
    public static final int post_comment_category_review = 2131624257;
    public static final int post_comment_category_smart = 2131624258;
    public static final int post_comment_def_book_name = 2131624259;
    public static final int post_comment_def_page_num = 2131624260;
    public static final int post_comment_edit_text_hint = 2131624261;
    public static final int post_comment_facebook_into_logged = 2131624262;
    public static final int post_comment_launch_failed = 2131624263;
    public static final int post_comment_page = 2131624264;
    public static final int post_comment_text_post_issue = 2131624265;
    public static final int post_comment_text_select_category = 2131624266;
    public static final int post_comment_text_theme = 2131624267;
    public static final int post_comment_to_facebook_fail = 2131624268;
    public static final int post_comment_to_facebook_success = 2131624269;
    public static final int post_comment_to_twitter_fail = 2131624270;
    public static final int post_comment_to_twitter_success = 2131624271;
    public static final int post_comment_twitter_into_logged = 2131624272;
    public static final int post_comment_with_facebook = 2131624273;
    public static final int post_comment_with_twitter = 2131624274;
    public static final int posting_review = 2131624275;
    public static final int provider_name_src = 2131624276;
    public static final int purchase_progress_title = 2131624277;
    public static final int question_delete = 2131624278;
    public static final int ranking_favorite = 2131624279;
    public static final int ranking_more = 2131624280;
    public static final int ranking_something = 2131624281;
    public static final int re_input = 2131624282;
    public static final int re_login = 2131624283;
    public static final int recommend_contents = 2131624284;
    public static final int register_favorite_failed = 2131624285;
    public static final int register_favorite_success = 2131624286;
    public static final int register_mail_address = 2131624287;
    public static final int registered_forget_password = 2131624288;
    public static final int registering_user = 2131624289;
    public static final int reload_contents = 2131624290;
    public static final int restore = 2131624291;
    public static final int restore_button = 2131624292;
    public static final int restore_failed = 2131624293;
    public static final int restore_progress_title = 2131624294;
    public static final int retry = 2131624295;
    public static final int rights_info_content = 2131624296;
    public static final int rights_info_title = 2131624297;
    /**
     * rotate_off (2131624298) is one below rotate_on because f sorts before n;
     * settings_switch_text_off_label and _on_label, at 2131624318 and 2131624319, follow the same
     * order.
     */
    public static final int rotate_off = 2131624298;
    public static final int rotate_on = 2131624299;
    public static final int rurubu_corner = 2131624300;
    public static final int search_hint = 2131624301;
    public static final int search_page_format = 2131624302;
    public static final int search_result_format = 2131624303;
    public static final int search_result_none = 2131624304;
    public static final int search_tab_name_keyword = 2131624305;
    public static final int search_tab_name_title = 2131624306;
    public static final int searching_message = 2131624307;
    public static final int select_image = 2131624308;
    public static final int setting_now = 2131624309;
    /**
     * The setting_upper_limit_books_ names come before the settings_ names because, after the
     * common letters setting, underscore sorts ahead of s. The four take 2131624310 to 2131624313:
     * dialog_title, summary, title, unit.
     */
    public static final int setting_upper_limit_books_dialog_title = 2131624310;
    public static final int setting_upper_limit_books_summary = 2131624311;
    public static final int setting_upper_limit_books_title = 2131624312;
    public static final int setting_upper_limit_books_unit = 2131624313;
    /**
     * The four settings_help_ constants run 2131624314 to 2131624317: book_viewer_basic,
     * book_viewer_menu, main, title.
     */
    public static final int settings_help_book_viewer_basic = 2131624314;
    public static final int settings_help_book_viewer_menu = 2131624315;
    public static final int settings_help_main = 2131624316;
    public static final int settings_help_title = 2131624317;
    public static final int settings_switch_text_off_label = 2131624318;
    public static final int settings_switch_text_on_label = 2131624319;
    public static final int show_in_app_billing_info = 2131624320;
    public static final int show_index = 2131624321;
    public static final int success_in_app_billing = 2131624322;
    public static final int success_password_change = 2131624323;
    public static final int success_restore = 2131624324;
    public static final int success_unregister_user = 2131624325;
    /**
     * tabuho_account_create (2131624326) comes one before tabuho_auth because c sorts before u.
     */
    public static final int tabuho_account_create = 2131624326;
    public static final int tabuho_auth = 2131624327;
    public static final int terms_of_use_content = 2131624328;
    public static final int text_deregist_account = 2131624329;
    public static final int text_dialog_send = 2131624330;
    public static final int text_password_input_confirm = 2131624331;
    public static final int text_password_input_first = 2131624332;
    public static final int text_success_registration = 2131624333;
    public static final int trial_failed = 2131624334;
    public static final int trial_progress_title = 2131624335;
    public static final int trimming = 2131624336;
    public static final int try_free_twenty_four = 2131624337;
    /**
     * The non-page tutorial_ names from back to no_show_at_now take 2131624338 to 2131624343,
     * ahead of the pages because b, f and n sort before p. show_help_next_time_too and skip follow
     * the pages at 2131624364 and 2131624365.
     */
    public static final int tutorial_back = 2131624338;
    public static final int tutorial_back_to_tutorial = 2131624339;
    public static final int tutorial_finish = 2131624340;
    public static final int tutorial_next = 2131624341;
    public static final int tutorial_no_read_warning = 2131624342;
    public static final int tutorial_no_show_at_now = 2131624343;
    /**
     * For page n from 1 to 10, the description is 2131624344 + 2(n - 1) and the title is one more,
     * since description sorts before title. Page 10: 2131624344 + 18 = 2131624362 for the
     * description and 2131624363 for the title.
     */
    public static final int tutorial_page_01_description = 2131624344;
    public static final int tutorial_page_01_title = 2131624345;
    public static final int tutorial_page_02_description = 2131624346;
    public static final int tutorial_page_02_title = 2131624347;
    public static final int tutorial_page_03_description = 2131624348;
    public static final int tutorial_page_03_title = 2131624349;
    public static final int tutorial_page_04_description = 2131624350;
    public static final int tutorial_page_04_title = 2131624351;
    public static final int tutorial_page_05_description = 2131624352;
    public static final int tutorial_page_05_title = 2131624353;
    public static final int tutorial_page_06_description = 2131624354;
    public static final int tutorial_page_06_title = 2131624355;
    public static final int tutorial_page_07_description = 2131624356;
    public static final int tutorial_page_07_title = 2131624357;
    public static final int tutorial_page_08_description = 2131624358;
    public static final int tutorial_page_08_title = 2131624359;
    public static final int tutorial_page_09_description = 2131624360;
    public static final int tutorial_page_09_title = 2131624361;
    public static final int tutorial_page_10_description = 2131624362;
    public static final int tutorial_page_10_title = 2131624363;
    public static final int tutorial_show_help_next_time_too = 2131624364;
    public static final int tutorial_skip = 2131624365;

    /**
     * The 13 tw__ constants span 2131624366 to 2131624378 and precede every twitter_ name because
     * underscore sorts before i.
     */
    public static final int tw__allow_btn_txt = 2131624366;
    public static final int tw__loading_tweet = 2131624367;
    public static final int tw__login_btn_txt = 2131624368;
    public static final int tw__not_now_btn_txt = 2131624369;
    public static final int tw__relative_date_format_long = 2131624370;
    public static final int tw__relative_date_format_short = 2131624371;
    public static final int tw__retweeted_by_format = 2131624372;
    public static final int tw__share_content_format = 2131624373;
    public static final int tw__share_email_desc = 2131624374;
    public static final int tw__share_email_title = 2131624375;
    public static final int tw__share_subject_format = 2131624376;
    public static final int tw__share_tweet = 2131624377;
    public static final int tw__tweet_content_description = 2131624378;
    /**
     * The twitter_ names take 2131624379 to 2131624386. twitter_icon, declared near the end, holds
     * 2131624385, between auth_failed_title and login_button_error.
     */
    public static final int twitter_account = 2131624379;
    public static final int twitter_auth_failed_message_default = 2131624380;
    public static final int twitter_auth_failed_message_invalid_date = 2131624381;
    public static final int twitter_auth_failed_message_invalid_input = 2131624382;
    public static final int twitter_auth_failed_message_network_disabled = 2131624383;
    public static final int twitter_auth_failed_title = 2131624384;
    public static final int twitter_login_button_error = 2131624386;
    public static final int unregister_favorite_question = 2131624388;

    /**
     * The sorted run closes with user_info through zero_no_save at 2131624389 to 2131624392, the
     * highest value in the class.
     */
    public static final int user_info = 2131624389;
    public static final int version_info_title = 2131624390;
    public static final int yes = 2131624391;
    public static final int zero_no_save = 2131624392;
    /**
     * From here on, declaration order no longer tracks value: this constant is 2131624118, yet the
     * next line holds the lower 2131624116. Each of the 42 constants below takes a value the
     * sorted run skips, so reordering these lines changes no value.
     */
    public static final int error_id_no_contract = 2131624118;
    public static final int error_id_login_wrong_id_password = 2131624116;
    public static final int error_id_multi_login = 2131624117;
    public static final int error_id_license_error = 2131624115;
    /**
     * Takes 2131624190, between kit_name and last_page_ltr.
     */
    public static final int lack_spec = 2131624190;
    public static final int error_id_has_purchased_license = 2131624113;
    public static final int error_id_trial_failed = 2131624134;
    public static final int error_id_restore_failed = 2131624133;
    public static final int error_id_fail_content_start = 2131624108;
    /**
     * Takes 2131624149, between failed_add_book_index and failed_content_start.
     */
    public static final int failed_book_download = 2131624149;
    /**
     * Takes 2131624385, between twitter_auth_failed_title and twitter_login_button_error.
     */
    public static final int twitter_icon = 2131624385;
    /**
     * 2131624099 is the lowest error_id_ value, one above error_get_coupon_code.
     * account_auth_failed, the same name without the prefix, is 2131623953, 146 lower.
     */
    public static final int error_id_account_auth_failed = 2131624099;
    public static final int error_id_failed_re_login = 2131624109;
    public static final int error_id_personal_communication_unauthorized = 2131624132;
    public static final int error_id_use_limit = 2131624135;
    public static final int error_id_error_in_app_billing = 2131624107;
    /**
     * Takes 2131624151, one below failed_game_unzip, because download sorts before unzip.
     */
    public static final int failed_game_download = 2131624151;
    public static final int error_id_googleplay_connect_failed = 2131624112;
    /**
     * The use_limit trio, 2131624135 to 2131624137, holds the highest error_id_ values; the
     * no_responsecode form comes before with_responsecode because n sorts before w.
     */
    public static final int error_id_use_limit_error_no_responsecode = 2131624136;
    public static final int error_id_use_limit_error_with_responsecode = 2131624137;
    public static final int error_id_cannot_use = 2131624104;
    /**
     * The six error_id_optim_account_ constants take 2131624120 to 2131624125 in name order:
     * auth_failed, blank_item, invalid_address, psswd_change_faild, psswd_diff, short_password.
     * They are declared here in a different order.
     */
    public static final int error_id_optim_account_invalid_address = 2131624122;
    public static final int error_id_optim_account_short_password = 2131624125;
    public static final int error_id_optim_account_psswd_diff = 2131624124;
    public static final int error_id_optim_account_psswd_change_faild = 2131624123;
    public static final int error_id_optim_account_auth_failed = 2131624120;
    public static final int error_id_cannot_use_error_with_responsecode = 2131624106;
    public static final int error_id_personal_communication_favorite_conflict = 2131624127;
    /**
     * Takes 2131624387, one below unregister_favorite_question, because failed sorts before
     * question.
     */
    public static final int unregister_favorite_failed = 2131624387;
    public static final int error_id_optim_account_blank_item = 2131624121;

    /**
     * This is 2131624126 and personal_communication_comment_empty is 2131624228, 102 apart. For
     * favorite_conflict the gap is 2131624230 - 2131624127 = 103, so no single offset links an
     * error_id_ constant to its unprefixed partner.
     */
    public static final int error_id_personal_communication_comment_empty = 2131624126;

    /**
     * Declared in the reverse of their numeric order: value follows the name, so
     * get_category_failed (2131624128) is below image_not_found (2131624129).
     */
    public static final int error_id_personal_communication_image_not_found = 2131624129;
    public static final int error_id_personal_communication_get_category_failed = 2131624128;

    /**
     * The two post_comment_ values, 2131624130 and 2131624131, are followed by
     * error_id_personal_communication_unauthorized at 2131624132 and error_id_restore_failed at
     * 2131624133, both declared above.
     */
    public static final int error_id_personal_communication_post_comment_conflict = 2131624130;
    public static final int error_id_personal_communication_post_comment_failed = 2131624131;

    /**
     * fetch_subscription_item_info_failed (2131624111) and no_subscription_purchase (2131624119)
     * lie eight apart, since several error_id_ names sort between f and n.
     */
    public static final int error_id_fetch_subscription_item_info_failed = 2131624111;
    public static final int error_id_no_subscription_purchase = 2131624119;
    /**
     * The suffixed error_id_added_book_index_fail_already is one above this value. The
     * attribute_input_ pair, 2131624102 and 2131624103, then uses every value up to
     * error_id_cannot_use at 2131624104.
     */
    public static final int error_id_added_book_index_fail = 2131624100;
    public static final int error_id_added_book_index_fail_already = 2131624101;
    public static final int error_id_attribute_input_error_get = 2131624102;
    public static final int error_id_attribute_input_error_push = 2131624103;

    /**
     * Declared last, yet 2131624146 lies between facebook_account and facebook_icon, in the middle
     * of the range.
     */
    public static final int facebook_app_id = 2131624146;
}
