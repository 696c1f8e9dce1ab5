/*
 * Declares identifiers for 15 custom view attributes. The values form one unbroken run with each
 * number used once, but they are not in name order. R$styleable's arrays hold these same numbers;
 * for example, border_width (2130771977) is the first entry of CycleImageView.
 */
package com.welvelio.edu.noteshare;

public final class R$attr {
    public static final int adapterViewBackground = 2130771968;
    /**
     * border_color is one above border_width, even though it sorts first by name.
     */
    public static final int border_color = 2130771978;
    public static final int border_width = 2130771977;
    public static final int frameDrawable = 2130771972;
    public static final int headerBackground = 2130771969;
    public static final int headerTextColor = 2130771970;
    public static final int mode = 2130771971;
    public static final int slideAnimationTime = 2130771979;
    public static final int slideLeftAction = 2130771981;
    public static final int slideMode = 2130771980;
    public static final int slideRightAction = 2130771982;
    public static final int sliderDrawable = 2130771975;
    public static final int stateDrawable = 2130771973;
    public static final int stateMaskDrawable = 2130771974;
    public static final int withTextInterval = 2130771976;

    public R$attr() {
    }
}
