/*
 * Holds identifiers for six dimension resources, with values from 2131361792 to 2131361797.
 */
package com.welvelio.edu.noteshare;

public final class R$dimen {
    public static final int activity_horizontal_margin = 2131361792;
    public static final int activity_vertical_margin = 2131361793;
    public static final int alphabet_size = 2131361795;
    /**
     * menu_landscape_size has a lower value than alphabet_size, so value order does not follow
     * field order.
     */
    public static final int menu_landscape_size = 2131361794;
    public static final int umeng_socialize_pad_window_height = 2131361796;
    public static final int umeng_socialize_pad_window_width = 2131361797;

    public R$dimen() {
    }
}
