/*
 * Holds the integer identifiers for the package's mipmap image resources, as one public static
 * final int per image name, so other code can refer to an image by a named constant instead of a
 * bare number. The class declares constants only and has no methods or changing state.
 */
package com.meltezo.adsdkgroup;

/**
 * Each field is a constant variable, so any code that reads one embeds its value when that code is
 * built. Changing a number here without rebuilding that code leaves the old value in use.
 */
public final class R$mipmap {
    public static final int ic_launcher = 2131492905;
    /**
     * From this line on, the values rise by exactly one per line in declaration order, from
     * 2131492929 to 2131492979. ic_launcher stands apart with a smaller value.
     */
    public static final int sdk_ad_close = 2131492929;
    public static final int sdk_arrow_left_color = 2131492930;
    public static final int sdk_bg_apk_task_remain = 2131492931;
    /**
     * The five no_icon entries differ only by the suffix 1 to 5 and have consecutive values,
     * 2131492932 to 2131492936. The value for suffix n is therefore the first value plus n minus
     * one.
     */
    public static final int sdk_bg_app_no_icon_1 = 2131492932;
    public static final int sdk_bg_app_no_icon_2 = 2131492933;
    public static final int sdk_bg_app_no_icon_3 = 2131492934;
    public static final int sdk_bg_app_no_icon_4 = 2131492935;
    public static final int sdk_bg_app_no_icon_5 = 2131492936;
    public static final int sdk_bg_download_task_title = 2131492937;
    public static final int sdk_bg_download_task_top = 2131492938;
    public static final int sdk_bg_task_top = 2131492939;
    public static final int sdk_bg_task_wall_bt_bl = 2131492940;
    public static final int sdk_bg_task_wall_bt_gray = 2131492941;
    public static final int sdk_bg_task_wall_bt_or = 2131492942;
    public static final int sdk_bg_task_wall_game_xsg = 2131492943;
    public static final int sdk_bg_task_wall_label = 2131492944;
    public static final int sdk_bg_task_wall_mini_pro = 2131492945;
    public static final int sdk_bg_task_wall_share = 2131492946;
    public static final int sdk_bg_usagestatus = 2131492947;
    public static final int sdk_bg_usagestatus_klsj = 2131492948;
    public static final int sdk_bg_usagestatus_ssp = 2131492949;
    public static final int sdk_bg_usagestatus_tjh = 2131492950;
    public static final int sdk_box_gold_icon = 2131492951;
    public static final int sdk_close = 2131492952;
    public static final int sdk_gold_icon_40px = 2131492953;
    public static final int sdk_icon_avatar_small = 2131492954;
    public static final int sdk_icon_close_red = 2131492955;
    public static final int sdk_icon_download_blue = 2131492956;
    public static final int sdk_icon_draw_video_close = 2131492957;
    public static final int sdk_icon_finish_qq = 2131492958;
    public static final int sdk_icon_finish_wx = 2131492959;
    public static final int sdk_icon_qq = 2131492960;
    public static final int sdk_icon_qq_small = 2131492961;
    public static final int sdk_icon_stars = 2131492962;
    public static final int sdk_icon_task_wall_back = 2131492963;
    public static final int sdk_icon_task_wall_horn = 2131492964;
    /**
     * Gray and red pack images come in three numbered sets, and each red entry is three above its
     * gray partner: gray1 is 2131492965 and red1 is 2131492968.
     */
    public static final int sdk_icon_task_wall_pack_gray1 = 2131492965;
    public static final int sdk_icon_task_wall_pack_gray2 = 2131492966;
    public static final int sdk_icon_task_wall_pack_gray3 = 2131492967;
    public static final int sdk_icon_task_wall_pack_red1 = 2131492968;
    public static final int sdk_icon_task_wall_pack_red2 = 2131492969;
    public static final int sdk_icon_task_wall_pack_red3 = 2131492970;
    public static final int sdk_icon_usagestatus_close = 2131492971;
    public static final int sdk_icon_wechat_small = 2131492972;
    public static final int sdk_icon_wx = 2131492973;
    public static final int sdk_read_task_tip_no = 2131492974;
    public static final int sdk_read_task_tip_yes = 2131492975;
    public static final int sdk_reward_bg = 2131492976;
    public static final int sdk_reward_coin = 2131492977;
    public static final int sdk_reward_coin_no_text = 2131492978;
    public static final int sdk_share_icon = 2131492979;
}
