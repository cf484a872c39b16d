/*
 * Declares 275 named int constants, one per name, in a single run that starts at 2130837504 and
 * adds one for each field in name order up to 2130837778. As public static final fields with
 * constant initializers they are inlined by the Java compiler into every class that reads them, so
 * an edited value only takes effect in callers that are compiled again. The class has no methods
 * or instance state, and reading a field is the whole of its use. Because value order matches name
 * order here, any field's value equals the first value plus its position in the list.
 */
package jp.co.telvezo.unlimitedcontents;

/**
 * The value range 2130837504 to 2130837778 does not overlap the ranges in ColorResources or
 * IntegerResources, so a value from this class never equals one from those two.
 */
public final class DrawableResources {
    /**
     * 2130837504 is the lowest value; every later field holds this plus its position, counting
     * this one as zero, so abc_edit_text_material at position 15 holds 2130837519.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2130837504;
    public static final int abc_btn_check_material = 2130837505;
    /**
     * The _000 and _015 entries sit next to each other at 2130837506 and 2130837507; the number in
     * the suffix plays no part in the value.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2130837506;
    public static final int abc_btn_check_to_on_mtrl_015 = 2130837507;
    public static final int abc_btn_default_mtrl_shape = 2130837508;
    public static final int abc_btn_radio_material = 2130837509;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2130837510;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2130837511;
    public static final int abc_btn_rating_star_off_mtrl_alpha = 2130837512;
    public static final int abc_btn_rating_star_on_mtrl_alpha = 2130837513;
    /**
     * Likewise _00001 and _00012 get the consecutive values 2130837514 and 2130837515, although
     * their suffixes differ by eleven.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837514;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837515;
    public static final int abc_cab_background_internal_bg = 2130837516;
    public static final int abc_cab_background_top_material = 2130837517;
    public static final int abc_cab_background_top_mtrl_alpha = 2130837518;
    public static final int abc_edit_text_material = 2130837519;
    public static final int abc_ic_ab_back_mtrl_am_alpha = 2130837520;
    public static final int abc_ic_clear_mtrl_alpha = 2130837521;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837522;
    public static final int abc_ic_go_search_api_mtrl_alpha = 2130837523;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837524;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2130837525;
    public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837526;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837527;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837528;
    public static final int abc_ic_menu_share_mtrl_alpha = 2130837529;
    public static final int abc_ic_search_api_mtrl_alpha = 2130837530;
    public static final int abc_ic_voice_search_api_mtrl_alpha = 2130837531;
    /**
     * The _dark and _light variants occupy adjacent slots with dark first because it sorts first,
     * for example abc_list_pressed_holo_dark at 2130837537 and abc_list_pressed_holo_light at
     * 2130837538.
     */
    public static final int abc_item_background_holo_dark = 2130837532;
    public static final int abc_item_background_holo_light = 2130837533;
    public static final int abc_list_divider_mtrl_alpha = 2130837534;
    public static final int abc_list_focused_holo = 2130837535;
    public static final int abc_list_longpressed_holo = 2130837536;
    public static final int abc_list_pressed_holo_dark = 2130837537;
    public static final int abc_list_pressed_holo_light = 2130837538;
    public static final int abc_list_selector_background_transition_holo_dark = 2130837539;
    public static final int abc_list_selector_background_transition_holo_light = 2130837540;
    public static final int abc_list_selector_disabled_holo_dark = 2130837541;
    public static final int abc_list_selector_disabled_holo_light = 2130837542;
    public static final int abc_list_selector_holo_dark = 2130837543;
    public static final int abc_list_selector_holo_light = 2130837544;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837545;
    public static final int abc_popup_background_mtrl_mult = 2130837546;
    public static final int abc_ratingbar_full_material = 2130837547;
    public static final int abc_spinner_mtrl_am_alpha = 2130837548;
    public static final int abc_spinner_textfield_background_material = 2130837549;
    public static final int abc_switch_thumb_material = 2130837550;
    public static final int abc_switch_track_mtrl_alpha = 2130837551;
    public static final int abc_tab_indicator_material = 2130837552;
    public static final int abc_tab_indicator_mtrl_alpha = 2130837553;
    public static final int abc_textfield_activated_mtrl_alpha = 2130837554;
    public static final int abc_textfield_default_mtrl_alpha = 2130837555;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2130837556;
    public static final int abc_textfield_search_default_mtrl_alpha = 2130837557;
    public static final int abc_textfield_search_material = 2130837558;
    /**
     * arrow_down precedes arrow_up by name, so it holds the smaller value, 2130837559 against
     * 2130837560.
     */
    public static final int arrow_down = 2130837559;
    public static final int arrow_up = 2130837560;
    public static final int avater_default_120px = 2130837561;
    public static final int bg_dialog = 2130837562;
    public static final int bg_dialog_bottom = 2130837563;
    public static final int bg_dialog_title = 2130837564;
    public static final int bg_dialog_tutorial = 2130837565;
    public static final int bg_left = 2130837566;
    public static final int bg_like = 2130837567;
    public static final int bg_right = 2130837568;
    public static final int bg_unlike = 2130837569;
    public static final int bnnr_ranking = 2130837570;
    public static final int bt_dialog_negative = 2130837571;
    public static final int bt_dialog_positive = 2130837572;
    public static final int btn_close = 2130837573;
    public static final int btn_jtb = 2130837574;
    public static final int btn_rank_close = 2130837575;
    public static final int check_box_selector = 2130837576;
    /**
     * The four close_ entries occupy 2130837577 to 2130837580 in the order disabled, focused,
     * normal, pressed, which is simply alphabetical.
     */
    public static final int close_disabled = 2130837577;
    public static final int close_focused = 2130837578;
    public static final int close_normal = 2130837579;
    public static final int close_pressed = 2130837580;
    /**
     * The eighteen com_facebook_ names span 2130837581 to 2130837598.
     */
    public static final int com_facebook_button_background = 2130837581;
    public static final int com_facebook_button_icon = 2130837582;
    public static final int com_facebook_button_like_background = 2130837583;
    public static final int com_facebook_button_like_icon_selected = 2130837584;
    public static final int com_facebook_button_login_silver_background = 2130837585;
    public static final int com_facebook_button_send_background = 2130837586;
    public static final int com_facebook_button_send_icon = 2130837587;
    public static final int com_facebook_close = 2130837588;
    public static final int com_facebook_profile_picture_blank_portrait = 2130837589;
    public static final int com_facebook_profile_picture_blank_square = 2130837590;
    public static final int com_facebook_tooltip_black_background = 2130837591;
    public static final int com_facebook_tooltip_black_bottomnub = 2130837592;
    public static final int com_facebook_tooltip_black_topnub = 2130837593;
    public static final int com_facebook_tooltip_black_xout = 2130837594;
    public static final int com_facebook_tooltip_blue_background = 2130837595;
    public static final int com_facebook_tooltip_blue_bottomnub = 2130837596;
    public static final int com_facebook_tooltip_blue_topnub = 2130837597;
    public static final int com_facebook_tooltip_blue_xout = 2130837598;
    public static final int custom_button_settings = 2130837599;
    /**
     * The dgts__ names fill 2130837600 to 2130837609, directly after custom_button_settings at
     * 2130837599.
     */
    public static final int dgts__addressbook_header = 2130837600;
    public static final int dgts__digits_btn = 2130837601;
    public static final int dgts__digits_btn_default = 2130837602;
    public static final int dgts__digits_btn_pressed = 2130837603;
    public static final int dgts__ic_success = 2130837604;
    public static final int dgts__login_header = 2130837605;
    public static final int dgts__logo = 2130837606;
    public static final int dgts__logo_name = 2130837607;
    public static final int dgts__spinner_dark = 2130837608;
    public static final int dgts__spinner_light = 2130837609;
    public static final int dummy_recommend = 2130837610;
    public static final int expand_button = 2130837611;
    public static final int expander_ic_maximized = 2130837612;
    public static final int expander_ic_minimized = 2130837613;
    public static final int fb_logo_icon_blue = 2130837614;
    public static final int game_background = 2130837615;
    public static final int game_close_stateful = 2130837616;
    public static final int gamecenter_header = 2130837617;
    public static final int ic_action_reload = 2130837618;
    public static final int ic_launcher = 2130837619;
    public static final int icn_check = 2130837620;
    public static final int icn_check_act = 2130837621;
    public static final int icn_clip_small = 2130837622;
    public static final int icn_delete = 2130837623;
    public static final int icn_edit = 2130837624;
    public static final int icn_grid = 2130837625;
    public static final int icn_id_alert = 2130837626;
    public static final int icn_id_mail = 2130837627;
    public static final int icn_id_ok = 2130837628;
    public static final int icn_id_pass_act = 2130837629;
    public static final int icn_id_pass_act_unselected = 2130837630;
    public static final int icn_id_select = 2130837631;
    public static final int icn_id_user_240px = 2130837632;
    public static final int icn_list = 2130837633;
    public static final int icn_search = 2130837634;
    public static final int icn_share_close = 2130837635;
    /**
     * icn_shelf_a, icn_shelf_b and icn_shelf_c hold 2130837636, 2130837637 and 2130837638, so each
     * letter's distance from a equals its value's distance from the first of the three.
     */
    public static final int icn_shelf_a = 2130837636;
    public static final int icn_shelf_b = 2130837637;
    public static final int icn_shelf_c = 2130837638;
    /**
     * The theme icons alternate by size: icn_thema1_64px is 2130837639 and icn_thema1_96px is
     * 2130837640, then theme 2 starts at 2130837641, so for theme t from 1 to 4 the 64px value is
     * 2130837637 plus 2t and the 96px value is one more.
     */
    public static final int icn_thema1_64px = 2130837639;
    public static final int icn_thema1_96px = 2130837640;
    public static final int icn_thema2_64px = 2130837641;
    public static final int icn_thema2_96px = 2130837642;
    public static final int icn_thema3_64px = 2130837643;
    public static final int icn_thema3_96px = 2130837644;
    public static final int icn_thema4_64px = 2130837645;
    public static final int icn_thema4_96px = 2130837646;
    public static final int icn_theme = 2130837647;
    /**
     * Each tutorial button has its plain and _tapped entries side by side, for example
     * icn_tuto_back_btn 2130837648 and icn_tuto_back_btn_tapped 2130837649, so for back, close and
     * next the tapped value is the plain value plus one.
     */
    public static final int icn_tuto_back_btn = 2130837648;
    public static final int icn_tuto_back_btn_tapped = 2130837649;
    public static final int icn_tuto_close_btn = 2130837650;
    public static final int icn_tuto_close_btn_tapped = 2130837651;
    public static final int icn_tuto_next_btn = 2130837652;
    public static final int icn_tuto_next_btn_tapped = 2130837653;
    public static final int icn_tuto_page_act = 2130837654;
    public static final int icn_tuto_page_passive = 2130837655;
    public static final int icn_twitter_optim = 2130837656;
    public static final int icon_alert = 2130837657;
    public static final int icon_app_loading = 2130837658;
    public static final int icon_banner_loarding = 2130837659;
    public static final int icon_book_loarding = 2130837660;
    public static final int icon_favorite = 2130837661;
    public static final int icon_infor = 2130837662;
    public static final int icon_popup_scroll = 2130837663;
    public static final int icon_rurubu = 2130837664;
    public static final int img_rank_left = 2130837665;
    public static final int img_rank_right = 2130837666;
    public static final int item_selector = 2130837667;
    public static final int last_page_dialog_background = 2130837668;
    public static final int logo = 2130837669;
    public static final int logo_rank = 2130837670;
    /**
     * The nine messenger_ names run from 2130837671 to 2130837679.
     */
    public static final int messenger_bubble_large_blue = 2130837671;
    public static final int messenger_bubble_large_white = 2130837672;
    public static final int messenger_bubble_small_blue = 2130837673;
    public static final int messenger_bubble_small_white = 2130837674;
    public static final int messenger_button_blue_bg_round = 2130837675;
    public static final int messenger_button_blue_bg_selector = 2130837676;
    public static final int messenger_button_send_round_shadow = 2130837677;
    public static final int messenger_button_white_bg_round = 2130837678;
    public static final int messenger_button_white_bg_selector = 2130837679;
    public static final int password_change_button = 2130837680;
    public static final int personal_communication_crop_image_place_holder = 2130837681;
    public static final int popup_background = 2130837682;
    public static final int progress_dark = 2130837683;
    public static final int progress_light = 2130837684;
    public static final int progressbar = 2130837685;
    /**
     * rank_01 to rank_03 are 2130837686 to 2130837688, so rank_0n equals 2130837685 plus n, and
     * rank_universal follows at 2130837689.
     */
    public static final int rank_01 = 2130837686;
    public static final int rank_02 = 2130837687;
    public static final int rank_03 = 2130837688;
    public static final int rank_universal = 2130837689;
    public static final int rounded_circle = 2130837690;
    public static final int setting_icon_next = 2130837691;
    /**
     * The eighteen shelf entries run in blocks of six: shelf_a_1 is 2130837692, each letter after
     * a adds six and each number after 1 adds one, so shelf_b_4 is 2130837692 + 6 + 3 = 2130837701
     * and shelf_c_6 is 2130837709.
     */
    public static final int shelf_a_1 = 2130837692;
    public static final int shelf_a_2 = 2130837693;
    public static final int shelf_a_3 = 2130837694;
    public static final int shelf_a_4 = 2130837695;
    public static final int shelf_a_5 = 2130837696;
    public static final int shelf_a_6 = 2130837697;
    public static final int shelf_b_1 = 2130837698;
    public static final int shelf_b_2 = 2130837699;
    public static final int shelf_b_3 = 2130837700;
    public static final int shelf_b_4 = 2130837701;
    public static final int shelf_b_5 = 2130837702;
    public static final int shelf_b_6 = 2130837703;
    public static final int shelf_c_1 = 2130837704;
    public static final int shelf_c_2 = 2130837705;
    public static final int shelf_c_3 = 2130837706;
    public static final int shelf_c_4 = 2130837707;
    public static final int shelf_c_5 = 2130837708;
    public static final int shelf_c_6 = 2130837709;
    public static final int style_cursor = 2130837710;
    public static final int swipe_left = 2130837711;
    public static final int swipe_right = 2130837712;
    public static final int tablet_badge_new = 2130837713;
    public static final int tablet_icon_game = 2130837714;
    public static final int tablet_icon_info = 2130837715;
    public static final int tablet_icon_setting = 2130837716;
    public static final int tablet_logo_2x = 2130837717;
    public static final int thums_up = 2130837718;
    public static final int toggle_button_pass_act = 2130837719;
    /**
     * The tuto_andsp_ images begin at suffix 02 with 2130837720, so for suffix n from 2 to 10 the
     * value is 2130837718 plus n; img10 at 2130837728 follows img09 because the two-digit suffix
     * keeps name order and numeric order the same.
     */
    public static final int tuto_andsp_img02 = 2130837720;
    public static final int tuto_andsp_img03 = 2130837721;
    public static final int tuto_andsp_img04 = 2130837722;
    public static final int tuto_andsp_img05 = 2130837723;
    public static final int tuto_andsp_img06 = 2130837724;
    public static final int tuto_andsp_img07 = 2130837725;
    public static final int tuto_andsp_img08 = 2130837726;
    public static final int tuto_andsp_img09 = 2130837727;
    public static final int tuto_andsp_img10 = 2130837728;
    /**
     * The twenty tw__ names span 2130837729 to 2130837748.
     */
    public static final int tw__bg_tweet = 2130837729;
    public static final int tw__bg_tweet_compact = 2130837730;
    public static final int tw__ic_logo_blue = 2130837731;
    public static final int tw__ic_logo_default = 2130837732;
    public static final int tw__ic_logo_white = 2130837733;
    public static final int tw__ic_retweet_dark = 2130837734;
    public static final int tw__ic_retweet_light = 2130837735;
    public static final int tw__ic_tweet_photo_error_dark = 2130837736;
    public static final int tw__ic_tweet_photo_error_light = 2130837737;
    public static final int tw__ic_tweet_verified = 2130837738;
    public static final int tw__login_btn = 2130837739;
    public static final int tw__login_btn_default = 2130837740;
    public static final int tw__login_btn_default_light = 2130837741;
    public static final int tw__login_btn_disabled = 2130837742;
    public static final int tw__login_btn_light = 2130837743;
    public static final int tw__login_btn_pressed = 2130837744;
    public static final int tw__login_btn_pressed_light = 2130837745;
    public static final int tw__login_btn_text_color_light = 2130837746;
    public static final int tw__share_email_header = 2130837747;
    /**
     * tw__transparent here holds 2130837748, while the field with the same name in ColorResources
     * holds 2131296350; the two are separate constants, chosen by the class name used to reach
     * them.
     */
    public static final int tw__transparent = 2130837748;
    public static final int user_image = 2130837749;
    /**
     * The viewer_icon_ entries take the last 29 values, 2130837750 to 2130837778, and every base
     * name except viewer_icon_dustbox has a _tap partner, but the partner's value cannot be found
     * by adding a fixed step.
     */
    public static final int viewer_icon_back = 2130837750;
    public static final int viewer_icon_back_tap = 2130837751;
    public static final int viewer_icon_close = 2130837752;
    public static final int viewer_icon_close_tap = 2130837753;
    public static final int viewer_icon_dustbox = 2130837754;
    /**
     * viewer_icon_favorite is 2130837755 but viewer_icon_favorite_tap is 2130837758, because
     * viewer_icon_favorite_already and its _tap sort between them; likewise viewer_icon_index is
     * 2130837759 and viewer_icon_index_tap is 2130837764, five apart, with the four index_plus
     * entries in between.
     */
    public static final int viewer_icon_favorite = 2130837755;
    public static final int viewer_icon_favorite_already = 2130837756;
    public static final int viewer_icon_favorite_already_tap = 2130837757;
    public static final int viewer_icon_favorite_tap = 2130837758;
    public static final int viewer_icon_index = 2130837759;
    public static final int viewer_icon_index_plus = 2130837760;
    public static final int viewer_icon_index_plus_already = 2130837761;
    public static final int viewer_icon_index_plus_already_tap = 2130837762;
    public static final int viewer_icon_index_plus_tap = 2130837763;
    public static final int viewer_icon_index_tap = 2130837764;
    public static final int viewer_icon_lock1 = 2130837765;
    public static final int viewer_icon_lock1_tap = 2130837766;
    public static final int viewer_icon_lock2 = 2130837767;
    public static final int viewer_icon_lock2_tap = 2130837768;
    public static final int viewer_icon_next = 2130837769;
    public static final int viewer_icon_next_tap = 2130837770;
    public static final int viewer_icon_personal_communication = 2130837771;
    public static final int viewer_icon_personal_communication_tap = 2130837772;
    public static final int viewer_icon_under = 2130837773;
    public static final int viewer_icon_under_tap = 2130837774;
    public static final int viewer_icon_zoom1 = 2130837775;
    public static final int viewer_icon_zoom1_tap = 2130837776;
    public static final int viewer_icon_zoom2 = 2130837777;
    /**
     * viewer_icon_zoom2_tap holds 2130837778, the highest value in the class.
     */
    public static final int viewer_icon_zoom2_tap = 2130837778;
}
