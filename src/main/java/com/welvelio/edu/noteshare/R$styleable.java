/*
 * Groups attribute identifiers from R$attr into one int array per custom view, with index
 * constants that give each attribute's position in its array. Each array lists its values in
 * ascending order, so an index follows value order, not name order. For example,
 * CycleImageView_border_width is 0 and picks 2130771977, which is R$attr.border_width;
 * CycleImageView_border_color is 1 and picks 2130771978, R$attr.border_color.
 */
package com.welvelio.edu.noteshare;

public final class R$styleable {
    public static final int CycleImageView_border_color = 1;
    public static final int CycleImageView_border_width = 0;
    public static final int[] CycleImageView = new int[]{2130771977, 2130771978};
    public static final int PullToRefresh_adapterViewBackground = 0;
    public static final int PullToRefresh_headerBackground = 1;
    public static final int PullToRefresh_headerTextColor = 2;
    public static final int PullToRefresh_mode = 3;
    /**
     * PullToRefresh holds the four lowest attribute values, so its indexes 0 to 3 match R$attr's
     * numeric order exactly.
     */
    public static final int[] PullToRefresh = new int[]{2130771968, 2130771969, 2130771970, 2130771971};
    public static final int SlideListView_slideAnimationTime = 0;
    public static final int SlideListView_slideLeftAction = 2;
    public static final int SlideListView_slideMode = 1;
    public static final int SlideListView_slideRightAction = 3;
    public static final int[] SlideListView = new int[]{2130771979, 2130771980, 2130771981, 2130771982};
    public static final int SwitchButton_frameDrawable = 0;
    /**
     * sliderDrawable is index 3 because its identifier, 2130771975, is the fourth-smallest of
     * SwitchButton's five. Reordering the array without updating these indexes would read the
     * wrong attribute.
     */
    public static final int SwitchButton_sliderDrawable = 3;
    public static final int SwitchButton_stateDrawable = 1;
    public static final int SwitchButton_stateMaskDrawable = 2;
    public static final int SwitchButton_withTextInterval = 4;
    public static final int[] SwitchButton = new int[]{2130771972, 2130771973, 2130771974, 2130771975, 2130771976};

    public R$styleable() {
    }
}
