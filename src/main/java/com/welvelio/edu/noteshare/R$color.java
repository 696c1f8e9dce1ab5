/*
 * Gives integer identifiers for 27 color resources. The values fill an unbroken run of 27 numbers,
 * each used once, in an order unrelated to the names. The same name can appear in another
 * identifier class with a different number: transparent is 2131165194 here but 2131296274 in
 * R$style, so the class a constant is read from decides which resource it names.
 */
package com.welvelio.edu.noteshare;

public final class R$color {
    public static final int smssdk_black = 2131165191;
    public static final int smssdk_gray = 2131165192;
    public static final int smssdk_gray_press = 2131165185;
    public static final int smssdk_lv_item_divider = 2131165190;
    public static final int smssdk_lv_item_selector = 2131165189;
    public static final int smssdk_lv_title_color = 2131165188;
    public static final int smssdk_lv_tv_color = 2131165187;
    public static final int smssdk_transparent = 2131165186;
    /**
     * The lowest value in the run belongs to smssdk_white, not to the first name listed.
     */
    public static final int smssdk_white = 2131165184;
    public static final int transhalf = 2131165193;
    public static final int translucent_background = 2131165196;
    public static final int transparent = 2131165194;
    public static final int transparentbg = 2131165197;
    public static final int umeng_socialize_color_group = 2131165199;
    public static final int umeng_socialize_comments_bg = 2131165198;
    public static final int umeng_socialize_divider = 2131165202;
    public static final int umeng_socialize_edit_bg = 2131165209;
    public static final int umeng_socialize_grid_divider_line = 2131165210;
    public static final int umeng_socialize_list_item_bgcolor = 2131165201;
    public static final int umeng_socialize_list_item_textcolor = 2131165200;
    public static final int umeng_socialize_text_friends_list = 2131165205;
    public static final int umeng_socialize_text_share_content = 2131165206;
    public static final int umeng_socialize_text_time = 2131165203;
    public static final int umeng_socialize_text_title = 2131165204;
    public static final int umeng_socialize_text_ucenter = 2131165208;
    public static final int umeng_socialize_ucenter_bg = 2131165207;
    /**
     * white and smssdk_white are separate identifiers (2131165195 and 2131165184), so swapping one
     * reference for the other looks up a different resource.
     */
    public static final int white = 2131165195;

    public R$color() {
    }
}
