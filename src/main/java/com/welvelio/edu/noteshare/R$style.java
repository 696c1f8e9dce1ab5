/*
 * Maps 34 style and theme names to integer identifiers that fill one unbroken run from 2131296256
 * to 2131296289, each value used once. Name order and value order are unrelated. Dialog themes,
 * window animation styles and list item styles all share this namespace, so each name must be
 * unique here, even though the same word may appear in another identifier class.
 */
package com.welvelio.edu.noteshare;

public final class R$style {
    /**
     * AppTheme holds the lowest value in the run, 2131296256.
     */
    public static final int AppTheme = 2131296256;
    public static final int CommonDialog = 2131296257;
    public static final int Custom_Dialog_Theme = 2131296275;
    public static final int Dialog_Fullscreen = 2131296262;
    public static final int GradeSetDialogTheme = 2131296266;
    public static final int HintFinishDialogTheme = 2131296267;
    public static final int MyDialogTheme = 2131296264;
    public static final int Notitle_Fullscreen = 2131296263;
    public static final int RecommendDialogTheme = 2131296269;
    public static final int ShareDialogTheme = 2131296268;
    public static final int Theme_UMDefault = 2131296286;
    public static final int Theme_UMDialog = 2131296285;
    public static final int VideoLoadDialogTheme = 2131296265;
    public static final int item = 2131296273;
    public static final int lan_DialogWindowAnim = 2131296259;
    public static final int nav = 2131296270;
    public static final int notitleDialog = 2131296261;
    public static final int popupBottomAnimation = 2131296271;
    public static final int popupTopAnimation = 2131296272;
    public static final int process_bar_style = 2131296276;
    public static final int scrshot_dlg_style = 2131296258;
    public static final int snapshotDialogWindowAnim = 2131296260;
    /**
     * This is a style identifier, distinct from R$color.transparent; passing one where the other
     * is expected looks up a different kind of resource.
     */
    public static final int transparent = 2131296274;
    public static final int umeng_socialize_action_bar_item_im = 2131296278;
    public static final int umeng_socialize_action_bar_item_tv = 2131296279;
    public static final int umeng_socialize_action_bar_itemlayout = 2131296277;
    public static final int umeng_socialize_dialog_anim_fade = 2131296283;
    public static final int umeng_socialize_dialog_animations = 2131296282;
    public static final int umeng_socialize_divider = 2131296287;
    public static final int umeng_socialize_edit_padding = 2131296289;
    public static final int umeng_socialize_list_item = 2131296288;
    public static final int umeng_socialize_popup_dialog = 2131296281;
    public static final int umeng_socialize_popup_dialog_anim = 2131296280;
    public static final int umeng_socialize_shareboard_animation = 2131296284;

    public R$style() {
    }
}
