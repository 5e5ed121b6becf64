package com.android.base;

/**
 * Every field is a public static final int with a constant initializer, so each one is a
 * compile-time constant. Java copies its value into any class that reads it, and a caller built
 * against an older value keeps that value until it is rebuilt. All the values are distinct, so any
 * of them can serve as a case label in a switch without a duplicate-label error.
 */
public final class R$drawable {
    /**
     * The fields are listed in character order of their names, and the values rise strictly in the
     * same order. For example, abc_ab_share_pack_mtrl_alpha sorts before
     * abc_action_bar_item_background_material because '_' comes before 'c', and its value is one
     * lower.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;
    /**
     * This first run climbs by exactly one per field, from 2131165190 on the field above to
     * 2131165275 on abc_vector_test. That covers 86 consecutive values for the 86 fields in the
     * run.
     */
    public static final int abc_action_bar_item_background_material = 2131165191;
    public static final int abc_btn_borderless_material = 2131165192;
    public static final int abc_btn_check_material = 2131165193;
    public static final int abc_btn_check_material_anim = 2131165194;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165195;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165196;
    public static final int abc_btn_colored_material = 2131165197;
    public static final int abc_btn_default_mtrl_shape = 2131165198;
    public static final int abc_btn_radio_material = 2131165199;
    public static final int abc_btn_radio_material_anim = 2131165200;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165201;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165202;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165203;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165204;
    public static final int abc_cab_background_internal_bg = 2131165205;
    public static final int abc_cab_background_top_material = 2131165206;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165207;
    public static final int abc_control_background_material = 2131165208;
    public static final int abc_dialog_material_background = 2131165209;
    public static final int abc_edit_text_material = 2131165210;
    public static final int abc_ic_ab_back_material = 2131165211;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165212;
    public static final int abc_ic_clear_material = 2131165213;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165214;
    public static final int abc_ic_go_search_api_material = 2131165215;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165216;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165217;
    public static final int abc_ic_menu_overflow_material = 2131165218;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165219;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165220;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165221;
    public static final int abc_ic_search_api_material = 2131165222;
    public static final int abc_ic_star_black_16dp = 2131165223;
    public static final int abc_ic_star_black_36dp = 2131165224;
    public static final int abc_ic_star_black_48dp = 2131165225;
    public static final int abc_ic_star_half_black_16dp = 2131165226;
    public static final int abc_ic_star_half_black_36dp = 2131165227;
    public static final int abc_ic_star_half_black_48dp = 2131165228;
    public static final int abc_ic_voice_search_api_material = 2131165229;
    public static final int abc_item_background_holo_dark = 2131165230;
    public static final int abc_item_background_holo_light = 2131165231;
    public static final int abc_list_divider_material = 2131165232;
    public static final int abc_list_divider_mtrl_alpha = 2131165233;
    public static final int abc_list_focused_holo = 2131165234;
    public static final int abc_list_longpressed_holo = 2131165235;
    public static final int abc_list_pressed_holo_dark = 2131165236;
    public static final int abc_list_pressed_holo_light = 2131165237;
    /**
     * The two selector transition fields differ only by their dark or light suffix and sit on
     * adjacent values. The same pairing holds for the other dark and light variants in this run.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 2131165238;
    public static final int abc_list_selector_background_transition_holo_light = 2131165239;
    public static final int abc_list_selector_disabled_holo_dark = 2131165240;
    public static final int abc_list_selector_disabled_holo_light = 2131165241;
    public static final int abc_list_selector_holo_dark = 2131165242;
    public static final int abc_list_selector_holo_light = 2131165243;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165244;
    public static final int abc_popup_background_mtrl_mult = 2131165245;
    public static final int abc_ratingbar_indicator_material = 2131165246;
    public static final int abc_ratingbar_material = 2131165247;
    public static final int abc_ratingbar_small_material = 2131165248;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165249;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165250;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165251;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165252;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165253;
    public static final int abc_seekbar_thumb_material = 2131165254;
    public static final int abc_seekbar_tick_mark_material = 2131165255;
    public static final int abc_seekbar_track_material = 2131165256;
    public static final int abc_spinner_mtrl_am_alpha = 2131165257;
    public static final int abc_spinner_textfield_background_material = 2131165258;
    public static final int abc_switch_thumb_material = 2131165259;
    public static final int abc_switch_track_mtrl_alpha = 2131165260;
    public static final int abc_tab_indicator_material = 2131165261;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165262;
    public static final int abc_text_cursor_material = 2131165263;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131165264;
    public static final int abc_text_select_handle_left_mtrl_light = 2131165265;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131165266;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131165267;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131165268;
    public static final int abc_text_select_handle_right_mtrl_light = 2131165269;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165270;
    public static final int abc_textfield_default_mtrl_alpha = 2131165271;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165272;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165273;
    public static final int abc_textfield_search_material = 2131165274;
    /**
     * This is the last value of the consecutive run at 2131165275; the next field jumps to
     * 2131165305.
     */
    public static final int abc_vector_test = 2131165275;
    /**
     * The step from the previous field is 30, so no field in this class holds the 29 values
     * between 2131165275 and 2131165305.
     */
    public static final int avd_hide_password = 2131165305;
    public static final int avd_show_password = 2131165306;
    /**
     * The base_ fields from here to base_toast_bg take twelve consecutive values, 2131165307
     * through 2131165318.
     */
    public static final int base_action_bg = 2131165307;
    public static final int base_actionbar_action_bg = 2131165308;
    public static final int base_actionbar_bg = 2131165309;
    public static final int base_bg_footer = 2131165310;
    public static final int base_border_top = 2131165311;
    public static final int base_dialog_action_bg = 2131165312;
    public static final int base_dialog_bg = 2131165313;
    public static final int base_divider = 2131165314;
    public static final int base_divider_v = 2131165315;
    public static final int base_overlay_r = 2131165316;
    public static final int base_sheet_action_bg = 2131165317;
    public static final int base_toast_bg = 2131165318;
    /**
     * The value skips from 2131165318 to 2131165324. The eight btn_ fields then run consecutively
     * up to 2131165331.
     */
    public static final int btn_checkbox_checked_mtrl = 2131165324;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165325;
    public static final int btn_checkbox_unchecked_mtrl = 2131165326;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165327;
    public static final int btn_radio_off_mtrl = 2131165328;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165329;
    public static final int btn_radio_on_mtrl = 2131165330;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165331;
    /**
     * The jump here is 13, from 2131165331 to 2131165344. The six design_ fields that follow are
     * consecutive up to 2131165349.
     */
    public static final int design_bottom_navigation_item_background = 2131165344;
    public static final int design_fab_background = 2131165345;
    public static final int design_ic_visibility = 2131165346;
    public static final int design_ic_visibility_off = 2131165347;
    public static final int design_password_eye = 2131165348;
    public static final int design_snackbar_background = 2131165349;
    /**
     * The four ic_mtrl_ fields run from 2131165378 to 2131165381, after a step of 29 from
     * design_snackbar_background.
     */
    public static final int ic_mtrl_checked_circle = 2131165378;
    public static final int ic_mtrl_chip_checked_black = 2131165379;
    public static final int ic_mtrl_chip_checked_circle = 2131165380;
    public static final int ic_mtrl_chip_close_circle = 2131165381;
    /**
     * The seven material_ic_ fields cover 2131165455 to 2131165461, after a step of 74 from the
     * previous field.
     */
    public static final int material_ic_calendar_black_24dp = 2131165455;
    public static final int material_ic_clear_black_24dp = 2131165456;
    public static final int material_ic_edit_black_24dp = 2131165457;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131165458;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131165459;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131165460;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131165461;
    /**
     * The ten fields from mtrl_dialog_background to navigation_empty_icon are consecutive,
     * 2131165543 through 2131165552.
     */
    public static final int mtrl_dialog_background = 2131165543;
    public static final int mtrl_dropdown_arrow = 2131165544;
    public static final int mtrl_ic_arrow_drop_down = 2131165545;
    public static final int mtrl_ic_arrow_drop_up = 2131165546;
    public static final int mtrl_ic_cancel = 2131165547;
    public static final int mtrl_ic_error = 2131165548;
    public static final int mtrl_popupmenu_background = 2131165549;
    public static final int mtrl_popupmenu_background_dark = 2131165550;
    public static final int mtrl_tabs_default_indicator = 2131165551;
    public static final int navigation_empty_icon = 2131165552;
    /**
     * The value 2131165553 belongs to no field here, so the notification_ run starts at
     * 2131165554. It runs through notify_panel_notification_icon_bg at 2131165565.
     */
    public static final int notification_action_background = 2131165554;
    public static final int notification_bg = 2131165555;
    public static final int notification_bg_low = 2131165556;
    public static final int notification_bg_low_normal = 2131165557;
    public static final int notification_bg_low_pressed = 2131165558;
    public static final int notification_bg_normal = 2131165559;
    public static final int notification_bg_normal_pressed = 2131165560;
    public static final int notification_icon_background = 2131165561;
    public static final int notification_template_icon_bg = 2131165562;
    public static final int notification_template_icon_low_bg = 2131165563;
    public static final int notification_tile_bg = 2131165564;
    public static final int notify_panel_notification_icon_bg = 2131165565;
    /**
     * Only progress_bg sits on 2131165567, with one unused value on each side of it in this class.
     */
    public static final int progress_bg = 2131165567;
    /**
     * The step from progress_bg is 14. shadow_left and shadow_right then take the adjacent values
     * 2131165581 and 2131165582.
     */
    public static final int shadow_left = 2131165581;
    public static final int shadow_right = 2131165582;
    /**
     * This field stands alone at 2131165586, four above shadow_right.
     */
    public static final int test_custom_background = 2131165586;
    /**
     * The two tooltip_frame fields close the class at 2131165588 and 2131165589. The highest value
     * here is therefore 399 above the lowest, while the class declares 153 fields.
     */
    public static final int tooltip_frame_dark = 2131165588;
    public static final int tooltip_frame_light = 2131165589;
}
