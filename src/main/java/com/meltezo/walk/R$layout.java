/*
 * Holds the integer ids of the app's layout resources as compile-time constants, one public static
 * final int per layout name, and nothing else: there are no methods, no instances and no state
 * that changes at run time. Every value shares the upper half 0x7f0b, and the lower 16 bits run
 * from 0x0000 to 0x0141 with no gaps or repeats, so the 322 names map to 322 distinct ids. Names
 * are ordered by plain character-code comparison, and each id's low half equals the name's
 * position in that order. Callers use a field by name rather than writing the number, so the table
 * can be regenerated without touching them in source.
 */
package com.meltezo.walk;

/**
 * Final and holding only static members, so it is read through the class name and cannot be
 * subclassed. Every field is a constant expression, so the Java compiler copies each value into
 * the classes that read it. A changed value here therefore reaches already compiled callers only
 * when they are recompiled too.
 */
public final class R$layout {
    /**
     * The two-underscore prefix puts this name first: '_' (0x5F) sorts before every lowercase
     * letter (0x61 and up). The three names starting with it therefore take entries 0, 1 and 2,
     * ahead of the first name beginning with 'a'.
     */
    public static final int __overlay_video_load = 0x7f0b0000;
    public static final int __read_new_seekbar = 0x7f0b0001;
    /**
     * '__read_new_seekbar' is a prefix of this name, and a shorter name that is a prefix of
     * another sorts first, so this one gets entry 2 right after entry 1.
     */
    public static final int __read_new_seekbar_sdk = 0x7f0b0002;
    /**
     * An id splits into two parts: id & 0xFFFF gives the entry, and id >>> 16 gives the 0x7f0b
     * part shared by every field. Here 0x7f0b0003 & 0xFFFF = 3, which matches this being the
     * fourth name in order.
     */
    public static final int abc_action_bar_title_item = 0x7f0b0003;
    public static final int abc_action_bar_up_container = 0x7f0b0004;
    public static final int abc_action_menu_item_layout = 0x7f0b0005;
    public static final int abc_action_menu_layout = 0x7f0b0006;
    public static final int abc_action_mode_bar = 0x7f0b0007;
    public static final int abc_action_mode_close_item_material = 0x7f0b0008;
    public static final int abc_activity_chooser_view = 0x7f0b0009;
    public static final int abc_activity_chooser_view_list_item = 0x7f0b000a;
    public static final int abc_alert_dialog_button_bar_material = 0x7f0b000b;
    public static final int abc_alert_dialog_material = 0x7f0b000c;
    public static final int abc_alert_dialog_title_material = 0x7f0b000d;
    public static final int abc_cascading_menu_item_layout = 0x7f0b000e;
    public static final int abc_dialog_title_material = 0x7f0b000f;
    public static final int abc_expanded_menu_layout = 0x7f0b0010;
    public static final int abc_list_menu_item_checkbox = 0x7f0b0011;
    public static final int abc_list_menu_item_icon = 0x7f0b0012;
    public static final int abc_list_menu_item_layout = 0x7f0b0013;
    public static final int abc_list_menu_item_radio = 0x7f0b0014;
    public static final int abc_popup_menu_header_item_layout = 0x7f0b0015;
    public static final int abc_popup_menu_item_layout = 0x7f0b0016;
    public static final int abc_screen_content_include = 0x7f0b0017;
    public static final int abc_screen_simple = 0x7f0b0018;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f0b0019;
    public static final int abc_screen_toolbar = 0x7f0b001a;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f0b001b;
    public static final int abc_search_view = 0x7f0b001c;
    public static final int abc_select_dialog_material = 0x7f0b001d;
    public static final int abc_tooltip = 0x7f0b001e;
    /**
     * 'about' comes after every 'abc_' name because the third characters differ, and 'c' (0x63) is
     * before 'o' (0x6F). Its entry 0x001f is 31, the thirty-second position.
     */
    public static final int about = 0x7f0b001f;
    public static final int acquire_reward_overlay = 0x7f0b0020;
    public static final int ad_draw_video = 0x7f0b0021;
    public static final int ad_tt_draw_template_video = 0x7f0b0022;
    public static final int anythink_myoffer_activity_ad = 0x7f0b0023;
    public static final int anythink_myoffer_bottom_banner = 0x7f0b0024;
    public static final int anythink_plugin_banner_320x50 = 0x7f0b0025;
    public static final int anythink_plugin_banner_640x150 = 0x7f0b0026;
    public static final int anythink_plugin_banner_auto = 0x7f0b0027;
    public static final int anythink_plugin_splash_ad_layout = 0x7f0b0028;
    public static final int anythink_plugin_splash_view_layout = 0x7f0b0029;
    public static final int anythink_privace_policy_layout = 0x7f0b002a;
    public static final int appdownloader_notification_layout = 0x7f0b002b;
    public static final int banner = 0x7f0b002c;
    /**
     * At the sixth character, '_' is compared with the 'a' of 'base_activity'. Since '_' is lower,
     * all six 'base__' names come first and take entries 0x2d to 0x32, and 'base_activity' gets
     * 0x33.
     */
    public static final int base__actionbar = 0x7f0b002d;
    public static final int base__actionbar_browser = 0x7f0b002e;
    public static final int base__divider = 0x7f0b002f;
    public static final int base__loading_android = 0x7f0b0030;
    public static final int base__loading_web = 0x7f0b0031;
    public static final int base__toast = 0x7f0b0032;
    public static final int base_activity = 0x7f0b0033;
    public static final int base_browser = 0x7f0b0034;
    public static final int base_overlay = 0x7f0b0035;
    public static final int base_overlay_alert = 0x7f0b0036;
    public static final int base_overlay_alert__action = 0x7f0b0037;
    public static final int base_overlay_alert_with_img = 0x7f0b0038;
    public static final int base_overlay_img = 0x7f0b0039;
    public static final int base_overlay_one_image = 0x7f0b003a;
    public static final int base_overlay_scroll_sheet = 0x7f0b003b;
    public static final int base_overlay_sheet = 0x7f0b003c;
    public static final int base_overlay_sheet__action = 0x7f0b003d;
    public static final int base_overlay_sheet__title = 0x7f0b003e;
    public static final int base_transparent_overlay_alert = 0x7f0b003f;
    public static final int bridge_browser_native = 0x7f0b0040;
    public static final int browser_bonus = 0x7f0b0041;
    public static final int browser_inner_read = 0x7f0b0042;
    public static final int browser_invite = 0x7f0b0043;
    public static final int browser_x5 = 0x7f0b0044;
    public static final int custom_dialog = 0x7f0b0045;
    public static final int daily_task_item = 0x7f0b0046;
    public static final int design_bottom_navigation_item = 0x7f0b0047;
    public static final int design_bottom_sheet_dialog = 0x7f0b0048;
    public static final int design_layout_snackbar = 0x7f0b0049;
    public static final int design_layout_snackbar_include = 0x7f0b004a;
    public static final int design_layout_tab_icon = 0x7f0b004b;
    public static final int design_layout_tab_text = 0x7f0b004c;
    public static final int design_menu_item_action_area = 0x7f0b004d;
    public static final int design_navigation_item = 0x7f0b004e;
    public static final int design_navigation_item_header = 0x7f0b004f;
    public static final int design_navigation_item_separator = 0x7f0b0050;
    public static final int design_navigation_item_subheader = 0x7f0b0051;
    public static final int design_navigation_menu = 0x7f0b0052;
    public static final int design_navigation_menu_item = 0x7f0b0053;
    public static final int design_text_input_end_icon = 0x7f0b0054;
    public static final int design_text_input_start_icon = 0x7f0b0055;
    public static final int download_progress = 0x7f0b0056;
    public static final int exchange = 0x7f0b0057;
    public static final int fill_invite_code = 0x7f0b0058;
    /**
     * home = 0x7f0b0059, so its entry is 0x59 = 89. 'home_me', 'home_tab_view' and the other
     * longer names follow it because a name that is a prefix of another sorts first.
     */
    public static final int home = 0x7f0b0059;
    public static final int home_me = 0x7f0b005a;
    public static final int home_tab_view = 0x7f0b005b;
    /**
     * Follows 'home_tab_view' by the prefix rule. A new name sorting between the two, such as one
     * starting 'home_tab_view1', would have to take 0x5c, and this entry and every later one would
     * move up by one.
     */
    public static final int home_tab_view2 = 0x7f0b005c;
    public static final int home_walk = 0x7f0b005d;
    public static final int home_welfare = 0x7f0b005e;
    public static final int ksad_activity_ad_webview = 0x7f0b005f;
    public static final int ksad_activity_feed_download = 0x7f0b0060;
    public static final int ksad_activity_fullscreen_video = 0x7f0b0061;
    public static final int ksad_activity_reward_video = 0x7f0b0062;
    public static final int ksad_ad_web_card_layout = 0x7f0b0063;
    public static final int ksad_app_score = 0x7f0b0064;
    public static final int ksad_content_alliance_toast = 0x7f0b0065;
    public static final int ksad_content_alliance_toast_2 = 0x7f0b0066;
    public static final int ksad_content_alliance_toast_light = 0x7f0b0067;
    public static final int ksad_download_progress_bar = 0x7f0b0068;
    public static final int ksad_draw_card_app = 0x7f0b0069;
    public static final int ksad_draw_card_h5 = 0x7f0b006a;
    public static final int ksad_draw_download_bar = 0x7f0b006b;
    public static final int ksad_draw_layout = 0x7f0b006c;
    public static final int ksad_draw_video_tailframe = 0x7f0b006d;
    public static final int ksad_feed_app_download = 0x7f0b006e;
    public static final int ksad_feed_label_dislike = 0x7f0b006f;
    public static final int ksad_feed_label_dislike_bottom = 0x7f0b0070;
    public static final int ksad_feed_open_h5 = 0x7f0b0071;
    public static final int ksad_feed_text_above_group_image = 0x7f0b0072;
    public static final int ksad_feed_text_above_image = 0x7f0b0073;
    public static final int ksad_feed_text_above_video = 0x7f0b0074;
    public static final int ksad_feed_text_below_image = 0x7f0b0075;
    public static final int ksad_feed_text_below_video = 0x7f0b0076;
    public static final int ksad_feed_text_immerse_image = 0x7f0b0077;
    public static final int ksad_feed_text_left_image = 0x7f0b0078;
    public static final int ksad_feed_text_right_image = 0x7f0b0079;
    public static final int ksad_feed_video_palyer_controller = 0x7f0b007a;
    public static final int ksad_fullscreen_detail_top_toolbar = 0x7f0b007b;
    public static final int ksad_fullscreen_end_top_toolbar = 0x7f0b007c;
    public static final int ksad_native_video_layout = 0x7f0b007d;
    public static final int ksad_notification_download_completed = 0x7f0b007e;
    public static final int ksad_notification_download_progress = 0x7f0b007f;
    public static final int ksad_reward_detail_top_toolbar = 0x7f0b0080;
    public static final int ksad_reward_end_top_toolbar = 0x7f0b0081;
    public static final int ksad_splash_screen = 0x7f0b0082;
    public static final int ksad_video_actionbar_app_landscape = 0x7f0b0083;
    public static final int ksad_video_actionbar_app_portrait = 0x7f0b0084;
    public static final int ksad_video_actionbar_h5 = 0x7f0b0085;
    public static final int ksad_video_actionbar_landscape_vertical = 0x7f0b0086;
    public static final int ksad_video_actionbar_portrait_horizontal = 0x7f0b0087;
    public static final int ksad_video_close_dialog = 0x7f0b0088;
    public static final int ksad_video_tf_bar_app_landscape = 0x7f0b0089;
    public static final int ksad_video_tf_bar_app_portrait_horizontal = 0x7f0b008a;
    public static final int ksad_video_tf_bar_app_portrait_vertical = 0x7f0b008b;
    public static final int ksad_video_tf_bar_h5_landscape = 0x7f0b008c;
    public static final int ksad_video_tf_bar_h5_portrait_horizontal = 0x7f0b008d;
    public static final int ksad_video_tf_bar_h5_portrait_vertical = 0x7f0b008e;
    public static final int ksad_video_tf_view_landscape_horizontal = 0x7f0b008f;
    public static final int ksad_video_tf_view_landscape_vertical = 0x7f0b0090;
    public static final int ksad_video_tf_view_portrait_horizontal = 0x7f0b0091;
    public static final int ksad_video_tf_view_portrait_vertical = 0x7f0b0092;
    /**
     * 'load_more' precedes 'loading_alert' because at the fifth character '_' (0x5F) is lower than
     * 'i' (0x69). That gives entries 0x93 = 147 and 0x94 = 148.
     */
    public static final int load_more = 0x7f0b0093;
    public static final int loading_alert = 0x7f0b0094;
    public static final int login = 0x7f0b0095;
    public static final int mintegral_feeds_activity = 0x7f0b0096;
    public static final int mintegral_feeds_ad_view = 0x7f0b0097;
    public static final int mintegral_feeds_player_view = 0x7f0b0098;
    public static final int mintegral_interstitial_activity = 0x7f0b0099;
    public static final int mintegral_jscommon_authoritylayout = 0x7f0b009a;
    public static final int mintegral_nativex_fullbasescreen = 0x7f0b009b;
    public static final int mintegral_nativex_fullscreen_top = 0x7f0b009c;
    public static final int mintegral_nativex_mtgmediaview = 0x7f0b009d;
    public static final int mintegral_nativex_playerview = 0x7f0b009e;
    public static final int mintegral_playercommon_player_view = 0x7f0b009f;
    public static final int mintegral_reward_activity_video_templete = 0x7f0b00a0;
    public static final int mintegral_reward_activity_video_templete_transparent = 0x7f0b00a1;
    public static final int mintegral_reward_clickable_cta = 0x7f0b00a2;
    public static final int mintegral_reward_endcard_h5 = 0x7f0b00a3;
    public static final int mintegral_reward_endcard_native_hor = 0x7f0b00a4;
    public static final int mintegral_reward_endcard_native_land = 0x7f0b00a5;
    public static final int mintegral_reward_endcard_vast = 0x7f0b00a6;
    public static final int mintegral_reward_videoview_item = 0x7f0b00a7;
    public static final int mintegral_video_common_alertview = 0x7f0b00a8;
    /**
     * 'mtrl_alert_dialog' comes before 'mtrl_alert_dialog_actions' and 'mtrl_alert_dialog_title'
     * by the prefix rule, and 'actions' comes before 'title' because 'a' < 't'. The three take
     * consecutive entries 0xa9, 0xaa and 0xab.
     */
    public static final int mtrl_alert_dialog = 0x7f0b00a9;
    public static final int mtrl_alert_dialog_actions = 0x7f0b00aa;
    public static final int mtrl_alert_dialog_title = 0x7f0b00ab;
    public static final int mtrl_alert_select_dialog_item = 0x7f0b00ac;
    public static final int mtrl_alert_select_dialog_multichoice = 0x7f0b00ad;
    public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0b00ae;
    public static final int mtrl_calendar_day = 0x7f0b00af;
    public static final int mtrl_calendar_day_of_week = 0x7f0b00b0;
    public static final int mtrl_calendar_days_of_week = 0x7f0b00b1;
    public static final int mtrl_calendar_horizontal = 0x7f0b00b2;
    public static final int mtrl_calendar_month = 0x7f0b00b3;
    public static final int mtrl_calendar_month_labeled = 0x7f0b00b4;
    public static final int mtrl_calendar_month_navigation = 0x7f0b00b5;
    public static final int mtrl_calendar_months = 0x7f0b00b6;
    public static final int mtrl_calendar_vertical = 0x7f0b00b7;
    public static final int mtrl_calendar_year = 0x7f0b00b8;
    public static final int mtrl_layout_snackbar = 0x7f0b00b9;
    public static final int mtrl_layout_snackbar_include = 0x7f0b00ba;
    public static final int mtrl_picker_actions = 0x7f0b00bb;
    public static final int mtrl_picker_dialog = 0x7f0b00bc;
    public static final int mtrl_picker_fullscreen = 0x7f0b00bd;
    public static final int mtrl_picker_header_dialog = 0x7f0b00be;
    public static final int mtrl_picker_header_fullscreen = 0x7f0b00bf;
    public static final int mtrl_picker_header_selection_text = 0x7f0b00c0;
    public static final int mtrl_picker_header_title_text = 0x7f0b00c1;
    public static final int mtrl_picker_header_toggle = 0x7f0b00c2;
    public static final int mtrl_picker_text_input_date = 0x7f0b00c3;
    public static final int mtrl_picker_text_input_date_range = 0x7f0b00c4;
    /**
     * notification = 0x7f0b00c5, so its entry is 197. Subtracting the first id, 0x7f0b0000, from
     * any field's value gives its index, so the names up to and including this one fill entries 0
     * through 197.
     */
    public static final int notification = 0x7f0b00c5;
    public static final int notification_action = 0x7f0b00c6;
    public static final int notification_action_tombstone = 0x7f0b00c7;
    public static final int notification_template_custom_big = 0x7f0b00c8;
    public static final int notification_template_icon_group = 0x7f0b00c9;
    public static final int notification_template_part_chronometer = 0x7f0b00ca;
    public static final int notification_template_part_time = 0x7f0b00cb;
    public static final int overlay_achieve_target = 0x7f0b00cc;
    public static final int overlay_confirm_withdraw_without_invite = 0x7f0b00cd;
    public static final int overlay_fill_invite_code = 0x7f0b00ce;
    public static final int overlay_play_method = 0x7f0b00cf;
    public static final int overlay_read_guide = 0x7f0b00d0;
    public static final int overlay_share = 0x7f0b00d1;
    public static final int overlay_two_button = 0x7f0b00d2;
    public static final int overlay_upgrade = 0x7f0b00d3;
    public static final int overlay_walk_tip = 0x7f0b00d4;
    public static final int overlay_widget_guide = 0x7f0b00d5;
    public static final int reward_overlay = 0x7f0b00d6;
    /**
     * 'sdk___toast' has three underscores, so at the fourth character its '_' is lower than the
     * 'a' of 'sdk_activity_api_ad'. It takes entry 0xd7 ahead of all other 'sdk_' names.
     */
    public static final int sdk___toast = 0x7f0b00d7;
    public static final int sdk_activity_api_ad = 0x7f0b00d8;
    public static final int sdk_activity_api_reward_video = 0x7f0b00d9;
    public static final int sdk_activity_base = 0x7f0b00da;
    public static final int sdk_activity_browser_base = 0x7f0b00db;
    public static final int sdk_activity_main = 0x7f0b00dc;
    public static final int sdk_activity_read_task = 0x7f0b00dd;
    public static final int sdk_activity_ttdraw_video = 0x7f0b00de;
    public static final int sdk_activity_zk_reward_video = 0x7f0b00df;
    public static final int sdk_activity_zk_video = 0x7f0b00e0;
    public static final int sdk_download_progress = 0x7f0b00e1;
    public static final int sdk_download_task_detail = 0x7f0b00e2;
    public static final int sdk_fragment_task_wall = 0x7f0b00e3;
    public static final int sdk_item_ad_download_task = 0x7f0b00e4;
    public static final int sdk_item_task_wal_msg = 0x7f0b00e5;
    public static final int sdk_item_task_wall = 0x7f0b00e6;
    public static final int sdk_layout_qy_overlay = 0x7f0b00e7;
    /**
     * Sorts before 'sdk_overlay_apk_task' under the same underscore rule. The comparison stops at
     * the first differing character, '_' against 'a', so the later 'r' against 'a' never counts.
     */
    public static final int sdk_overlay__read_task = 0x7f0b00e8;
    public static final int sdk_overlay_apk_task = 0x7f0b00e9;
    public static final int sdk_overlay_apk_task_reward = 0x7f0b00ea;
    public static final int sdk_overlay_download_task = 0x7f0b00eb;
    public static final int sdk_overlay_task_wall = 0x7f0b00ec;
    public static final int sdk_overlay_tip_dl_task = 0x7f0b00ed;
    public static final int sdk_overlay_two_button = 0x7f0b00ee;
    public static final int sdk_overlay_usagestatus = 0x7f0b00ef;
    public static final int sdk_reward__overlay = 0x7f0b00f0;
    public static final int sdk_splash_api = 0x7f0b00f1;
    public static final int sdk_view_close_time = 0x7f0b00f2;
    /**
     * Comes after 'sdk_view_close_time' because the second characters decide: 'd' (0x64) is before
     * 'e' (0x65). Entry 0xf3 is 243.
     */
    public static final int select_dialog_item_material = 0x7f0b00f3;
    public static final int select_dialog_multichoice_material = 0x7f0b00f4;
    public static final int select_dialog_singlechoice_material = 0x7f0b00f5;
    public static final int sensors_analytics_debug_mode_dialog_content = 0x7f0b00f6;
    public static final int settings = 0x7f0b00f7;
    public static final int share_bg_include = 0x7f0b00f8;
    public static final int splash_ad = 0x7f0b00f9;
    public static final int support_simple_spinner_dropdown_item = 0x7f0b00fa;
    public static final int task_item = 0x7f0b00fb;
    public static final int task_lucky_item = 0x7f0b00fc;
    /**
     * The entries 0xfd, 0xfe and 0xff run on into 0x100 with no gap, so the whole low 16 bits
     * carry the index, not just the last byte. The 'test_' names come before the 'text_' names
     * because 's' < 'x'.
     */
    public static final int test_action_chip = 0x7f0b00fd;
    public static final int test_chip_zero_corner_radius = 0x7f0b00fe;
    public static final int test_design_checkbox = 0x7f0b00ff;
    public static final int test_design_radiobutton = 0x7f0b0100;
    public static final int test_reflow_chipgroup = 0x7f0b0101;
    public static final int test_toolbar = 0x7f0b0102;
    public static final int test_toolbar_custom_background = 0x7f0b0103;
    public static final int test_toolbar_elevation = 0x7f0b0104;
    public static final int test_toolbar_surface = 0x7f0b0105;
    public static final int text_view_with_line_height_from_appearance = 0x7f0b0106;
    public static final int text_view_with_line_height_from_layout = 0x7f0b0107;
    public static final int text_view_with_line_height_from_style = 0x7f0b0108;
    public static final int text_view_with_theme_line_height = 0x7f0b0109;
    public static final int text_view_without_line_height = 0x7f0b010a;
    /**
     * tt_activity_full_video = 0x7f0b010b, and 0x010b = 256 + 11 = 267, so this is the 268th name.
     * Its high half is the same 0x7f0b as in every other field.
     */
    public static final int tt_activity_full_video = 0x7f0b010b;
    public static final int tt_activity_full_video_new_bar_3_style = 0x7f0b010c;
    public static final int tt_activity_full_video_newstyle = 0x7f0b010d;
    public static final int tt_activity_reward_and_full_video_bar = 0x7f0b010e;
    public static final int tt_activity_reward_and_full_video_new_bar = 0x7f0b010f;
    public static final int tt_activity_reward_video_newstyle = 0x7f0b0110;
    public static final int tt_activity_rewardvideo = 0x7f0b0111;
    public static final int tt_activity_rewardvideo_new_bar_3_style = 0x7f0b0112;
    public static final int tt_activity_ttlandingpage = 0x7f0b0113;
    public static final int tt_activity_ttlandingpage_playable = 0x7f0b0114;
    public static final int tt_activity_videolandingpage = 0x7f0b0115;
    public static final int tt_backup_ad = 0x7f0b0116;
    /**
     * 'tt_backup_ad1' and 'tt_backup_ad2' follow 'tt_backup_ad' by the prefix rule, and digits
     * sort by code among themselves ('1' < '2'). That gives entries 0x117 and 0x118.
     */
    public static final int tt_backup_ad1 = 0x7f0b0117;
    public static final int tt_backup_ad2 = 0x7f0b0118;
    public static final int tt_backup_banner_layout1 = 0x7f0b0119;
    public static final int tt_backup_banner_layout2 = 0x7f0b011a;
    public static final int tt_backup_banner_layout3 = 0x7f0b011b;
    public static final int tt_backup_draw = 0x7f0b011c;
    public static final int tt_backup_feed_horizontal = 0x7f0b011d;
    public static final int tt_backup_feed_img_group = 0x7f0b011e;
    public static final int tt_backup_feed_img_small = 0x7f0b011f;
    public static final int tt_backup_feed_vertical = 0x7f0b0120;
    public static final int tt_backup_feed_video = 0x7f0b0121;
    public static final int tt_backup_full_reward = 0x7f0b0122;
    public static final int tt_backup_insert_layout1 = 0x7f0b0123;
    public static final int tt_backup_insert_layout2 = 0x7f0b0124;
    public static final int tt_backup_insert_layout3 = 0x7f0b0125;
    public static final int tt_browser_download_layout = 0x7f0b0126;
    public static final int tt_browser_titlebar = 0x7f0b0127;
    public static final int tt_browser_titlebar_for_dark = 0x7f0b0128;
    public static final int tt_custom_dailog_layout = 0x7f0b0129;
    public static final int tt_dialog_listview_item = 0x7f0b012a;
    public static final int tt_dislike_dialog_layout = 0x7f0b012b;
    public static final int tt_insert_ad_layout = 0x7f0b012c;
    public static final int tt_install_dialog_layout = 0x7f0b012d;
    public static final int tt_native_video_ad_view = 0x7f0b012e;
    public static final int tt_native_video_img_cover_layout = 0x7f0b012f;
    public static final int tt_playable_loading_layout = 0x7f0b0130;
    public static final int tt_splash_view = 0x7f0b0131;
    public static final int tt_top_full_1 = 0x7f0b0132;
    public static final int tt_top_reward_1 = 0x7f0b0133;
    public static final int tt_top_reward_dislike_2 = 0x7f0b0134;
    public static final int tt_video_ad_cover_layout = 0x7f0b0135;
    public static final int tt_video_detail_layout = 0x7f0b0136;
    public static final int tt_video_draw_btn_layout = 0x7f0b0137;
    public static final int tt_video_play_layout_for_live = 0x7f0b0138;
    public static final int tt_video_traffic_tip = 0x7f0b0139;
    public static final int tt_video_traffic_tips_layout = 0x7f0b013a;
    /**
     * walk_head = 0x7f0b013b, entry 315, and only six names follow it. Adding a name near the end
     * of the order moves few ids, while adding one near the start moves almost all 322.
     */
    public static final int walk_head = 0x7f0b013b;
    public static final int widget_guide = 0x7f0b013c;
    /**
     * 'widget_guide' comes before 'widget_layout' because 'g' (0x67) is lower than 'l' (0x6C),
     * giving entries 0x13c and 0x13d.
     */
    public static final int widget_layout = 0x7f0b013d;
    public static final int withdraw_condition_check_in = 0x7f0b013e;
    public static final int withdraw_condition_collect = 0x7f0b013f;
    public static final int withdraw_condition_new_user_large_amount = 0x7f0b0140;
    /**
     * The last entry is 0x141 = 321, so with entries starting at 0 there are 322 layout ids. The
     * three 'withdraw_condition_' names come before this one because 'c' is before 'i'.
     */
    public static final int withdraw_item = 0x7f0b0141;
}
