/*
 * Holds integer identifiers for animation resources, one public static final int per resource, so
 * code can name an animation by constant instead of by literal. There are 35 values. They are
 * spaced one apart and rise in the same alphabetical order as the names, from activity_close at
 * the lowest to the last constant at the highest.
 */
package com.welvelio.edu.noteshare;

public final class R$anim {
    /**
     * These are compile-time constants, so Java inlines each value at the places that use it. Code
     * that reads one keeps the old number until that code is recompiled.
     */
    public static final int activity_close = 2130968576;
    public static final int activity_open = 2130968577;
    public static final int activity_open1 = 2130968578;
    public static final int popdismiss_anim = 2130968579;
    public static final int popdismiss_fodder_anim = 2130968580;
    public static final int popdismiss_vertical_anim = 2130968581;
    public static final int popdismiss_vertical_fodder_anim = 2130968582;
    public static final int popshow_anim = 2130968583;
    public static final int popshow_fodder_anim = 2130968584;
    public static final int popshow_vertical_anim = 2130968585;
    public static final int popshow_vertical_fodder_anim = 2130968586;
    /**
     * Constants that share a prefix, such as the shake_ and slide_ runs, sit next to each other
     * only because of the alphabetical order; the values themselves carry no grouping.
     */
    public static final int shake_umeng_socialize_cycle_5 = 2130968587;
    public static final int shake_umeng_socialize_dlg_alpha = 2130968588;
    public static final int shake_umeng_socialize_dlg_scale = 2130968589;
    public static final int shake_umeng_socialize_edit_anim = 2130968590;
    public static final int shake_umeng_socialize_imageview_rotate = 2130968591;
    public static final int shake_umeng_socialize_scrshot_dlg = 2130968592;
    public static final int slide_bottom_in = 2130968593;
    public static final int slide_bottom_out = 2130968594;
    public static final int slide_left_in = 2130968595;
    public static final int slide_left_out = 2130968596;
    public static final int slide_right_in = 2130968597;
    public static final int slide_right_out = 2130968598;
    public static final int slide_top_in = 2130968599;
    public static final int slide_top_out = 2130968600;
    public static final int tran_next_enter = 2130968601;
    public static final int tran_next_exit = 2130968602;
    public static final int tran_pre_enter = 2130968603;
    public static final int tran_pre_exit = 2130968604;
    public static final int umeng_socialize_fade_in = 2130968605;
    public static final int umeng_socialize_fade_out = 2130968606;
    public static final int umeng_socialize_shareboard_animation_in = 2130968607;
    public static final int umeng_socialize_shareboard_animation_out = 2130968608;
    public static final int umeng_socialize_slide_in_from_bottom = 2130968609;
    public static final int umeng_socialize_slide_out_from_bottom = 2130968610;

    /**
     * The class has only static members, so an instance made through this constructor holds no
     * state.
     */
    public R$anim() {
    }
}
