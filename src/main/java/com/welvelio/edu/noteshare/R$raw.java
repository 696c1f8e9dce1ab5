/*
 * Holds identifiers for two raw resources, whose values are one apart.
 */
package com.welvelio.edu.noteshare;

public final class R$raw {
    public static final int shake_sound = 2131034112;
    public static final int smssdk_pydb = 2131034113;

    public R$raw() {
    }
}
