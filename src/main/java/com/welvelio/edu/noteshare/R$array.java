/*
 * Lists integer identifiers for 26 array resources, one per letter from a to z. The values rise by
 * one per letter: smssdk_country_group_a is 2131099648 and smssdk_country_group_z is 2131099673,
 * twenty-five higher.
 */
package com.welvelio.edu.noteshare;

public final class R$array {
    /**
     * The letter and the value move together, so group_c is two above group_a; this holds for
     * every letter in the list.
     */
    public static final int smssdk_country_group_a = 2131099648;
    public static final int smssdk_country_group_b = 2131099649;
    public static final int smssdk_country_group_c = 2131099650;
    public static final int smssdk_country_group_d = 2131099651;
    public static final int smssdk_country_group_e = 2131099652;
    public static final int smssdk_country_group_f = 2131099653;
    public static final int smssdk_country_group_g = 2131099654;
    public static final int smssdk_country_group_h = 2131099655;
    public static final int smssdk_country_group_i = 2131099656;
    public static final int smssdk_country_group_j = 2131099657;
    public static final int smssdk_country_group_k = 2131099658;
    public static final int smssdk_country_group_l = 2131099659;
    public static final int smssdk_country_group_m = 2131099660;
    public static final int smssdk_country_group_n = 2131099661;
    public static final int smssdk_country_group_o = 2131099662;
    public static final int smssdk_country_group_p = 2131099663;
    public static final int smssdk_country_group_q = 2131099664;
    public static final int smssdk_country_group_r = 2131099665;
    public static final int smssdk_country_group_s = 2131099666;
    public static final int smssdk_country_group_t = 2131099667;
    public static final int smssdk_country_group_u = 2131099668;
    public static final int smssdk_country_group_v = 2131099669;
    public static final int smssdk_country_group_w = 2131099670;
    public static final int smssdk_country_group_x = 2131099671;
    public static final int smssdk_country_group_y = 2131099672;
    public static final int smssdk_country_group_z = 2131099673;

    /**
     * Nothing here is per-instance, so constructing this class yields an empty object.
     */
    public R$array() {
    }
}
