/*
 * Maps drawable resource names to the int ids that Android resource lookups expect, with one
 * public static final int per drawable and no methods or other state. Every id shares the upper
 * half 0x7F07, so each value is 0x7F070000 plus an entry index. In Android's resource id layout
 * the top byte 0x7F marks the app's own package and the next byte marks the resource type, which
 * is the same for every field here. Most fields get their value in their declaration, while two
 * get theirs from the static block at the end. Callers read the fields directly and never need an
 * instance.
 */
package com.meltezo.adsdkgroup;

/**
 * The class is final, so it cannot be subclassed. Since no constructor is written, Java supplies a
 * public no-argument one, but every member is static and nothing needs an object. Reading down the
 * class, the ids rise from top to bottom in the same order as the names sort by character code,
 * with gaps between some neighbours. Code must therefore use each field by name and never compute
 * one id from another. Because the top byte is 0x7F, every id is a positive int. None is 0, which
 * Android APIs treat as meaning no resource.
 */
public final class R$drawable {
    /**
     * Starts a run of 86 abc_ fields that take every id from 0x7F070006 through 0x7F07005B with no
     * gap (0x5B - 0x06 = 85, plus one). For example, the ninth field, abc_btn_default_mtrl_shape,
     * is 0x7F070006 + 8 = 0x7F07000E. Like the other fields that are initialized in their
     * declaration, this is a compile-time constant. javac copies such values into every class that
     * reads them, so if an id here changes, the code that uses it must be recompiled to see the
     * new value.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7F070006;
    public static final int abc_action_bar_item_background_material = 0x7F070007;
    public static final int abc_btn_borderless_material = 0x7F070008;
    public static final int abc_btn_check_material = 0x7F070009;
    public static final int abc_btn_check_material_anim = 0x7F07000A;
    /**
     * The _000 and _015 endings, like the _00001 and _00012 endings a few lines down, are only
     * part of the name text. They have no link to the ids, which still step by one here: 0x0B,
     * then 0x0C.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7F07000B;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7F07000C;
    public static final int abc_btn_colored_material = 0x7F07000D;
    public static final int abc_btn_default_mtrl_shape = 0x7F07000E;
    public static final int abc_btn_radio_material = 0x7F07000F;
    public static final int abc_btn_radio_material_anim = 0x7F070010;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7F070011;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7F070012;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7F070013;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7F070014;
    public static final int abc_cab_background_internal_bg = 0x7F070015;
    public static final int abc_cab_background_top_material = 0x7F070016;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7F070017;
    public static final int abc_control_background_material = 0x7F070018;
    public static final int abc_dialog_material_background = 0x7F070019;
    public static final int abc_edit_text_material = 0x7F07001A;
    public static final int abc_ic_ab_back_material = 0x7F07001B;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7F07001C;
    public static final int abc_ic_clear_material = 0x7F07001D;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7F07001E;
    public static final int abc_ic_go_search_api_material = 0x7F07001F;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7F070020;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7F070021;
    public static final int abc_ic_menu_overflow_material = 0x7F070022;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7F070023;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7F070024;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7F070025;
    public static final int abc_ic_search_api_material = 0x7F070026;
    public static final int abc_ic_star_black_16dp = 0x7F070027;
    public static final int abc_ic_star_black_36dp = 0x7F070028;
    public static final int abc_ic_star_black_48dp = 0x7F070029;
    public static final int abc_ic_star_half_black_16dp = 0x7F07002A;
    public static final int abc_ic_star_half_black_36dp = 0x7F07002B;
    public static final int abc_ic_star_half_black_48dp = 0x7F07002C;
    public static final int abc_ic_voice_search_api_material = 0x7F07002D;
    public static final int abc_item_background_holo_dark = 0x7F07002E;
    public static final int abc_item_background_holo_light = 0x7F07002F;
    public static final int abc_list_divider_material = 0x7F070030;
    public static final int abc_list_divider_mtrl_alpha = 0x7F070031;
    public static final int abc_list_focused_holo = 0x7F070032;
    public static final int abc_list_longpressed_holo = 0x7F070033;
    public static final int abc_list_pressed_holo_dark = 0x7F070034;
    public static final int abc_list_pressed_holo_light = 0x7F070035;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7F070036;
    public static final int abc_list_selector_background_transition_holo_light = 0x7F070037;
    public static final int abc_list_selector_disabled_holo_dark = 0x7F070038;
    public static final int abc_list_selector_disabled_holo_light = 0x7F070039;
    public static final int abc_list_selector_holo_dark = 0x7F07003A;
    public static final int abc_list_selector_holo_light = 0x7F07003B;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7F07003C;
    public static final int abc_popup_background_mtrl_mult = 0x7F07003D;
    public static final int abc_ratingbar_indicator_material = 0x7F07003E;
    public static final int abc_ratingbar_material = 0x7F07003F;
    public static final int abc_ratingbar_small_material = 0x7F070040;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7F070041;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7F070042;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7F070043;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7F070044;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7F070045;
    public static final int abc_seekbar_thumb_material = 0x7F070046;
    public static final int abc_seekbar_tick_mark_material = 0x7F070047;
    public static final int abc_seekbar_track_material = 0x7F070048;
    public static final int abc_spinner_mtrl_am_alpha = 0x7F070049;
    public static final int abc_spinner_textfield_background_material = 0x7F07004A;
    public static final int abc_switch_thumb_material = 0x7F07004B;
    public static final int abc_switch_track_mtrl_alpha = 0x7F07004C;
    public static final int abc_tab_indicator_material = 0x7F07004D;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7F07004E;
    public static final int abc_text_cursor_material = 0x7F07004F;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7F070050;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7F070051;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7F070052;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7F070053;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7F070054;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7F070055;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7F070056;
    public static final int abc_textfield_default_mtrl_alpha = 0x7F070057;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7F070058;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7F070059;
    public static final int abc_textfield_search_material = 0x7F07005A;
    /**
     * Last of the abc_ run, at 0x7F07005B. The next field carries on directly at 0x5C, so the run
     * joins the next group with no gap.
     */
    public static final int abc_vector_test = 0x7F07005B;
    /**
     * The two actionbar_ ids, 0x7F07005C and 0x7F07005D, sit between the abc_ run and the
     * anythink_ run, with no gap on either side.
     */
    public static final int actionbar_action_bg = 0x7F07005C;
    public static final int actionbar_bg = 0x7F07005D;
    /**
     * Starts 21 anythink_ fields that run consecutively from 0x7F07005E to 0x7F070072 (0x72 - 0x5E
     * = 20, plus one). Their names sort by their middle segments core, myoffer and plugin, and the
     * ids follow that order.
     */
    public static final int anythink_core_icon_close = 0x7F07005E;
    public static final int anythink_core_loading = 0x7F07005F;
    public static final int anythink_myoffer_bg_bottom_banner = 0x7F070060;
    public static final int anythink_myoffer_bg_btn_cta = 0x7F070061;
    public static final int anythink_myoffer_btn_close = 0x7F070062;
    public static final int anythink_myoffer_btn_close_pressed = 0x7F070063;
    public static final int anythink_myoffer_loading = 0x7F070064;
    public static final int anythink_myoffer_video_close = 0x7F070065;
    public static final int anythink_myoffer_video_mute = 0x7F070066;
    public static final int anythink_myoffer_video_no_mute = 0x7F070067;
    public static final int anythink_plugin_banner_ad_bg = 0x7F070068;
    public static final int anythink_plugin_banner_cta_bg = 0x7F070069;
    public static final int anythink_plugin_banner_icon_close = 0x7F07006A;
    public static final int anythink_plugin_splash_ad_bg = 0x7F07006B;
    public static final int anythink_plugin_splash_ad_logo = 0x7F07006C;
    public static final int anythink_plugin_splash_btn = 0x7F07006D;
    public static final int anythink_plugin_splash_btn_bg = 0x7F07006E;
    public static final int anythink_plugin_splash_default_bg = 0x7F07006F;
    public static final int anythink_plugin_splash_skip_bg = 0x7F070070;
    public static final int anythink_plugin_splash_star = 0x7F070071;
    public static final int anythink_plugin_splash_star_gray = 0x7F070072;
    /**
     * Six appdownloader_ ids follow on directly, from 0x7F070073 to 0x7F078078's neighbour range
     * ending at 0x7F070078. Endings such as _horizontal and _night are plain name text, and the
     * two fields that differ only by _night are still two separate ids, 0x77 and 0x78.
     */
    public static final int appdownloader_action_bg = 0x7F070073;
    public static final int appdownloader_ad_detail_download_progress = 0x7F070074;
    public static final int appdownloader_detail_download_progress_bar_horizontal = 0x7F070075;
    public static final int appdownloader_detail_download_success_bg = 0x7F070076;
    public static final int appdownloader_download_progress_bar_horizontal = 0x7F070077;
    public static final int appdownloader_download_progress_bar_horizontal_night = 0x7F070078;
    /**
     * The avd_ pair takes 0x79 and 0x7A. After 0x7F07007A, the next id in this class is
     * 0x7F070087, so no field here holds a value between them. Code must not assume that a field
     * exists for every number inside the range this class spans.
     */
    public static final int avd_hide_password = 0x7F070079;
    public static final int avd_show_password = 0x7F07007A;
    /**
     * First of a four-name bg_ block whose ids run from 0x87 to 0x8A. The middle two names get
     * their values in the static block rather than in their declarations. They still take 0x88 and
     * 0x89, so the block has no gap.
     */
    public static final int bg_bt_turn_red = 0x7F070087;
    /**
     * Declared without an initializer, so this is a blank final that the static block must assign
     * exactly once. The compiler rejects the class if no assignment reaches it or if it is
     * assigned twice. Unlike the fields around it, it is not a constant variable. javac therefore
     * does not copy its value into code that reads it. Each read is a run-time field access, and
     * the first such access triggers initialization of this class, which runs the static block.
     */
    public static final int bg_button_4777e1_to_355db6;
    /**
     * Follows the same pattern as the field above. Because it is not a constant expression, it
     * cannot be used as a case label in a switch statement. Any field here that is initialized in
     * its declaration can be used that way.
     */
    public static final int bg_button_c7c7c7;
    public static final int bg_button_ff7441_to_ff9f47 = 0x7F07008A;
    /**
     * browser_progress_bg takes 0x8B, directly after the bg_ block ends at 0x8A.
     */
    public static final int browser_progress_bg = 0x7F07008B;
    /**
     * Eight btn_ fields run consecutively from 0x7F07008C to 0x7F070093. Each static picture has
     * an id next to the one for its matching _animation name, for example 0x8C and then 0x8D.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7F07008C;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7F07008D;
    public static final int btn_checkbox_unchecked_mtrl = 0x7F07008E;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7F07008F;
    public static final int btn_radio_off_mtrl = 0x7F070090;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7F070091;
    public static final int btn_radio_on_mtrl = 0x7F070092;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7F070093;
    /**
     * The c_ fields are not consecutive: their ids are 0x94, 0x97, 0x99, 0x9A and 0x9B.
     * Hex-looking parts inside these names have no numeric link to the id values.
     */
    public static final int c_body_66fc3b40_r30 = 0x7F070094;
    public static final int c_body_fc3b40_r30 = 0x7F070097;
    public static final int c_body_white_r12 = 0x7F070099;
    public static final int c_border_emphasis_c = 0x7F07009A;
    public static final int c_border_task_wall_bt_or = 0x7F07009B;
    /**
     * Six design_ ids run from 0xA0 to 0xA5. They follow a gap after 0x9B, so the group start
     * cannot be worked out from the end of the c_ fields.
     */
    public static final int design_bottom_navigation_item_background = 0x7F0700A0;
    public static final int design_fab_background = 0x7F0700A1;
    public static final int design_ic_visibility = 0x7F0700A2;
    public static final int design_ic_visibility_off = 0x7F0700A3;
    public static final int design_password_eye = 0x7F0700A4;
    public static final int design_snackbar_background = 0x7F0700A5;
    /**
     * Starts 24 gdt_ fields that run consecutively from 0x7F0700A6 to 0x7F0700BD (0xBD - 0xA6 =
     * 23, plus one). Each pair of names that differ only by on or off, or by play or pause, has
     * two separate ids.
     */
    public static final int gdt_ic_back = 0x7F0700A6;
    public static final int gdt_ic_browse = 0x7F0700A7;
    public static final int gdt_ic_download = 0x7F0700A8;
    public static final int gdt_ic_enter_fullscreen = 0x7F0700A9;
    public static final int gdt_ic_exit_fullscreen = 0x7F0700AA;
    public static final int gdt_ic_express_back_to_port = 0x7F0700AB;
    public static final int gdt_ic_express_close = 0x7F0700AC;
    public static final int gdt_ic_express_enter_fullscreen = 0x7F0700AD;
    public static final int gdt_ic_express_pause = 0x7F0700AE;
    public static final int gdt_ic_express_play = 0x7F0700AF;
    public static final int gdt_ic_express_volume_off = 0x7F0700B0;
    public static final int gdt_ic_express_volume_on = 0x7F0700B1;
    public static final int gdt_ic_native_back = 0x7F0700B2;
    public static final int gdt_ic_native_download = 0x7F0700B3;
    public static final int gdt_ic_native_volume_off = 0x7F0700B4;
    public static final int gdt_ic_native_volume_on = 0x7F0700B5;
    public static final int gdt_ic_pause = 0x7F0700B6;
    public static final int gdt_ic_play = 0x7F0700B7;
    public static final int gdt_ic_progress_thumb_normal = 0x7F0700B8;
    public static final int gdt_ic_replay = 0x7F0700B9;
    public static final int gdt_ic_seekbar_background = 0x7F0700BA;
    public static final int gdt_ic_seekbar_progress = 0x7F0700BB;
    public static final int gdt_ic_volume_off = 0x7F0700BC;
    public static final int gdt_ic_volume_on = 0x7F0700BD;
    /**
     * A single field at 0xBE. The next id used, by the first ksad_ field, is 0xC6.
     */
    public static final int gold_master_progress_bg = 0x7F0700BE;
    /**
     * Starts 73 ksad_ fields that run consecutively from 0x7F0700C6 to 0x7F07010E (0x10E - 0xC6 =
     * 72, plus one). This is the first group whose ids go past 0xFF.
     */
    public static final int ksad_ad_dislike_bottom = 0x7F0700C6;
    public static final int ksad_ad_dislike_gray = 0x7F0700C7;
    public static final int ksad_ad_dislike_white = 0x7F0700C8;
    public static final int ksad_ad_label_black = 0x7F0700C9;
    public static final int ksad_ad_label_gray = 0x7F0700CA;
    public static final int ksad_ad_label_immerse = 0x7F0700CB;
    public static final int ksad_ad_label_white_padding = 0x7F0700CC;
    public static final int ksad_app_score_gray = 0x7F0700CD;
    public static final int ksad_app_score_half = 0x7F0700CE;
    public static final int ksad_app_score_yellow = 0x7F0700CF;
    public static final int ksad_arrow_left = 0x7F0700D0;
    public static final int ksad_default_app_icon = 0x7F0700D1;
    public static final int ksad_download_progress_mask_bg = 0x7F0700D2;
    public static final int ksad_draw_bottom_bg = 0x7F0700D3;
    public static final int ksad_draw_card_close = 0x7F0700D4;
    public static final int ksad_draw_card_white_bg = 0x7F0700D5;
    public static final int ksad_draw_concert_light_bg = 0x7F0700D6;
    public static final int ksad_draw_convert_light_press = 0x7F0700D7;
    public static final int ksad_draw_convert_light_unpress = 0x7F0700D8;
    public static final int ksad_draw_convert_normal_bg = 0x7F0700D9;
    public static final int ksad_draw_download_progress = 0x7F0700DA;
    public static final int ksad_feed_app_download_before_bg = 0x7F0700DB;
    public static final int ksad_feed_download_progress = 0x7F0700DC;
    public static final int ksad_feed_immerse_image_bg = 0x7F0700DD;
    public static final int ksad_loading_entry = 0x7F0700DE;
    public static final int ksad_message_toast_2_bg = 0x7F0700DF;
    public static final int ksad_message_toast_bg = 0x7F0700E0;
    public static final int ksad_native_video_duration_bg = 0x7F0700E1;
    public static final int ksad_navi_back_selector = 0x7F0700E2;
    public static final int ksad_navi_close_selector = 0x7F0700E3;
    public static final int ksad_navigation_back = 0x7F0700E4;
    public static final int ksad_navigation_back_pressed = 0x7F0700E5;
    public static final int ksad_navigation_close = 0x7F0700E6;
    public static final int ksad_navigation_close_pressed = 0x7F0700E7;
    public static final int ksad_notification_default_icon = 0x7F0700E8;
    public static final int ksad_notification_install_bg = 0x7F0700E9;
    public static final int ksad_notification_progress = 0x7F0700EA;
    public static final int ksad_notification_small_icon = 0x7F0700EB;
    public static final int ksad_page_close = 0x7F0700EC;
    public static final int ksad_photo_default_author_icon = 0x7F0700ED;
    public static final int ksad_reward_call_bg = 0x7F0700EE;
    public static final int ksad_reward_icon_detail = 0x7F0700EF;
    public static final int ksad_reward_icon_end = 0x7F0700F0;
    public static final int ksad_sdk_logo = 0x7F0700F1;
    public static final int ksad_splash_logo = 0x7F0700F2;
    public static final int ksad_splash_logo_bg = 0x7F0700F3;
    public static final int ksad_splash_mute = 0x7F0700F4;
    public static final int ksad_splash_mute_pressed = 0x7F0700F5;
    public static final int ksad_splash_preload = 0x7F0700F6;
    public static final int ksad_splash_sound_selector = 0x7F0700F7;
    public static final int ksad_splash_unmute = 0x7F0700F8;
    public static final int ksad_splash_unmute_pressed = 0x7F0700F9;
    public static final int ksad_toast_text = 0x7F0700FA;
    public static final int ksad_tube_episode_cover_bg = 0x7F0700FB;
    public static final int ksad_video_actionbar_app_progress = 0x7F0700FC;
    public static final int ksad_video_actionbar_cover_bg = 0x7F0700FD;
    public static final int ksad_video_actionbar_cover_normal = 0x7F0700FE;
    public static final int ksad_video_actionbar_cover_pressed = 0x7F0700FF;
    /**
     * Here the entry index goes from 0xFF, on the field above, to 0x100. This shows that the type
     * byte stays 07 and the index uses the whole low 16 bits rather than a single byte. The index
     * is not masked or wrapped anywhere in this class.
     */
    public static final int ksad_video_actionbar_h5_bg = 0x7F070100;
    public static final int ksad_video_app_12_bg = 0x7F070101;
    public static final int ksad_video_app_16_bg = 0x7F070102;
    public static final int ksad_video_app_20_bg = 0x7F070103;
    public static final int ksad_video_btn_bg = 0x7F070104;
    public static final int ksad_video_closedialog_bg = 0x7F070105;
    public static final int ksad_video_install_bg = 0x7F070106;
    public static final int ksad_video_play = 0x7F070107;
    public static final int ksad_video_progress = 0x7F070108;
    public static final int ksad_video_progress_normal = 0x7F070109;
    public static final int ksad_video_reward_icon = 0x7F07010A;
    public static final int ksad_video_skip_icon = 0x7F07010B;
    public static final int ksad_video_sound_close = 0x7F07010C;
    public static final int ksad_video_sound_open = 0x7F07010D;
    public static final int ksad_video_sound_selector = 0x7F07010E;
    /**
     * Starts 80 mintegral_ fields that run consecutively from 0x7F070117 to 0x7F070166 (0x166 -
     * 0x117 = 79, plus one). Before this group comes a gap after 0x10E.
     */
    public static final int mintegral_banner_close = 0x7F070117;
    public static final int mintegral_cm_backward = 0x7F070118;
    public static final int mintegral_cm_backward_disabled = 0x7F070119;
    public static final int mintegral_cm_backward_nor = 0x7F07011A;
    public static final int mintegral_cm_backward_selected = 0x7F07011B;
    public static final int mintegral_cm_end_animation = 0x7F07011C;
    public static final int mintegral_cm_exits = 0x7F07011D;
    public static final int mintegral_cm_exits_nor = 0x7F07011E;
    public static final int mintegral_cm_exits_selected = 0x7F07011F;
    public static final int mintegral_cm_forward = 0x7F070120;
    public static final int mintegral_cm_forward_disabled = 0x7F070121;
    public static final int mintegral_cm_forward_nor = 0x7F070122;
    public static final int mintegral_cm_forward_selected = 0x7F070123;
    public static final int mintegral_cm_head = 0x7F070124;
    public static final int mintegral_cm_highlight = 0x7F070125;
    public static final int mintegral_cm_progress = 0x7F070126;
    public static final int mintegral_cm_refresh = 0x7F070127;
    public static final int mintegral_cm_refresh_nor = 0x7F070128;
    public static final int mintegral_cm_refresh_selected = 0x7F070129;
    public static final int mintegral_cm_tail = 0x7F07012A;
    public static final int mintegral_demo_star_nor = 0x7F07012B;
    public static final int mintegral_demo_star_sel = 0x7F07012C;
    public static final int mintegral_feeds_btn = 0x7F07012D;
    public static final int mintegral_feeds_close = 0x7F07012E;
    public static final int mintegral_feeds_cta_atv_btn = 0x7F07012F;
    public static final int mintegral_feeds_cta_normal = 0x7F070130;
    public static final int mintegral_feeds_cta_pressed = 0x7F070131;
    public static final int mintegral_feeds_play = 0x7F070132;
    public static final int mintegral_feeds_play_progress = 0x7F070133;
    public static final int mintegral_feeds_sound_close = 0x7F070134;
    public static final int mintegral_feeds_sound_open = 0x7F070135;
    public static final int mintegral_interstitial_close = 0x7F070136;
    public static final int mintegral_interstitial_over = 0x7F070137;
    public static final int mintegral_native_bg_loading_camera = 0x7F070138;
    public static final int mintegral_nativex_close = 0x7F070139;
    public static final int mintegral_nativex_cta_land_nor = 0x7F07013A;
    public static final int mintegral_nativex_cta_land_pre = 0x7F07013B;
    public static final int mintegral_nativex_cta_por_nor = 0x7F07013C;
    public static final int mintegral_nativex_cta_por_pre = 0x7F07013D;
    public static final int mintegral_nativex_full_land_close = 0x7F07013E;
    public static final int mintegral_nativex_full_protial_close = 0x7F07013F;
    public static final int mintegral_nativex_fullview_background = 0x7F070140;
    public static final int mintegral_nativex_pause = 0x7F070141;
    public static final int mintegral_nativex_play = 0x7F070142;
    public static final int mintegral_nativex_play_bg = 0x7F070143;
    public static final int mintegral_nativex_play_progress = 0x7F070144;
    /**
     * sound1 to sound8 take 0x145 to 0x14C. Here the digit in each name steps in line with the id
     * only because the names sort in that order. Code should still use each field by name and not
     * add an offset to sound1.
     */
    public static final int mintegral_nativex_sound1 = 0x7F070145;
    public static final int mintegral_nativex_sound2 = 0x7F070146;
    public static final int mintegral_nativex_sound3 = 0x7F070147;
    public static final int mintegral_nativex_sound4 = 0x7F070148;
    public static final int mintegral_nativex_sound5 = 0x7F070149;
    public static final int mintegral_nativex_sound6 = 0x7F07014A;
    public static final int mintegral_nativex_sound7 = 0x7F07014B;
    public static final int mintegral_nativex_sound8 = 0x7F07014C;
    public static final int mintegral_nativex_sound_animation = 0x7F07014D;
    public static final int mintegral_nativex_sound_bg = 0x7F07014E;
    public static final int mintegral_nativex_sound_close = 0x7F07014F;
    public static final int mintegral_nativex_sound_open = 0x7F070150;
    public static final int mintegral_reward_activity_ad_end_land_des_rl_hot = 0x7F070151;
    public static final int mintegral_reward_close = 0x7F070152;
    public static final int mintegral_reward_end_close_shape_oval = 0x7F070153;
    public static final int mintegral_reward_end_land_shape = 0x7F070154;
    public static final int mintegral_reward_end_pager_logo = 0x7F070155;
    public static final int mintegral_reward_end_shape_oval = 0x7F070156;
    public static final int mintegral_reward_shape_end_pager = 0x7F070157;
    public static final int mintegral_reward_shape_progress = 0x7F070158;
    public static final int mintegral_reward_sound_close = 0x7F070159;
    public static final int mintegral_reward_sound_open = 0x7F07015A;
    public static final int mintegral_reward_vast_end_close = 0x7F07015B;
    public static final int mintegral_reward_vast_end_ok = 0x7F07015C;
    public static final int mintegral_video_common_alertview_bg = 0x7F07015D;
    public static final int mintegral_video_common_alertview_cancel_bg = 0x7F07015E;
    public static final int mintegral_video_common_alertview_cancel_bg_nor = 0x7F07015F;
    public static final int mintegral_video_common_alertview_cancel_bg_pressed = 0x7F070160;
    public static final int mintegral_video_common_alertview_confirm_bg = 0x7F070161;
    public static final int mintegral_video_common_alertview_confirm_bg_nor = 0x7F070162;
    public static final int mintegral_video_common_alertview_confirm_bg_pressed = 0x7F070163;
    public static final int mintegral_video_common_full_star = 0x7F070164;
    public static final int mintegral_video_common_full_while_star = 0x7F070165;
    public static final int mintegral_video_common_half_star = 0x7F070166;
    /**
     * navigation_empty_icon takes 0x170 after a gap that follows the mintegral_ run ending at
     * 0x166.
     */
    public static final int navigation_empty_icon = 0x7F070170;
    /**
     * Generic names such as normal and pressed share a single namespace with every other field in
     * this class. A second drawable with the same name could not be added here, because Java
     * rejects duplicate field names.
     */
    public static final int normal = 0x7F070171;
    /**
     * Eleven notification_ fields run consecutively from 0x172 to 0x17C. Names that differ only in
     * endings such as _low, _normal or _pressed each have their own id.
     */
    public static final int notification_action_background = 0x7F070172;
    public static final int notification_bg = 0x7F070173;
    public static final int notification_bg_low = 0x7F070174;
    public static final int notification_bg_low_normal = 0x7F070175;
    public static final int notification_bg_low_pressed = 0x7F070176;
    public static final int notification_bg_normal = 0x7F070177;
    public static final int notification_bg_normal_pressed = 0x7F070178;
    public static final int notification_icon_background = 0x7F070179;
    public static final int notification_template_icon_bg = 0x7F07017A;
    public static final int notification_template_icon_low_bg = 0x7F07017B;
    public static final int notification_tile_bg = 0x7F07017C;
    /**
     * notify_panel_notification_icon_bg takes 0x17D. Its name sorts after every notification_ name
     * because y comes after i, and so its id comes after theirs.
     */
    public static final int notify_panel_notification_icon_bg = 0x7F07017D;
    public static final int pressed = 0x7F07017E;
    /**
     * Eight sdk_ fields run from 0x7F070180 to 0x7F070187. They start just after pressed at 0x17E,
     * with 0x17F not held by any field here.
     */
    public static final int sdk_bg_ad_end_progress = 0x7F070180;
    public static final int sdk_bg_ad_progress = 0x7F070181;
    public static final int sdk_bg_draw_top = 0x7F070182;
    public static final int sdk_bg_popup_ad_progress = 0x7F070183;
    public static final int sdk_bg_read_progress = 0x7F070184;
    public static final int sdk_bg_task_active_progress = 0x7F070185;
    public static final int sdk_bg_task_progress_ct = 0x7F070186;
    public static final int sdk_progress_download = 0x7F070187;
    /**
     * Three selector_ ids run from 0x188 to 0x18A and follow straight on from the sdk_ run.
     */
    public static final int selector_btn = 0x7F070188;
    public static final int selector_btn_new = 0x7F070189;
    public static final int selector_read_task_tip = 0x7F07018A;
    /**
     * toast_bg takes 0x193, after a gap that follows 0x18A.
     */
    public static final int toast_bg = 0x7F070193;
    /**
     * The tooltip_ pair takes 0x194 and 0x195, just before the tt_ run begins.
     */
    public static final int tooltip_frame_dark = 0x7F070194;
    public static final int tooltip_frame_light = 0x7F070195;
    /**
     * Starts 96 tt_ fields that run consecutively from 0x7F070196 to 0x7F0701F5 (0x1F5 - 0x196 =
     * 95, plus one). This is the longest run in the class. Names that differ only by _for_dark,
     * _press or _withoutnight are separate fields with adjacent or nearby ids, not variants chosen
     * at run time by this class.
     */
    public static final int tt_ad_backup_bk = 0x7F070196;
    public static final int tt_ad_backup_bk2 = 0x7F070197;
    public static final int tt_ad_cover_btn_begin_bg = 0x7F070198;
    public static final int tt_ad_cover_btn_draw_begin_bg = 0x7F070199;
    public static final int tt_ad_download_progress_bar_horizontal = 0x7F07019A;
    public static final int tt_ad_logo = 0x7F07019B;
    public static final int tt_ad_logo_background = 0x7F07019C;
    public static final int tt_ad_logo_reward_full = 0x7F07019D;
    public static final int tt_ad_logo_small = 0x7F07019E;
    public static final int tt_ad_skip_btn_bg = 0x7F07019F;
    public static final int tt_back_video = 0x7F0701A0;
    public static final int tt_backup_btn_1 = 0x7F0701A1;
    public static final int tt_backup_btn_2 = 0x7F0701A2;
    public static final int tt_browser_download_selector = 0x7F0701A3;
    public static final int tt_browser_progress_style = 0x7F0701A4;
    public static final int tt_circle_solid_mian = 0x7F0701A5;
    public static final int tt_close_move_detail = 0x7F0701A6;
    public static final int tt_close_move_details_normal = 0x7F0701A7;
    public static final int tt_close_move_details_pressed = 0x7F0701A8;
    public static final int tt_custom_dialog_bg = 0x7F0701A9;
    public static final int tt_detail_video_btn_bg = 0x7F0701AA;
    public static final int tt_dislike_bottom_seletor = 0x7F0701AB;
    public static final int tt_dislike_cancle_bg_selector = 0x7F0701AC;
    public static final int tt_dislike_icon = 0x7F0701AD;
    public static final int tt_dislike_icon2 = 0x7F0701AE;
    public static final int tt_dislike_middle_seletor = 0x7F0701AF;
    public static final int tt_dislike_top_bg = 0x7F0701B0;
    public static final int tt_dislike_top_seletor = 0x7F0701B1;
    public static final int tt_download_corner_bg = 0x7F0701B2;
    public static final int tt_draw_back_bg = 0x7F0701B3;
    public static final int tt_enlarge_video = 0x7F0701B4;
    public static final int tt_forward_video = 0x7F0701B5;
    public static final int tt_install_bk = 0x7F0701B6;
    public static final int tt_install_btn_bk = 0x7F0701B7;
    public static final int tt_leftbackbutton_titlebar_photo_preview = 0x7F0701B8;
    public static final int tt_leftbackicon_selector = 0x7F0701B9;
    public static final int tt_leftbackicon_selector_for_dark = 0x7F0701BA;
    public static final int tt_lefterbackicon_titlebar = 0x7F0701BB;
    public static final int tt_lefterbackicon_titlebar_for_dark = 0x7F0701BC;
    public static final int tt_lefterbackicon_titlebar_press = 0x7F0701BD;
    public static final int tt_lefterbackicon_titlebar_press_for_dark = 0x7F0701BE;
    public static final int tt_mute = 0x7F0701BF;
    public static final int tt_mute_btn_bg = 0x7F0701C0;
    public static final int tt_new_pause_video = 0x7F0701C1;
    public static final int tt_new_pause_video_press = 0x7F0701C2;
    public static final int tt_new_play_video = 0x7F0701C3;
    public static final int tt_normalscreen_loading = 0x7F0701C4;
    public static final int tt_play_movebar_textpage = 0x7F0701C5;
    public static final int tt_playable_btn_bk = 0x7F0701C6;
    public static final int tt_playable_l_logo = 0x7F0701C7;
    public static final int tt_playable_progress_style = 0x7F0701C8;
    public static final int tt_refreshing_video_textpage = 0x7F0701C9;
    public static final int tt_refreshing_video_textpage_normal = 0x7F0701CA;
    public static final int tt_refreshing_video_textpage_pressed = 0x7F0701CB;
    public static final int tt_reward_countdown_bg = 0x7F0701CC;
    public static final int tt_reward_dislike_icon = 0x7F0701CD;
    public static final int tt_reward_full_new_bar_bg = 0x7F0701CE;
    public static final int tt_reward_full_new_bar_btn_bg = 0x7F0701CF;
    public static final int tt_reward_full_video_backup_btn_bg = 0x7F0701D0;
    public static final int tt_reward_video_download_btn_bg = 0x7F0701D1;
    public static final int tt_seek_progress = 0x7F0701D2;
    public static final int tt_seek_thumb = 0x7F0701D3;
    public static final int tt_seek_thumb_fullscreen = 0x7F0701D4;
    public static final int tt_seek_thumb_fullscreen_press = 0x7F0701D5;
    public static final int tt_seek_thumb_fullscreen_selector = 0x7F0701D6;
    public static final int tt_seek_thumb_normal = 0x7F0701D7;
    public static final int tt_seek_thumb_press = 0x7F0701D8;
    public static final int tt_shadow_btn_back = 0x7F0701D9;
    public static final int tt_shadow_btn_back_withoutnight = 0x7F0701DA;
    public static final int tt_shadow_fullscreen_top = 0x7F0701DB;
    public static final int tt_shadow_lefterback_titlebar = 0x7F0701DC;
    public static final int tt_shadow_lefterback_titlebar_press = 0x7F0701DD;
    public static final int tt_shadow_lefterback_titlebar_press_withoutnight = 0x7F0701DE;
    public static final int tt_shadow_lefterback_titlebar_withoutnight = 0x7F0701DF;
    public static final int tt_shrink_fullscreen = 0x7F0701E0;
    public static final int tt_shrink_video = 0x7F0701E1;
    public static final int tt_skip_text_bg = 0x7F0701E2;
    public static final int tt_splash_mute = 0x7F0701E3;
    public static final int tt_splash_unmute = 0x7F0701E4;
    public static final int tt_star_empty_bg = 0x7F0701E5;
    public static final int tt_star_full_bg = 0x7F0701E6;
    public static final int tt_stop_movebar_textpage = 0x7F0701E7;
    public static final int tt_titlebar_close_drawable = 0x7F0701E8;
    public static final int tt_titlebar_close_for_dark = 0x7F0701E9;
    public static final int tt_titlebar_close_press = 0x7F0701EA;
    public static final int tt_titlebar_close_press_for_dark = 0x7F0701EB;
    public static final int tt_titlebar_close_seletor = 0x7F0701EC;
    public static final int tt_titlebar_close_seletor_for_dark = 0x7F0701ED;
    public static final int tt_unmute = 0x7F0701EE;
    public static final int tt_video_black_desc_gradient = 0x7F0701EF;
    public static final int tt_video_close_drawable = 0x7F0701F0;
    public static final int tt_video_loading_progress_bar = 0x7F0701F1;
    public static final int tt_video_progress_drawable = 0x7F0701F2;
    public static final int tt_video_traffic_continue_play_bg = 0x7F0701F3;
    public static final int tt_white_lefterbackicon_titlebar = 0x7F0701F4;
    public static final int tt_white_lefterbackicon_titlebar_press = 0x7F0701F5;
    /**
     * At 0x7F0701F7 this is the highest id in the class, so every entry index here stays below
     * 0x200. The value before it, 0x1F6, is not held by any field.
     */
    public static final int win_sdk_video_ad_bg = 0x7F0701F7;

    static {
        // 2131165320 is decimal for 0x7F070088. Since 0x7F070000 is 2131165184, adding 136 (0x88)
        // gives 2131165320. That places this id between bg_bt_turn_red at 0x7F070087 and the value
        // below, so the bg_ block stays in name order.
        bg_button_4777e1_to_355db6 = 2131165320;
        // 2131165321 is 2131165184 + 137, which is 0x7F070089. That is one above the field
        // assigned on the previous line and one below bg_button_ff7441_to_ff9f47 at 0x7F07008A.
        // Both assignments run once, when the class is first initialized, and neither field can be
        // changed after that.
        bg_button_c7c7c7 = 2131165321;
    }
}
