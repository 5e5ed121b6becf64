/*
 * Lists drawable resource IDs as int constants, one per name, for code that loads images through
 * the Android Resources API. There are no methods and no mutable state; callers read the static
 * fields. Each field is a static final int set from a literal, so javac copies its value into
 * every class that reads it, and a changed value reaches callers only once they are recompiled
 * too. Each ID packs package byte 0x7f, type byte 0x07 and a 16-bit entry index, which climbs by
 * one per field, in alphabetical name order, from 0x0006 to 0x01f7.
 */
package com.meltezo.walk;

/**
 * Being final with only static constants, the class is only read and never filled at run time.
 * Each value must match the entry the Android resource table holds for the same name.
 * Context.getDrawable(int) or Resources.getDrawable returns whatever drawable that table maps the
 * number to, and a number absent from the table makes the lookup throw
 * Resources.NotFoundException. Every value lies between 0x7f070006 and 0x7f0701f7, so all are
 * positive, nonzero ints. Zero is never a valid resource ID, so a zero can't stand for any field.
 */
public final class R$drawable {
    /**
     * Worked split of the first ID: 0x7f070006 >>> 24 is 0x7f, the package byte; (0x7f070006 >>>
     * 16) & 0xff is 0x07, the type byte; and 0x7f070006 & 0xffff is 0x0006, entry 6. Numbering
     * here starts at entry 6, not 0. For the field at position p in the list, counting this one as
     * 1, the entry is p + 5.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;
    public static final int abc_action_bar_item_background_material = 0x7f070007;
    public static final int abc_btn_borderless_material = 0x7f070008;
    public static final int abc_btn_check_material = 0x7f070009;
    /**
     * A trailing _anim makes a separate name and so a separate ID: abc_btn_check_material is entry
     * 0x09 and abc_btn_check_material_anim is 0x0a. It is one higher only because the longer name
     * sorts right after the shorter one.
     */
    public static final int abc_btn_check_material_anim = 0x7f07000a;
    /**
     * Digits at the end of a name, such as _000 and _015 here, are part of the identifier and play
     * no role in the number. These two get 0x0b and 0x0c simply by sort position.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000b;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000c;
    public static final int abc_btn_colored_material = 0x7f07000d;
    public static final int abc_btn_default_mtrl_shape = 0x7f07000e;
    public static final int abc_btn_radio_material = 0x7f07000f;
    public static final int abc_btn_radio_material_anim = 0x7f070010;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070011;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070012;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070013;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070014;
    public static final int abc_cab_background_internal_bg = 0x7f070015;
    public static final int abc_cab_background_top_material = 0x7f070016;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f070017;
    public static final int abc_control_background_material = 0x7f070018;
    public static final int abc_dialog_material_background = 0x7f070019;
    public static final int abc_edit_text_material = 0x7f07001a;
    public static final int abc_ic_ab_back_material = 0x7f07001b;
    /**
     * A size such as 24dp written into a name is just text. Configuration variants of one
     * drawable, such as density or night mode, share a single ID, and the Resources lookup picks
     * the variant for the current device. A different name, by contrast, gets its own ID.
     */
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001c;
    public static final int abc_ic_clear_material = 0x7f07001d;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07001e;
    public static final int abc_ic_go_search_api_material = 0x7f07001f;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070020;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070021;
    public static final int abc_ic_menu_overflow_material = 0x7f070022;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070023;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070024;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070025;
    public static final int abc_ic_search_api_material = 0x7f070026;
    /**
     * The three star sizes are three names, so three IDs in a row: 16dp is 0x27, 36dp is 0x28 and
     * 48dp is 0x29. The half-star names then continue at 0x2a, 0x2b and 0x2c. Code choosing a size
     * must name the field it wants, since none of these values is derived from another.
     */
    public static final int abc_ic_star_black_16dp = 0x7f070027;
    public static final int abc_ic_star_black_36dp = 0x7f070028;
    public static final int abc_ic_star_black_48dp = 0x7f070029;
    public static final int abc_ic_star_half_black_16dp = 0x7f07002a;
    public static final int abc_ic_star_half_black_36dp = 0x7f07002b;
    public static final int abc_ic_star_half_black_48dp = 0x7f07002c;
    public static final int abc_ic_voice_search_api_material = 0x7f07002d;
    public static final int abc_item_background_holo_dark = 0x7f07002e;
    public static final int abc_item_background_holo_light = 0x7f07002f;
    public static final int abc_list_divider_material = 0x7f070030;
    public static final int abc_list_divider_mtrl_alpha = 0x7f070031;
    public static final int abc_list_focused_holo = 0x7f070032;
    public static final int abc_list_longpressed_holo = 0x7f070033;
    public static final int abc_list_pressed_holo_dark = 0x7f070034;
    public static final int abc_list_pressed_holo_light = 0x7f070035;
    /**
     * The length of a name has no bearing on its value. This one gets entry 0x36 like any other,
     * one past abc_list_pressed_holo_light at 0x35.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f070036;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f070037;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f070038;
    public static final int abc_list_selector_disabled_holo_light = 0x7f070039;
    /**
     * Sort order is plain character order. abc_list_selector_background,
     * abc_list_selector_disabled and abc_list_selector_holo start at 0x36, 0x38 and 0x3a because
     * b, d and h sort that way. The _dark name of each pair sits one below its _light partner.
     */
    public static final int abc_list_selector_holo_dark = 0x7f07003a;
    public static final int abc_list_selector_holo_light = 0x7f07003b;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f07003c;
    public static final int abc_popup_background_mtrl_mult = 0x7f07003d;
    public static final int abc_ratingbar_indicator_material = 0x7f07003e;
    public static final int abc_ratingbar_material = 0x7f07003f;
    public static final int abc_ratingbar_small_material = 0x7f070040;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f070041;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070042;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070043;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070044;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f070045;
    public static final int abc_seekbar_thumb_material = 0x7f070046;
    public static final int abc_seekbar_tick_mark_material = 0x7f070047;
    public static final int abc_seekbar_track_material = 0x7f070048;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f070049;
    public static final int abc_spinner_textfield_background_material = 0x7f07004a;
    public static final int abc_switch_thumb_material = 0x7f07004b;
    public static final int abc_switch_track_mtrl_alpha = 0x7f07004c;
    public static final int abc_tab_indicator_material = 0x7f07004d;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004e;
    public static final int abc_text_cursor_material = 0x7f07004f;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f070050;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f070051;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f070052;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f070053;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f070054;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f070055;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f070056;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f070057;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070058;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070059;
    public static final int abc_textfield_search_material = 0x7f07005a;
    /**
     * Groups sharing a prefix sit back to back with no gap between them. abc_vector_test, the last
     * abc_ name, is 0x5b, and actionbar_action_bg continues at 0x5c.
     */
    public static final int abc_vector_test = 0x7f07005b;
    public static final int actionbar_action_bg = 0x7f07005c;
    public static final int actionbar_bg = 0x7f07005d;
    /**
     * The anythink_ names fill entries 0x5e through 0x72, twenty-one IDs in a row. 0x72 - 0x5e + 1
     * = 21, which matches the number of fields carrying this prefix.
     */
    public static final int anythink_core_icon_close = 0x7f07005e;
    public static final int anythink_core_loading = 0x7f07005f;
    public static final int anythink_myoffer_bg_bottom_banner = 0x7f070060;
    public static final int anythink_myoffer_bg_btn_cta = 0x7f070061;
    public static final int anythink_myoffer_btn_close = 0x7f070062;
    public static final int anythink_myoffer_btn_close_pressed = 0x7f070063;
    public static final int anythink_myoffer_loading = 0x7f070064;
    public static final int anythink_myoffer_video_close = 0x7f070065;
    public static final int anythink_myoffer_video_mute = 0x7f070066;
    public static final int anythink_myoffer_video_no_mute = 0x7f070067;
    public static final int anythink_plugin_banner_ad_bg = 0x7f070068;
    public static final int anythink_plugin_banner_cta_bg = 0x7f070069;
    public static final int anythink_plugin_banner_icon_close = 0x7f07006a;
    public static final int anythink_plugin_splash_ad_bg = 0x7f07006b;
    public static final int anythink_plugin_splash_ad_logo = 0x7f07006c;
    public static final int anythink_plugin_splash_btn = 0x7f07006d;
    public static final int anythink_plugin_splash_btn_bg = 0x7f07006e;
    public static final int anythink_plugin_splash_default_bg = 0x7f07006f;
    public static final int anythink_plugin_splash_skip_bg = 0x7f070070;
    public static final int anythink_plugin_splash_star = 0x7f070071;
    public static final int anythink_plugin_splash_star_gray = 0x7f070072;
    /**
     * The six appdownloader_ names take 0x73 to 0x78, and the one ending _night is last at 0x78.
     * As with the _dark names elsewhere, it is a name of its own with its own ID, not a variant
     * sharing its neighbour's number.
     */
    public static final int appdownloader_action_bg = 0x7f070073;
    public static final int appdownloader_ad_detail_download_progress = 0x7f070074;
    public static final int appdownloader_detail_download_progress_bar_horizontal = 0x7f070075;
    public static final int appdownloader_detail_download_success_bg = 0x7f070076;
    public static final int appdownloader_download_progress_bar_horizontal = 0x7f070077;
    public static final int appdownloader_download_progress_bar_horizontal_night = 0x7f070078;
    /**
     * avd_hide_password at 0x79 and avd_show_password at 0x7a are adjacent only because h sorts
     * before s. Nothing in the values themselves links the pair.
     */
    public static final int avd_hide_password = 0x7f070079;
    public static final int avd_show_password = 0x7f07007a;
    public static final int base_action_bg = 0x7f07007b;
    public static final int base_actionbar_action_bg = 0x7f07007c;
    public static final int base_actionbar_bg = 0x7f07007d;
    public static final int base_bg_footer = 0x7f07007e;
    public static final int base_border_top = 0x7f07007f;
    public static final int base_dialog_action_bg = 0x7f070080;
    public static final int base_dialog_bg = 0x7f070081;
    public static final int base_divider = 0x7f070082;
    public static final int base_divider_v = 0x7f070083;
    public static final int base_overlay_r = 0x7f070084;
    public static final int base_sheet_action_bg = 0x7f070085;
    public static final int base_toast_bg = 0x7f070086;
    public static final int bg_bt_turn_red = 0x7f070087;
    /**
     * Text in this name that looks like hex digits belongs to the identifier and says nothing
     * about the ID. The value 0x7f070088 gives entry 0x88, or 136, from sort position as for every
     * other field.
     */
    public static final int bg_button_4777e1_to_355db6 = 0x7f070088;
    public static final int bg_button_c7c7c7 = 0x7f070089;
    public static final int bg_button_ff7441_to_ff9f47 = 0x7f07008a;
    public static final int browser_progress_bg = 0x7f07008b;
    public static final int btn_checkbox_checked_mtrl = 0x7f07008c;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f07008d;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f07008e;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f07008f;
    public static final int btn_radio_off_mtrl = 0x7f070090;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f070091;
    public static final int btn_radio_on_mtrl = 0x7f070092;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f070093;
    /**
     * The c_ names run 0x94 through 0x9f, twelve fields. A digit after c_body_ sorts before a
     * letter, so c_body_66fc3b40_r30 at 0x94 comes ahead of c_body_color_r30 at 0x95.
     */
    public static final int c_body_66fc3b40_r30 = 0x7f070094;
    public static final int c_body_color_r30 = 0x7f070095;
    public static final int c_body_emphasis_r = 0x7f070096;
    public static final int c_body_fc3b40_r30 = 0x7f070097;
    public static final int c_body_gray_r30 = 0x7f070098;
    public static final int c_body_white_r12 = 0x7f070099;
    public static final int c_border_emphasis_c = 0x7f07009a;
    public static final int c_border_task_wall_bt_or = 0x7f07009b;
    public static final int c_border_top_gray_body_white = 0x7f07009c;
    public static final int c_draw_close = 0x7f07009d;
    public static final int c_login_bg = 0x7f07009e;
    /**
     * Worked check of the position rule: c_walk_head is the 154th field, and 154 + 5 = 159, which
     * is 0x9f, the entry in 0x7f07009f.
     */
    public static final int c_walk_head = 0x7f07009f;
    public static final int design_bottom_navigation_item_background = 0x7f0700a0;
    public static final int design_fab_background = 0x7f0700a1;
    public static final int design_ic_visibility = 0x7f0700a2;
    public static final int design_ic_visibility_off = 0x7f0700a3;
    public static final int design_password_eye = 0x7f0700a4;
    public static final int design_snackbar_background = 0x7f0700a5;
    /**
     * The gdt_ names occupy 0xa6 through 0xbd, twenty-four IDs. Within them the _express_ and
     * _native_ forms of the play, volume and back icons are separate names with separate IDs.
     * Switching a view between them means changing which field the code reads.
     */
    public static final int gdt_ic_back = 0x7f0700a6;
    public static final int gdt_ic_browse = 0x7f0700a7;
    public static final int gdt_ic_download = 0x7f0700a8;
    public static final int gdt_ic_enter_fullscreen = 0x7f0700a9;
    public static final int gdt_ic_exit_fullscreen = 0x7f0700aa;
    public static final int gdt_ic_express_back_to_port = 0x7f0700ab;
    public static final int gdt_ic_express_close = 0x7f0700ac;
    public static final int gdt_ic_express_enter_fullscreen = 0x7f0700ad;
    public static final int gdt_ic_express_pause = 0x7f0700ae;
    public static final int gdt_ic_express_play = 0x7f0700af;
    public static final int gdt_ic_express_volume_off = 0x7f0700b0;
    public static final int gdt_ic_express_volume_on = 0x7f0700b1;
    public static final int gdt_ic_native_back = 0x7f0700b2;
    public static final int gdt_ic_native_download = 0x7f0700b3;
    public static final int gdt_ic_native_volume_off = 0x7f0700b4;
    public static final int gdt_ic_native_volume_on = 0x7f0700b5;
    public static final int gdt_ic_pause = 0x7f0700b6;
    public static final int gdt_ic_play = 0x7f0700b7;
    public static final int gdt_ic_progress_thumb_normal = 0x7f0700b8;
    public static final int gdt_ic_replay = 0x7f0700b9;
    public static final int gdt_ic_seekbar_background = 0x7f0700ba;
    public static final int gdt_ic_seekbar_progress = 0x7f0700bb;
    public static final int gdt_ic_volume_off = 0x7f0700bc;
    public static final int gdt_ic_volume_on = 0x7f0700bd;
    public static final int gold_master_progress_bg = 0x7f0700be;
    /**
     * home_me, home_walk and home_welfare get 0xbf, 0xc0 and 0xc1. The step from 0xbf to 0xc0 is
     * an ordinary increment of the entry index and leaves the 0x07 type byte untouched.
     */
    public static final int home_me = 0x7f0700bf;
    public static final int home_walk = 0x7f0700c0;
    public static final int home_welfare = 0x7f0700c1;
    /**
     * The four ic_mtrl_ names take 0xc2 to 0xc5, just ahead of the ksad_ block at 0xc6, because
     * "ic" sorts before "ks". They sit far from the mtrl_ names at 0x167 onward because the
     * leading ic_ decides their position.
     */
    public static final int ic_mtrl_checked_circle = 0x7f0700c2;
    public static final int ic_mtrl_chip_checked_black = 0x7f0700c3;
    public static final int ic_mtrl_chip_checked_circle = 0x7f0700c4;
    public static final int ic_mtrl_chip_close_circle = 0x7f0700c5;
    /**
     * The ksad_ names form a run of seventy-three fields from 0xc6 to 0x10e, since 0x10e - 0xc6 +
     * 1 = 73.
     */
    public static final int ksad_ad_dislike_bottom = 0x7f0700c6;
    public static final int ksad_ad_dislike_gray = 0x7f0700c7;
    public static final int ksad_ad_dislike_white = 0x7f0700c8;
    public static final int ksad_ad_label_black = 0x7f0700c9;
    public static final int ksad_ad_label_gray = 0x7f0700ca;
    public static final int ksad_ad_label_immerse = 0x7f0700cb;
    public static final int ksad_ad_label_white_padding = 0x7f0700cc;
    public static final int ksad_app_score_gray = 0x7f0700cd;
    public static final int ksad_app_score_half = 0x7f0700ce;
    public static final int ksad_app_score_yellow = 0x7f0700cf;
    public static final int ksad_arrow_left = 0x7f0700d0;
    public static final int ksad_default_app_icon = 0x7f0700d1;
    public static final int ksad_download_progress_mask_bg = 0x7f0700d2;
    public static final int ksad_draw_bottom_bg = 0x7f0700d3;
    public static final int ksad_draw_card_close = 0x7f0700d4;
    public static final int ksad_draw_card_white_bg = 0x7f0700d5;
    public static final int ksad_draw_concert_light_bg = 0x7f0700d6;
    public static final int ksad_draw_convert_light_press = 0x7f0700d7;
    public static final int ksad_draw_convert_light_unpress = 0x7f0700d8;
    public static final int ksad_draw_convert_normal_bg = 0x7f0700d9;
    public static final int ksad_draw_download_progress = 0x7f0700da;
    public static final int ksad_feed_app_download_before_bg = 0x7f0700db;
    public static final int ksad_feed_download_progress = 0x7f0700dc;
    public static final int ksad_feed_immerse_image_bg = 0x7f0700dd;
    public static final int ksad_loading_entry = 0x7f0700de;
    public static final int ksad_message_toast_2_bg = 0x7f0700df;
    public static final int ksad_message_toast_bg = 0x7f0700e0;
    public static final int ksad_native_video_duration_bg = 0x7f0700e1;
    public static final int ksad_navi_back_selector = 0x7f0700e2;
    public static final int ksad_navi_close_selector = 0x7f0700e3;
    public static final int ksad_navigation_back = 0x7f0700e4;
    public static final int ksad_navigation_back_pressed = 0x7f0700e5;
    public static final int ksad_navigation_close = 0x7f0700e6;
    public static final int ksad_navigation_close_pressed = 0x7f0700e7;
    public static final int ksad_notification_default_icon = 0x7f0700e8;
    public static final int ksad_notification_install_bg = 0x7f0700e9;
    public static final int ksad_notification_progress = 0x7f0700ea;
    public static final int ksad_notification_small_icon = 0x7f0700eb;
    public static final int ksad_page_close = 0x7f0700ec;
    public static final int ksad_photo_default_author_icon = 0x7f0700ed;
    public static final int ksad_reward_call_bg = 0x7f0700ee;
    public static final int ksad_reward_icon_detail = 0x7f0700ef;
    public static final int ksad_reward_icon_end = 0x7f0700f0;
    public static final int ksad_sdk_logo = 0x7f0700f1;
    public static final int ksad_splash_logo = 0x7f0700f2;
    public static final int ksad_splash_logo_bg = 0x7f0700f3;
    /**
     * ksad_splash_mute is 0xf4 and its _pressed form 0xf5. ksad_splash_preload at 0xf6 and
     * ksad_splash_sound_selector at 0xf7 slip in before the unmute pair at 0xf8 and 0xf9, because
     * p and s sort before u.
     */
    public static final int ksad_splash_mute = 0x7f0700f4;
    public static final int ksad_splash_mute_pressed = 0x7f0700f5;
    public static final int ksad_splash_preload = 0x7f0700f6;
    public static final int ksad_splash_sound_selector = 0x7f0700f7;
    public static final int ksad_splash_unmute = 0x7f0700f8;
    public static final int ksad_splash_unmute_pressed = 0x7f0700f9;
    public static final int ksad_toast_text = 0x7f0700fa;
    public static final int ksad_tube_episode_cover_bg = 0x7f0700fb;
    public static final int ksad_video_actionbar_app_progress = 0x7f0700fc;
    public static final int ksad_video_actionbar_cover_bg = 0x7f0700fd;
    public static final int ksad_video_actionbar_cover_normal = 0x7f0700fe;
    public static final int ksad_video_actionbar_cover_pressed = 0x7f0700ff;
    /**
     * The entry index is sixteen bits wide. Going from ksad_video_actionbar_cover_pressed at
     * 0x00ff to this name at 0x0100 carries into the index's upper byte, not into the type byte:
     * the full values read 0x7f0700ff and 0x7f070100. The index can count up to 0xffff before the
     * type byte would be reached, far above the 0x1f7 used here.
     */
    public static final int ksad_video_actionbar_h5_bg = 0x7f070100;
    public static final int ksad_video_app_12_bg = 0x7f070101;
    public static final int ksad_video_app_16_bg = 0x7f070102;
    public static final int ksad_video_app_20_bg = 0x7f070103;
    public static final int ksad_video_btn_bg = 0x7f070104;
    public static final int ksad_video_closedialog_bg = 0x7f070105;
    public static final int ksad_video_install_bg = 0x7f070106;
    public static final int ksad_video_play = 0x7f070107;
    public static final int ksad_video_progress = 0x7f070108;
    public static final int ksad_video_progress_normal = 0x7f070109;
    public static final int ksad_video_reward_icon = 0x7f07010a;
    public static final int ksad_video_skip_icon = 0x7f07010b;
    public static final int ksad_video_sound_close = 0x7f07010c;
    public static final int ksad_video_sound_open = 0x7f07010d;
    public static final int ksad_video_sound_selector = 0x7f07010e;
    /**
     * The material_ic_ names span 0x10f to 0x115, seven fields. me_divider follows at 0x116
     * because "mat" sorts before "me_".
     */
    public static final int material_ic_calendar_black_24dp = 0x7f07010f;
    public static final int material_ic_clear_black_24dp = 0x7f070110;
    public static final int material_ic_edit_black_24dp = 0x7f070111;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f070112;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f070113;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f070114;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f070115;
    public static final int me_divider = 0x7f070116;
    /**
     * The mintegral_ prefix covers eighty fields, 0x117 through 0x166, since 0x166 - 0x117 + 1 =
     * 80. Several names here come in _nor, _selected, _pressed or _disabled sets. Each member of a
     * set has its own ID and must be named one by one.
     */
    public static final int mintegral_banner_close = 0x7f070117;
    public static final int mintegral_cm_backward = 0x7f070118;
    public static final int mintegral_cm_backward_disabled = 0x7f070119;
    public static final int mintegral_cm_backward_nor = 0x7f07011a;
    public static final int mintegral_cm_backward_selected = 0x7f07011b;
    public static final int mintegral_cm_end_animation = 0x7f07011c;
    public static final int mintegral_cm_exits = 0x7f07011d;
    public static final int mintegral_cm_exits_nor = 0x7f07011e;
    public static final int mintegral_cm_exits_selected = 0x7f07011f;
    public static final int mintegral_cm_forward = 0x7f070120;
    public static final int mintegral_cm_forward_disabled = 0x7f070121;
    public static final int mintegral_cm_forward_nor = 0x7f070122;
    public static final int mintegral_cm_forward_selected = 0x7f070123;
    public static final int mintegral_cm_head = 0x7f070124;
    public static final int mintegral_cm_highlight = 0x7f070125;
    public static final int mintegral_cm_progress = 0x7f070126;
    public static final int mintegral_cm_refresh = 0x7f070127;
    public static final int mintegral_cm_refresh_nor = 0x7f070128;
    public static final int mintegral_cm_refresh_selected = 0x7f070129;
    public static final int mintegral_cm_tail = 0x7f07012a;
    public static final int mintegral_demo_star_nor = 0x7f07012b;
    public static final int mintegral_demo_star_sel = 0x7f07012c;
    public static final int mintegral_feeds_btn = 0x7f07012d;
    public static final int mintegral_feeds_close = 0x7f07012e;
    public static final int mintegral_feeds_cta_atv_btn = 0x7f07012f;
    public static final int mintegral_feeds_cta_normal = 0x7f070130;
    public static final int mintegral_feeds_cta_pressed = 0x7f070131;
    public static final int mintegral_feeds_play = 0x7f070132;
    public static final int mintegral_feeds_play_progress = 0x7f070133;
    public static final int mintegral_feeds_sound_close = 0x7f070134;
    public static final int mintegral_feeds_sound_open = 0x7f070135;
    public static final int mintegral_interstitial_close = 0x7f070136;
    public static final int mintegral_interstitial_over = 0x7f070137;
    public static final int mintegral_native_bg_loading_camera = 0x7f070138;
    public static final int mintegral_nativex_close = 0x7f070139;
    public static final int mintegral_nativex_cta_land_nor = 0x7f07013a;
    public static final int mintegral_nativex_cta_land_pre = 0x7f07013b;
    public static final int mintegral_nativex_cta_por_nor = 0x7f07013c;
    public static final int mintegral_nativex_cta_por_pre = 0x7f07013d;
    public static final int mintegral_nativex_full_land_close = 0x7f07013e;
    public static final int mintegral_nativex_full_protial_close = 0x7f07013f;
    public static final int mintegral_nativex_fullview_background = 0x7f070140;
    public static final int mintegral_nativex_pause = 0x7f070141;
    public static final int mintegral_nativex_play = 0x7f070142;
    public static final int mintegral_nativex_play_bg = 0x7f070143;
    public static final int mintegral_nativex_play_progress = 0x7f070144;
    /**
     * sound1 through sound8 run 0x145 to 0x14c, so here sound1's ID plus 7 equals sound8's. That
     * holds only while the list stays sorted and gap-free with no other name falling between them.
     * A new name sorting among them would need every later entry moved up by one to keep this
     * layout, so reading each field by name stays correct where arithmetic on the IDs would not.
     */
    public static final int mintegral_nativex_sound1 = 0x7f070145;
    public static final int mintegral_nativex_sound2 = 0x7f070146;
    public static final int mintegral_nativex_sound3 = 0x7f070147;
    public static final int mintegral_nativex_sound4 = 0x7f070148;
    public static final int mintegral_nativex_sound5 = 0x7f070149;
    public static final int mintegral_nativex_sound6 = 0x7f07014a;
    public static final int mintegral_nativex_sound7 = 0x7f07014b;
    public static final int mintegral_nativex_sound8 = 0x7f07014c;
    public static final int mintegral_nativex_sound_animation = 0x7f07014d;
    public static final int mintegral_nativex_sound_bg = 0x7f07014e;
    public static final int mintegral_nativex_sound_close = 0x7f07014f;
    public static final int mintegral_nativex_sound_open = 0x7f070150;
    public static final int mintegral_reward_activity_ad_end_land_des_rl_hot = 0x7f070151;
    public static final int mintegral_reward_close = 0x7f070152;
    public static final int mintegral_reward_end_close_shape_oval = 0x7f070153;
    public static final int mintegral_reward_end_land_shape = 0x7f070154;
    public static final int mintegral_reward_end_pager_logo = 0x7f070155;
    public static final int mintegral_reward_end_shape_oval = 0x7f070156;
    public static final int mintegral_reward_shape_end_pager = 0x7f070157;
    public static final int mintegral_reward_shape_progress = 0x7f070158;
    public static final int mintegral_reward_sound_close = 0x7f070159;
    public static final int mintegral_reward_sound_open = 0x7f07015a;
    public static final int mintegral_reward_vast_end_close = 0x7f07015b;
    public static final int mintegral_reward_vast_end_ok = 0x7f07015c;
    public static final int mintegral_video_common_alertview_bg = 0x7f07015d;
    public static final int mintegral_video_common_alertview_cancel_bg = 0x7f07015e;
    public static final int mintegral_video_common_alertview_cancel_bg_nor = 0x7f07015f;
    public static final int mintegral_video_common_alertview_cancel_bg_pressed = 0x7f070160;
    public static final int mintegral_video_common_alertview_confirm_bg = 0x7f070161;
    public static final int mintegral_video_common_alertview_confirm_bg_nor = 0x7f070162;
    public static final int mintegral_video_common_alertview_confirm_bg_pressed = 0x7f070163;
    public static final int mintegral_video_common_full_star = 0x7f070164;
    public static final int mintegral_video_common_full_while_star = 0x7f070165;
    public static final int mintegral_video_common_half_star = 0x7f070166;
    /**
     * The mtrl_ names take 0x167 to 0x16f, nine fields, directly after the last mintegral_ entry
     * at 0x166.
     */
    public static final int mtrl_dialog_background = 0x7f070167;
    public static final int mtrl_dropdown_arrow = 0x7f070168;
    public static final int mtrl_ic_arrow_drop_down = 0x7f070169;
    public static final int mtrl_ic_arrow_drop_up = 0x7f07016a;
    public static final int mtrl_ic_cancel = 0x7f07016b;
    public static final int mtrl_ic_error = 0x7f07016c;
    public static final int mtrl_popupmenu_background = 0x7f07016d;
    public static final int mtrl_popupmenu_background_dark = 0x7f07016e;
    public static final int mtrl_tabs_default_indicator = 0x7f07016f;
    public static final int navigation_empty_icon = 0x7f070170;
    /**
     * normal at 0x171 and pressed at 0x17e are thirteen entries apart, although the names read as
     * a pair. Position follows spelling alone, so the twelve notification_ and notify_panel_ names
     * fall between them.
     */
    public static final int normal = 0x7f070171;
    /**
     * The notification_ names run 0x172 to 0x17c, eleven fields. notify_panel_notification_icon_bg
     * follows at 0x17d because "notifi" sorts before "notify".
     */
    public static final int notification_action_background = 0x7f070172;
    public static final int notification_bg = 0x7f070173;
    public static final int notification_bg_low = 0x7f070174;
    public static final int notification_bg_low_normal = 0x7f070175;
    public static final int notification_bg_low_pressed = 0x7f070176;
    public static final int notification_bg_normal = 0x7f070177;
    public static final int notification_bg_normal_pressed = 0x7f070178;
    public static final int notification_icon_background = 0x7f070179;
    public static final int notification_template_icon_bg = 0x7f07017a;
    public static final int notification_template_icon_low_bg = 0x7f07017b;
    public static final int notification_tile_bg = 0x7f07017c;
    public static final int notify_panel_notification_icon_bg = 0x7f07017d;
    public static final int pressed = 0x7f07017e;
    public static final int progress_bg = 0x7f07017f;
    /**
     * The sdk_ names fill 0x180 to 0x187, eight fields. selector_btn continues at 0x188 because
     * "sd" sorts before "se".
     */
    public static final int sdk_bg_ad_end_progress = 0x7f070180;
    public static final int sdk_bg_ad_progress = 0x7f070181;
    public static final int sdk_bg_draw_top = 0x7f070182;
    public static final int sdk_bg_popup_ad_progress = 0x7f070183;
    public static final int sdk_bg_read_progress = 0x7f070184;
    public static final int sdk_bg_task_active_progress = 0x7f070185;
    public static final int sdk_bg_task_progress_ct = 0x7f070186;
    public static final int sdk_progress_download = 0x7f070187;
    /**
     * selector_btn at 0x188 and selector_btn_new at 0x189 are distinct IDs. Here a name that
     * extends another sorts straight after it, because nothing else shares the longer prefix.
     */
    public static final int selector_btn = 0x7f070188;
    public static final int selector_btn_new = 0x7f070189;
    public static final int selector_read_task_tip = 0x7f07018a;
    public static final int selector_text_emphasis = 0x7f07018b;
    public static final int selector_text_home_tab = 0x7f07018c;
    public static final int shadow_left = 0x7f07018d;
    public static final int shadow_right = 0x7f07018e;
    /**
     * splash gets 0x18f, entry 399. By the position rule it is the 394th field, and 394 + 5 = 399.
     */
    public static final int splash = 0x7f07018f;
    public static final int square_bg = 0x7f070190;
    public static final int task_progress = 0x7f070191;
    public static final int test_custom_background = 0x7f070192;
    public static final int toast_bg = 0x7f070193;
    public static final int tooltip_frame_dark = 0x7f070194;
    public static final int tooltip_frame_light = 0x7f070195;
    /**
     * The tt_ prefix is the largest block, ninety-six fields from 0x196 to 0x1f5, since 0x1f5 -
     * 0x196 + 1 = 96. Many of its names come in plain, _press, _for_dark and _withoutnight forms,
     * each with an ID of its own.
     */
    public static final int tt_ad_backup_bk = 0x7f070196;
    public static final int tt_ad_backup_bk2 = 0x7f070197;
    public static final int tt_ad_cover_btn_begin_bg = 0x7f070198;
    public static final int tt_ad_cover_btn_draw_begin_bg = 0x7f070199;
    public static final int tt_ad_download_progress_bar_horizontal = 0x7f07019a;
    public static final int tt_ad_logo = 0x7f07019b;
    public static final int tt_ad_logo_background = 0x7f07019c;
    public static final int tt_ad_logo_reward_full = 0x7f07019d;
    public static final int tt_ad_logo_small = 0x7f07019e;
    public static final int tt_ad_skip_btn_bg = 0x7f07019f;
    public static final int tt_back_video = 0x7f0701a0;
    public static final int tt_backup_btn_1 = 0x7f0701a1;
    public static final int tt_backup_btn_2 = 0x7f0701a2;
    public static final int tt_browser_download_selector = 0x7f0701a3;
    public static final int tt_browser_progress_style = 0x7f0701a4;
    public static final int tt_circle_solid_mian = 0x7f0701a5;
    public static final int tt_close_move_detail = 0x7f0701a6;
    public static final int tt_close_move_details_normal = 0x7f0701a7;
    public static final int tt_close_move_details_pressed = 0x7f0701a8;
    public static final int tt_custom_dialog_bg = 0x7f0701a9;
    public static final int tt_detail_video_btn_bg = 0x7f0701aa;
    public static final int tt_dislike_bottom_seletor = 0x7f0701ab;
    public static final int tt_dislike_cancle_bg_selector = 0x7f0701ac;
    public static final int tt_dislike_icon = 0x7f0701ad;
    public static final int tt_dislike_icon2 = 0x7f0701ae;
    public static final int tt_dislike_middle_seletor = 0x7f0701af;
    public static final int tt_dislike_top_bg = 0x7f0701b0;
    public static final int tt_dislike_top_seletor = 0x7f0701b1;
    public static final int tt_download_corner_bg = 0x7f0701b2;
    public static final int tt_draw_back_bg = 0x7f0701b3;
    public static final int tt_enlarge_video = 0x7f0701b4;
    public static final int tt_forward_video = 0x7f0701b5;
    public static final int tt_install_bk = 0x7f0701b6;
    public static final int tt_install_btn_bk = 0x7f0701b7;
    public static final int tt_leftbackbutton_titlebar_photo_preview = 0x7f0701b8;
    public static final int tt_leftbackicon_selector = 0x7f0701b9;
    /**
     * Dark-theme forms are separate names here: tt_leftbackicon_selector is 0x1b9 and
     * tt_leftbackicon_selector_for_dark is 0x1ba. Code wanting the dark one must read that field
     * explicitly.
     */
    public static final int tt_leftbackicon_selector_for_dark = 0x7f0701ba;
    public static final int tt_lefterbackicon_titlebar = 0x7f0701bb;
    public static final int tt_lefterbackicon_titlebar_for_dark = 0x7f0701bc;
    public static final int tt_lefterbackicon_titlebar_press = 0x7f0701bd;
    public static final int tt_lefterbackicon_titlebar_press_for_dark = 0x7f0701be;
    public static final int tt_mute = 0x7f0701bf;
    public static final int tt_mute_btn_bg = 0x7f0701c0;
    public static final int tt_new_pause_video = 0x7f0701c1;
    public static final int tt_new_pause_video_press = 0x7f0701c2;
    public static final int tt_new_play_video = 0x7f0701c3;
    public static final int tt_normalscreen_loading = 0x7f0701c4;
    public static final int tt_play_movebar_textpage = 0x7f0701c5;
    public static final int tt_playable_btn_bk = 0x7f0701c6;
    public static final int tt_playable_l_logo = 0x7f0701c7;
    public static final int tt_playable_progress_style = 0x7f0701c8;
    public static final int tt_refreshing_video_textpage = 0x7f0701c9;
    public static final int tt_refreshing_video_textpage_normal = 0x7f0701ca;
    public static final int tt_refreshing_video_textpage_pressed = 0x7f0701cb;
    public static final int tt_reward_countdown_bg = 0x7f0701cc;
    public static final int tt_reward_dislike_icon = 0x7f0701cd;
    public static final int tt_reward_full_new_bar_bg = 0x7f0701ce;
    public static final int tt_reward_full_new_bar_btn_bg = 0x7f0701cf;
    public static final int tt_reward_full_video_backup_btn_bg = 0x7f0701d0;
    public static final int tt_reward_video_download_btn_bg = 0x7f0701d1;
    public static final int tt_seek_progress = 0x7f0701d2;
    public static final int tt_seek_thumb = 0x7f0701d3;
    public static final int tt_seek_thumb_fullscreen = 0x7f0701d4;
    public static final int tt_seek_thumb_fullscreen_press = 0x7f0701d5;
    public static final int tt_seek_thumb_fullscreen_selector = 0x7f0701d6;
    public static final int tt_seek_thumb_normal = 0x7f0701d7;
    public static final int tt_seek_thumb_press = 0x7f0701d8;
    public static final int tt_shadow_btn_back = 0x7f0701d9;
    public static final int tt_shadow_btn_back_withoutnight = 0x7f0701da;
    public static final int tt_shadow_fullscreen_top = 0x7f0701db;
    public static final int tt_shadow_lefterback_titlebar = 0x7f0701dc;
    /**
     * Suffix order follows characters, not meaning. tt_shadow_lefterback_titlebar_press is 0x1dd,
     * its _press_withoutnight form is 0x1de, and the plain _withoutnight form is 0x1df, because p
     * sorts before w.
     */
    public static final int tt_shadow_lefterback_titlebar_press = 0x7f0701dd;
    public static final int tt_shadow_lefterback_titlebar_press_withoutnight = 0x7f0701de;
    public static final int tt_shadow_lefterback_titlebar_withoutnight = 0x7f0701df;
    public static final int tt_shrink_fullscreen = 0x7f0701e0;
    public static final int tt_shrink_video = 0x7f0701e1;
    public static final int tt_skip_text_bg = 0x7f0701e2;
    public static final int tt_splash_mute = 0x7f0701e3;
    public static final int tt_splash_unmute = 0x7f0701e4;
    public static final int tt_star_empty_bg = 0x7f0701e5;
    public static final int tt_star_full_bg = 0x7f0701e6;
    public static final int tt_stop_movebar_textpage = 0x7f0701e7;
    /**
     * The tt_titlebar_close_ names take six IDs from 0x1e8 to 0x1ed. tt_titlebar_close_drawable at
     * 0x1e8 is followed by tt_titlebar_close_for_dark at 0x1e9 because d sorts before f. The
     * _press and _seletor names each sit directly before their _for_dark forms.
     */
    public static final int tt_titlebar_close_drawable = 0x7f0701e8;
    public static final int tt_titlebar_close_for_dark = 0x7f0701e9;
    public static final int tt_titlebar_close_press = 0x7f0701ea;
    public static final int tt_titlebar_close_press_for_dark = 0x7f0701eb;
    public static final int tt_titlebar_close_seletor = 0x7f0701ec;
    public static final int tt_titlebar_close_seletor_for_dark = 0x7f0701ed;
    public static final int tt_unmute = 0x7f0701ee;
    public static final int tt_video_black_desc_gradient = 0x7f0701ef;
    public static final int tt_video_close_drawable = 0x7f0701f0;
    public static final int tt_video_loading_progress_bar = 0x7f0701f1;
    public static final int tt_video_progress_drawable = 0x7f0701f2;
    public static final int tt_video_traffic_continue_play_bg = 0x7f0701f3;
    public static final int tt_white_lefterbackicon_titlebar = 0x7f0701f4;
    public static final int tt_white_lefterbackicon_titlebar_press = 0x7f0701f5;
    /**
     * walk_progress is 0x7f0701f6, entry 502, the second-last ID in the table.
     */
    public static final int walk_progress = 0x7f0701f6;
    /**
     * This last field, 0x7f0701f7, is entry 503, the highest here. From 6 to 503 there are 503 - 6
     * + 1 = 498 entries, one for each of the 498 fields, so no entry in that range is skipped or
     * used twice.
     */
    public static final int win_sdk_video_ad_bg = 0x7f0701f7;
}
