/*
 * Gives each view name used in the app's layouts a fixed int, which Android view lookups such as
 * findViewById take as a key and which can be compared with View.getId(). There are no methods, no
 * instance state and no required order of calls, so a field read at any time gives the same value.
 * Every value shown shares the upper half 0x7f0b, so only the low 16 bits tell two names apart.
 * Fields are listed by name, not by value. Each is a compile-time constant, so it can be a switch
 * case label and is copied into any class that reads it when that class compiles.
 */
package com.welvelio.edu.noteshare;

/**
 * Being final with only static fields, the class is never subclassed and needs no instance;
 * callers read fields through the class name. No field is assigned after its initializer, so a
 * value cannot change while the app runs. That lets code keep an id in a field or a saved state
 * and later compare it with == without looking it up again.
 */
public final class R$id {
    /**
     * LinearLayout1 and linearLayout1 further down are two separate fields, because Java names are
     * case-sensitive, and they hold different values: 0x7f0b027b here against 0x7f0b0056 there.
     * Typing the wrong case still compiles and simply asks for a different view, so a lookup can
     * return another widget or nothing at all. Upper-case names come first in this list because
     * the order is by character code, and 'L' and 'R' sort before any lower-case letter.
     */
    public static final int LinearLayout1 = 0x7f0b027b;
    /**
     * Name order and value order differ. RelativeLayout1 sits right after LinearLayout1 yet holds
     * 0x7f0b0161, far below 0x7f0b027b. Code that walks a value range, or that assumes
     * neighbouring lines hold neighbouring numbers, would pick up unrelated names, so treat each
     * constant as an opaque key.
     */
    public static final int RelativeLayout1 = 0x7f0b0161;
    /**
     * anew_rec_el is 0x7f0b002b and anew_rec_cancel_el is 0x7f0b002c, one apart, even though the
     * cancel name sorts first. The low half of a value does not follow the alphabetical order of
     * the names.
     */
    public static final int anew_rec_cancel_el = 0x7f0b002c;
    public static final int anew_rec_el = 0x7f0b002b;
    public static final int appset_vip_back_btn = 0x7f0b021b;
    public static final int appset_vip_back_rl = 0x7f0b021a;
    public static final int appset_vip_serialnum = 0x7f0b021d;
    public static final int back_btn = 0x7f0b00b0;
    public static final int bind_left_tv = 0x7f0b0054;
    public static final int bind_pwd_et = 0x7f0b0053;
    public static final int bind_right_tv = 0x7f0b0055;
    /**
     * bluetooth_name at 0x7f0b000e, progress_small at 0x000f, printerlist at 0x0010 and cancel_btn
     * at 0x0011 fill a run with no gaps. Such runs show that the low half is handed out one by one
     * and cannot be worked out from the name.
     */
    public static final int bluetooth_name = 0x7f0b000e;
    /**
     * both, pullDownFromTop, pullUpFromBottom, left, none, right, reveal and scroll take the
     * consecutive values 0x7f0b0006 to 0x7f0b000d. A short generic name like these is one id, so
     * every layout that uses the name left shares 0x7f0b0009. Which view a lookup by that id finds
     * depends on the layout the lookup runs against, not on this class.
     */
    public static final int both = 0x7f0b0006;
    public static final int bt_cancel = 0x7f0b0068;
    public static final int bt_check_version = 0x7f0b0265;
    public static final int bt_claim_back = 0x7f0b026c;
    public static final int bt_go_back_rl = 0x7f0b0260;
    public static final int bt_goto_login = 0x7f0b012f;
    public static final int bt_hide = 0x7f0b0299;
    public static final int bt_mark_up = 0x7f0b0105;
    public static final int bt_register = 0x7f0b00a7;
    public static final int bt_save = 0x7f0b0101;
    public static final int bt_save_mark_up = 0x7f0b008c;
    public static final int bt_save_rl = 0x7f0b0100;
    public static final int bt_vip_now = 0x7f0b021e;
    public static final int btn_add = 0x7f0b0173;
    public static final int btn_back = 0x7f0b012c;
    /**
     * btn_dialog_cancel is 0x7f0b0168 and btn_dialog_ok is 0x7f0b0167, so the ok button holds the
     * smaller number even though its name sorts later. Ordering the two dialog buttons by id value
     * gives the reverse of their name order.
     */
    public static final int btn_dialog_cancel = 0x7f0b0168;
    public static final int btn_dialog_ok = 0x7f0b0167;
    public static final int btn_invite = 0x7f0b016d;
    public static final int btn_next = 0x7f0b0180;
    public static final int btn_open_menu = 0x7f0b014a;
    public static final int btn_sounds = 0x7f0b0179;
    public static final int btn_submit = 0x7f0b017b;
    /**
     * but_cancel at 0x7f0b007b and but_confirm at 0x7f0b007c are distinct from recover_but_cancel
     * at 0x7f0b0129 and recover_but_confirm at 0x7f0b012a further down. The shared suffix does not
     * make them interchangeable: a comparison against one pair does not match the other.
     */
    public static final int but_cancel = 0x7f0b007b;
    public static final int but_confirm = 0x7f0b007c;
    /**
     * button2 and button3 hold 0x7f0b008d and 0x7f0b008e. The digits in the names are part of the
     * identifiers and say nothing about the values. button3 is one more than button2 only because
     * of the numbers written here, not by any rule the class keeps.
     */
    public static final int button2 = 0x7f0b008d;
    public static final int button3 = 0x7f0b008e;
    /**
     * cancelBtn (0x7f0b0159) and cancel_btn (0x7f0b0011) differ only in spelling yet name
     * different views, with values 0x148 (328) apart. Pick the one whose exact name appears in the
     * layout being searched.
     */
    public static final int cancelBtn = 0x7f0b0159;
    public static final int cancel_btn = 0x7f0b0011;
    public static final int check_layout = 0x7f0b0112;
    /**
     * clContact at 0x7f0b016e and clCountry at 0x7f0b0174 sort ahead of clear_cache_line because
     * the capital C has a lower character code than e. Their values are six apart and unrelated to
     * that ordering.
     */
    public static final int clContact = 0x7f0b016e;
    public static final int clCountry = 0x7f0b0174;
    public static final int clear_cache_line = 0x7f0b0026;
    public static final int clear_cache_line_1 = 0x7f0b0028;
    public static final int clear_cache_title = 0x7f0b0025;
    public static final int clude_cancel_tv = 0x7f0b0018;
    /**
     * The color_ fields are view ids, not colors. color_black is 0x7f0b002f, a key for finding a
     * view, and it gives a meaningless result if passed where an ARGB color int is expected. The
     * seven color_ names span 0x7f0b002f to 0x7f0b0035, in the value order black, blue, red,
     * yellow, green, white, purple.
     */
    public static final int color_black = 0x7f0b002f;
    public static final int color_blue = 0x7f0b0030;
    public static final int color_btn = 0x7f0b00ad;
    public static final int color_green = 0x7f0b0033;
    public static final int color_purple = 0x7f0b0035;
    public static final int color_red = 0x7f0b0031;
    public static final int color_white = 0x7f0b0034;
    public static final int color_yellow = 0x7f0b0032;
    public static final int confirm_btn = 0x7f0b014d;
    public static final int contentBtnLayout = 0x7f0b0158;
    public static final int contentEdit = 0x7f0b0160;
    public static final int contentLayout = 0x7f0b0157;
    public static final int continue_bt = 0x7f0b014b;
    public static final int country_code_tv = 0x7f0b025c;
    public static final int cursor_img = 0x7f0b010e;
    /**
     * datepicker at 0x7f0b0021 and timepicker at 0x7f0b0022 are adjacent. Like all neighbours
     * here, they are separate keys, and no rule of this class lets one be found by adding one to
     * the other.
     */
    public static final int datepicker = 0x7f0b0021;
    public static final int detail = 0x7f0b0099;
    public static final int dialog_msg = 0x7f0b0193;
    public static final int edit_big_btn = 0x7f0b0038;
    public static final int edit_color_btn = 0x7f0b0039;
    public static final int edit_del_btn = 0x7f0b003a;
    public static final int edit_edit_btn = 0x7f0b0036;
    public static final int edit_lock_btn = 0x7f0b003b;
    public static final int edit_small_btn = 0x7f0b0037;
    public static final int et_put_identify = 0x7f0b0177;
    /**
     * et_video_mark (0x7f0b0104) and et_video_marks (0x7f0b014f) differ by one letter and by 0x4b,
     * which is 75, in value. gv_marks_list at 0x7f0b0103 is the neighbour of the first, not of the
     * second, so check trailing letters before wiring a lookup.
     */
    public static final int et_video_mark = 0x7f0b0104;
    public static final int et_video_marks = 0x7f0b014f;
    public static final int et_video_name = 0x7f0b0102;
    public static final int et_write_phone = 0x7f0b017f;
    public static final int find_digitalpen = 0x7f0b00aa;
    public static final int fodder_btn = 0x7f0b00b3;
    public static final int front_btn = 0x7f0b00b4;
    public static final int get_verifycode_bt = 0x7f0b025f;
    public static final int giveup_btn = 0x7f0b0151;
    /**
     * gridview, noload_gridview and store_gridview are three ids. gridview at 0x7f0b0001 is the
     * second-lowest value in the class, while store_gridview at 0x7f0b029a is the highest value
     * listed.
     */
    public static final int gridview = 0x7f0b0001;
    public static final int gv_marks_list = 0x7f0b0103;
    public static final int gv_save_list = 0x7f0b0150;
    public static final int half_textview = 0x7f0b0156;
    public static final int header = 0x7f0b01e0;
    public static final int hint_textView = 0x7f0b007a;
    public static final int hsv = 0x7f0b007d;
    public static final int ibtn_stroke_big = 0x7f0b0079;
    public static final int ibtn_stroke_middle = 0x7f0b0078;
    public static final int ibtn_stroke_small = 0x7f0b0077;
    public static final int ignored_view = 0x7f0b0148;
    public static final int image1 = 0x7f0b00c9;
    public static final int imageView = 0x7f0b0149;
    public static final int imageView1 = 0x7f0b028b;
    public static final int image_del_btn = 0x7f0b0041;
    public static final int image_lock_btn = 0x7f0b0043;
    public static final int image_rotate_btn = 0x7f0b0042;
    public static final int image_type = 0x7f0b0098;
    public static final int img = 0x7f0b011a;
    public static final int img_rel = 0x7f0b0277;
    public static final int imgppt = 0x7f0b0114;
    public static final int ivSearch = 0x7f0b0183;
    public static final int iv_add_icon = 0x7f0b0122;
    public static final int iv_add_note = 0x7f0b011e;
    public static final int iv_add_video = 0x7f0b0121;
    public static final int iv_background = 0x7f0b013e;
    public static final int iv_clear = 0x7f0b0178;
    public static final int iv_contact = 0x7f0b0170;
    public static final int iv_contact_icon = 0x7f0b0169;
    public static final int iv_delete = 0x7f0b009b;
    public static final int iv_fodder_camera = 0x7f0b0040;
    public static final int iv_fodder_material = 0x7f0b003e;
    public static final int iv_fodder_photo = 0x7f0b003f;
    public static final int iv_fodder_text = 0x7f0b003d;
    public static final int iv_heng = 0x7f0b00c4;
    public static final int iv_heng_type = 0x7f0b0123;
    public static final int iv_left_hide = 0x7f0b0186;
    public static final int iv_menu_icon = 0x7f0b0144;
    public static final int iv_menu_icon_im = 0x7f0b0147;
    public static final int iv_note_delete = 0x7f0b009e;
    public static final int iv_note_modify = 0x7f0b009c;
    public static final int iv_note_record = 0x7f0b00bf;
    public static final int iv_note_share = 0x7f0b009d;
    public static final int iv_pdf_img = 0x7f0b001c;
    public static final int iv_pic_img = 0x7f0b001a;
    public static final int iv_ppt_img = 0x7f0b001e;
    public static final int iv_record = 0x7f0b0268;
    public static final int iv_record_rl = 0x7f0b0267;
    public static final int iv_search = 0x7f0b026a;
    public static final int iv_search_rl = 0x7f0b0269;
    public static final int iv_set_borndate = 0x7f0b0238;
    public static final int iv_set_desc = 0x7f0b0249;
    public static final int iv_set_email = 0x7f0b0244;
    public static final int iv_set_gender = 0x7f0b0234;
    public static final int iv_set_headicon = 0x7f0b0225;
    public static final int iv_set_location = 0x7f0b023b;
    public static final int iv_set_name = 0x7f0b0230;
    public static final int iv_set_nickname = 0x7f0b022b;
    /**
     * iv_set_nickname_tv is 0x7f0b022a, one below iv_set_nickname at 0x7f0b022b, even though the
     * longer name sorts after the shorter. With rl_user_nickname at 0x7f0b0229 and
     * tv_user_nickname at 0x7f0b022c, the nickname row holds four consecutive values.
     */
    public static final int iv_set_nickname_tv = 0x7f0b022a;
    public static final int iv_set_phone = 0x7f0b023f;
    public static final int iv_shadow = 0x7f0b013f;
    public static final int iv_show_icon = 0x7f0b00a0;
    public static final int iv_shu = 0x7f0b00c6;
    public static final int iv_shu_type = 0x7f0b0125;
    public static final int iv_time_ciecle = 0x7f0b0097;
    /**
     * iv_timeline_ponit is the identifier exactly as written. A reference must use this spelling
     * or it will not compile, because no field with another spelling of the name exists here.
     */
    public static final int iv_timeline_ponit = 0x7f0b0084;
    public static final int iv_user_center = 0x7f0b00bc;
    public static final int iv_user_head = 0x7f0b008f;
    public static final int iv_user_headicon = 0x7f0b0226;
    public static final int iv_version_logo = 0x7f0b0262;
    public static final int iv_video_img = 0x7f0b0086;
    public static final int iv_video_record = 0x7f0b00c1;
    public static final int iv_word_img = 0x7f0b0020;
    public static final int know_hs = 0x7f0b00d1;
    public static final int layout_left_menu = 0x7f0b0141;
    public static final int layout_right_menu = 0x7f0b0143;
    public static final int left = 0x7f0b0009;
    /**
     * This is the counterpart of LinearLayout1 above: lower-case l, value 0x7f0b0056. That is
     * 0x225, or 549, smaller than the upper-case field's 0x7f0b027b.
     */
    public static final int linearLayout1 = 0x7f0b0056;
    public static final int linearLayout_language = 0x7f0b025a;
    public static final int linearLayout_modify_autoSync = 0x7f0b0254;
    public static final int linearLayout_modify_autoUpdate = 0x7f0b0256;
    public static final int linearLayout_system_language = 0x7f0b0258;
    public static final int list_bt_back_rl = 0x7f0b00ff;
    public static final int listroy_ll = 0x7f0b0291;
    public static final int llSearch = 0x7f0b0184;
    public static final int llTitle = 0x7f0b0182;
    public static final int ll_action = 0x7f0b008b;
    public static final int ll_all_note = 0x7f0b009f;
    public static final int ll_all_video = 0x7f0b00a3;
    public static final int ll_all_works = 0x7f0b00a2;
    public static final int ll_back = 0x7f0b0181;
    public static final int ll_bottom_options = 0x7f0b00cb;
    public static final int ll_colors = 0x7f0b002e;
    public static final int ll_create_datetime = 0x7f0b0080;
    public static final int ll_fodder = 0x7f0b003c;
    public static final int ll_menu_view = 0x7f0b00bb;
    public static final int ll_next = 0x7f0b012d;
    public static final int ll_note = 0x7f0b011c;
    public static final int ll_options = 0x7f0b004c;
    public static final int ll_record_root = 0x7f0b00a9;
    public static final int ll_save = 0x7f0b002a;
    public static final int ll_screen_horintation = 0x7f0b00c2;
    public static final int ll_scroll_line = 0x7f0b010d;
    public static final int ll_scroll_videos = 0x7f0b00c7;
    public static final int ll_scroll_videos_rl = 0x7f0b00c8;
    /**
     * The ll_share_ ids fill 0x7f0b006a to 0x7f0b0073, together with v_line at 0x7f0b006b. The
     * plain share_ ids such as share_email at 0x7f0b0057 sit lower, apart from share_evnote at
     * 0x7f0b0074. An ll_share_ name and its share_ counterpart never hold the same value. For
     * example, ll_share_qq is 0x7f0b0071 while share_qq is 0x7f0b005f.
     */
    public static final int ll_share_email = 0x7f0b0072;
    public static final int ll_share_evnote = 0x7f0b0073;
    public static final int ll_share_frined_circle = 0x7f0b006e;
    public static final int ll_share_qq = 0x7f0b0071;
    public static final int ll_share_sina = 0x7f0b006f;
    public static final int ll_share_to = 0x7f0b006a;
    public static final int ll_share_wxfrined = 0x7f0b006d;
    public static final int ll_shares_bottom = 0x7f0b0070;
    public static final int ll_shares_top = 0x7f0b006c;
    public static final int ll_stroke = 0x7f0b0076;
    public static final int ll_top = 0x7f0b0012;
    public static final int ll_top_options = 0x7f0b00ca;
    public static final int ll_video = 0x7f0b011f;
    public static final int ll_video_type = 0x7f0b0266;
    public static final int load_close_btn = 0x7f0b0276;
    public static final int load_pb = 0x7f0b0279;
    public static final int load_tip_tv = 0x7f0b0275;
    public static final int login_back = 0x7f0b00a4;
    public static final int login_btn = 0x7f0b00a6;
    public static final int login_forget_re = 0x7f0b00a8;
    public static final int mat_cancel_rl = 0x7f0b00ce;
    public static final int mat_finish_rl = 0x7f0b00cf;
    public static final int material_image_samll = 0x7f0b011b;
    public static final int material_rl = 0x7f0b00cc;
    public static final int menu_back_rl = 0x7f0b0220;
    public static final int menu_finish_btn = 0x7f0b0221;
    public static final int menu_probation_li = 0x7f0b0093;
    public static final int menu_probation_rl = 0x7f0b0091;
    public static final int menu_probation_tv = 0x7f0b0094;
    public static final int mine_video_list = 0x7f0b027a;
    public static final int mod_user_loginout_bt = 0x7f0b0251;
    public static final int modify_back_btn = 0x7f0b0253;
    public static final int modify_back_rl = 0x7f0b0252;
    /**
     * The modify_ ids cluster between 0x7f0b00d5 and 0x7f0b00fe, with the _rl and _tv forms of one
     * name side by side. For example, modify_boy_rl is 0x7f0b00f9 and modify_boy_tv is 0x7f0b00fa.
     * A lookup by one of the pair returns a different view from the other.
     */
    public static final int modify_boy_rl = 0x7f0b00f9;
    public static final int modify_boy_tv = 0x7f0b00fa;
    public static final int modify_camera_rl = 0x7f0b00f3;
    public static final int modify_camera_tv = 0x7f0b00f4;
    public static final int modify_cancel_btn = 0x7f0b00ec;
    public static final int modify_cancel_rl = 0x7f0b00f7;
    public static final int modify_cancel_tv = 0x7f0b00f8;
    public static final int modify_complete_btn = 0x7f0b00e8;
    public static final int modify_confirm_btn = 0x7f0b00ed;
    public static final int modify_desc_back_btn = 0x7f0b00ef;
    public static final int modify_desc_back_rl = 0x7f0b00ee;
    public static final int modify_desc_et = 0x7f0b00f2;
    public static final int modify_desc_finish_re = 0x7f0b00f0;
    public static final int modify_desc_finish_tv = 0x7f0b00f1;
    public static final int modify_email_back_btn = 0x7f0b00d6;
    public static final int modify_email_back_rl = 0x7f0b00d5;
    public static final int modify_email_et = 0x7f0b00d7;
    public static final int modify_email_finish_et = 0x7f0b00da;
    public static final int modify_email_verifycode_bt = 0x7f0b00d9;
    public static final int modify_email_verifycode_et = 0x7f0b00d8;
    public static final int modify_et = 0x7f0b00eb;
    public static final int modify_girl_rl = 0x7f0b00fb;
    public static final int modify_girl_tv = 0x7f0b00fc;
    public static final int modify_newpwd_et = 0x7f0b00e6;
    public static final int modify_nick_back_btn = 0x7f0b00dc;
    public static final int modify_nick_back_rl = 0x7f0b00db;
    public static final int modify_nick_et = 0x7f0b00df;
    public static final int modify_nick_finish_rl = 0x7f0b00dd;
    public static final int modify_nick_finish_tv = 0x7f0b00de;
    public static final int modify_oldpwd_et = 0x7f0b00e5;
    public static final int modify_phone_back_rl = 0x7f0b00e0;
    public static final int modify_phone_finish_et = 0x7f0b00e2;
    public static final int modify_photo_rl = 0x7f0b00f5;
    public static final int modify_photo_tv = 0x7f0b00f6;
    public static final int modify_renewpwd_et = 0x7f0b00e7;
    public static final int modify_secret_rl = 0x7f0b00fd;
    public static final int modify_secret_tv = 0x7f0b00fe;
    public static final int modify_tip_tv = 0x7f0b00ea;
    public static final int modify_title_tv = 0x7f0b00e9;
    public static final int modify_top_layout = 0x7f0b0017;
    public static final int modifypwd_back_btn = 0x7f0b00e4;
    public static final int modifypwd_back_rl = 0x7f0b00e3;
    public static final int next_btn = 0x7f0b00b6;
    public static final int noload_gridview = 0x7f0b027e;
    public static final int none = 0x7f0b000a;
    public static final int note_back_btn = 0x7f0b0107;
    public static final int note_back_rl = 0x7f0b0106;
    public static final int note_edit_rl = 0x7f0b004a;
    public static final int note_edit_tv = 0x7f0b004b;
    public static final int note_img2pdf = 0x7f0b0048;
    public static final int note_img2pdf_tv = 0x7f0b0049;
    public static final int note_marks = 0x7f0b0110;
    public static final int note_name_tv = 0x7f0b0108;
    public static final int note_num = 0x7f0b010b;
    public static final int note_share = 0x7f0b010a;
    public static final int note_share_all_rl = 0x7f0b0046;
    public static final int note_share_all_tv = 0x7f0b0047;
    public static final int note_share_current_rl = 0x7f0b0044;
    public static final int note_share_current_tv = 0x7f0b0045;
    public static final int note_share_rl = 0x7f0b0109;
    public static final int note_viewPager = 0x7f0b010c;
    public static final int operation_type = 0x7f0b00ab;
    public static final int opt_digital_btn = 0x7f0b0050;
    public static final int opt_move_btn = 0x7f0b004e;
    public static final int opt_pencil_btn = 0x7f0b004d;
    public static final int opt_rubber_btn = 0x7f0b004f;
    public static final int page_text = 0x7f0b00b5;
    public static final int paint_pager = 0x7f0b00b2;
    public static final int pen_stroke = 0x7f0b00af;
    public static final int phone_back_btn = 0x7f0b00e1;
    /**
     * platform_btn1 to platform_btn5 run from 0x7f0b015a to 0x7f0b015e in order, so here
     * platform_btn3 equals platform_btn1 + 2 (0x15a + 2 = 0x15c). The class does not promise this
     * spacing. Listing the five fields in an array keeps working whatever the numbers are, while
     * adding an offset depends on these exact values.
     */
    public static final int platform_btn1 = 0x7f0b015a;
    public static final int platform_btn2 = 0x7f0b015b;
    public static final int platform_btn3 = 0x7f0b015c;
    public static final int platform_btn4 = 0x7f0b015d;
    public static final int platform_btn5 = 0x7f0b015e;
    public static final int player_group = 0x7f0b0280;
    public static final int player_layout = 0x7f0b027f;
    public static final int player_view = 0x7f0b0281;
    public static final int ppt_del_cb = 0x7f0b0115;
    public static final int ppt_image1 = 0x7f0b00d3;
    public static final int ppt_image2 = 0x7f0b00d4;
    public static final int pre_btn = 0x7f0b00b1;
    public static final int printerlist = 0x7f0b0010;
    public static final int progress_bar_parent = 0x7f0b01eb;
    public static final int progress_small = 0x7f0b000f;
    public static final int pullDownFromTop = 0x7f0b0007;
    public static final int pullUpFromBottom = 0x7f0b0008;
    /**
     * pull_to_refresh_text at 0x0116, pull_to_refresh_progress at 0x0117, pull_to_refresh_image at
     * 0x0118 and pull_to_refresh_text_time at 0x0119 are consecutive. pull_to_refresh_updated_at,
     * however, sits at 0x7f0b0203 inside the umeng_socialize_ span, so a shared prefix does not
     * imply nearby values.
     */
    public static final int pull_to_refresh_image = 0x7f0b0118;
    public static final int pull_to_refresh_progress = 0x7f0b0117;
    public static final int pull_to_refresh_text = 0x7f0b0116;
    public static final int pull_to_refresh_text_time = 0x7f0b0119;
    public static final int pull_to_refresh_updated_at = 0x7f0b0203;
    public static final int quit_tv = 0x7f0b0164;
    public static final int rec_btn = 0x7f0b00b8;
    public static final int rec_search_time = 0x7f0b0298;
    public static final int rec_time_tv = 0x7f0b00b7;
    public static final int recover_but_cancel = 0x7f0b0129;
    public static final int recover_but_confirm = 0x7f0b012a;
    public static final int register_main_layout = 0x7f0b0297;
    public static final int register_next_btn = 0x7f0b012e;
    public static final int register_one_back_rl = 0x7f0b012b;
    public static final int register_two_back_rl = 0x7f0b0131;
    public static final int register_two_confirm_pwd = 0x7f0b0134;
    public static final int register_two_finish_btn = 0x7f0b0135;
    public static final int register_two_pwd_et = 0x7f0b0133;
    public static final int register_username_et = 0x7f0b0132;
    public static final int relativeLayout2 = 0x7f0b0162;
    public static final int relativeLayout_1 = 0x7f0b0288;
    public static final int reset_pwd_one_back_rl = 0x7f0b0136;
    public static final int reset_pwd_one_get_verifycode_bt = 0x7f0b0138;
    public static final int reset_pwd_one_next_bt = 0x7f0b0139;
    public static final int reset_pwd_one_verifycode_et = 0x7f0b0137;
    public static final int reset_pwd_two_back_rl = 0x7f0b013a;
    public static final int reset_pwd_two_finish_bt = 0x7f0b013d;
    public static final int reset_two_confrim_pwd_et = 0x7f0b013c;
    public static final int reset_two_pwd_et = 0x7f0b013b;
    public static final int reveal = 0x7f0b000c;
    public static final int right = 0x7f0b000b;
    public static final int rl_add_note = 0x7f0b00be;
    public static final int rl_add_note_type = 0x7f0b011d;
    public static final int rl_add_video = 0x7f0b00c0;
    public static final int rl_add_video_type = 0x7f0b0120;
    public static final int rl_bluetooth_connect = 0x7f0b0111;
    public static final int rl_cancel = 0x7f0b0127;
    public static final int rl_color_choice = 0x7f0b00ac;
    public static final int rl_content = 0x7f0b007f;
    public static final int rl_country = 0x7f0b017c;
    public static final int rl_lv_item_bg = 0x7f0b016f;
    public static final int rl_main_heng = 0x7f0b00c3;
    public static final int rl_main_shu = 0x7f0b00c5;
    public static final int rl_option_type = 0x7f0b002d;
    public static final int rl_pdf_fodder = 0x7f0b001b;
    public static final int rl_pic_fodder = 0x7f0b0019;
    public static final int rl_ppt_fodder = 0x7f0b001d;
    public static final int rl_record_type = 0x7f0b00bd;
    public static final int rl_reset_pwd = 0x7f0b024d;
    public static final int rl_share_list = 0x7f0b0069;
    public static final int rl_share_root = 0x7f0b0067;
    public static final int rl_update_vip = 0x7f0b024f;
    public static final int rl_user_borndate = 0x7f0b0237;
    public static final int rl_user_desc = 0x7f0b0248;
    public static final int rl_user_email = 0x7f0b0243;
    public static final int rl_user_gender = 0x7f0b0233;
    public static final int rl_user_icon = 0x7f0b0224;
    public static final int rl_user_location = 0x7f0b023a;
    public static final int rl_user_name = 0x7f0b022f;
    public static final int rl_user_nickname = 0x7f0b0229;
    public static final int rl_user_phone = 0x7f0b023e;
    public static final int rl_video_info = 0x7f0b0085;
    public static final int rl_word_fodder = 0x7f0b001f;
    public static final int save_btn = 0x7f0b00b9;
    public static final int save_dialog_title = 0x7f0b014c;
    public static final int save_quit = 0x7f0b00ba;
    public static final int screen_snapshot_imageview = 0x7f0b0153;
    public static final int scroll = 0x7f0b000d;
    public static final int scrollView1 = 0x7f0b0222;
    public static final int scrshot_previewImg = 0x7f0b0154;
    public static final int search_clean_img = 0x7f0b028c;
    public static final int search_history_lsitview = 0x7f0b0293;
    public static final int search_histroy_list_tv = 0x7f0b0152;
    public static final int search_hot_gv = 0x7f0b0290;
    public static final int search_linearLayout = 0x7f0b028f;
    public static final int search_text = 0x7f0b01c2;
    public static final int search_textview = 0x7f0b0292;
    public static final int section = 0x7f0b01bf;
    public static final int select_chinese = 0x7f0b0029;
    public static final int select_english = 0x7f0b0027;
    public static final int sendBtn = 0x7f0b015f;
    public static final int share_bt = 0x7f0b0163;
    public static final int share_email = 0x7f0b0057;
    /**
     * share_evenote (0x7f0b0065) and share_evnote (0x7f0b0074) are separate fields that differ by
     * one letter. ll_share_evnote, at 0x7f0b0073, matches the stem of the second spelling, not the
     * first.
     */
    public static final int share_evenote = 0x7f0b0065;
    public static final int share_evnote = 0x7f0b0074;
    public static final int share_qq = 0x7f0b005f;
    public static final int share_sina = 0x7f0b0062;
    public static final int share_wxhy = 0x7f0b005a;
    public static final int share_wxpyq = 0x7f0b005c;
    public static final int shot_img = 0x7f0b0278;
    /**
     * The three slide_id_ views take 0x7f0b0003 to 0x7f0b0005, right after slide_list_view at
     * 0x7f0b0000, gridview at 0x7f0b0001 and webview at 0x7f0b0002. The six lowest values in the
     * class go to these names.
     */
    public static final int slide_id_front_view = 0x7f0b0003;
    public static final int slide_id_left_back_view = 0x7f0b0004;
    public static final int slide_id_right_back_view = 0x7f0b0005;
    /**
     * slide_list_view has the lowest value, 0x7f0b0000, which is 2131427328 in decimal (0x7f0b =
     * 32523, times 65536). The upper half is the same for every field, so no field here is zero,
     * and an id of 0 matches none of them.
     */
    public static final int slide_list_view = 0x7f0b0000;
    public static final int split_tv = 0x7f0b00d0;
    /**
     * store_gridview at 0x7f0b029a, decimal 2131427994, is the largest value listed. Every low
     * half here therefore lies from 0x0000 to 0x029a, a span of 667 possible numbers.
     */
    public static final int store_gridview = 0x7f0b029a;
    public static final int sur_view = 0x7f0b0113;
    public static final int sv_left_menu = 0x7f0b0140;
    public static final int sv_right_menu = 0x7f0b0142;
    public static final int switch_language_system = 0x7f0b025b;
    public static final int switch_main_autoSync = 0x7f0b0255;
    public static final int switch_main_autoUpdate = 0x7f0b0257;
    public static final int switch_system_language = 0x7f0b0259;
    /**
     * The digits in the textViewN names do not track their values. textView1 is 0x7f0b0058,
     * textView2 is 0x7f0b0052, textView6 is 0x7f0b0059 and textView10 is 0x7f0b0064. textView10
     * and textView11 are listed before textView2 because '1' sorts before '2' character by
     * character. textView1_person comes after textView11 because '_' sorts after the digits.
     */
    public static final int textView = 0x7f0b0075;
    public static final int textView1 = 0x7f0b0058;
    public static final int textView10 = 0x7f0b0064;
    public static final int textView11 = 0x7f0b0066;
    public static final int textView1_person = 0x7f0b00cd;
    public static final int textView2 = 0x7f0b0052;
    public static final int textView3 = 0x7f0b005d;
    public static final int textView4 = 0x7f0b0060;
    public static final int textView5 = 0x7f0b0063;
    public static final int textView6 = 0x7f0b0059;
    public static final int textView7 = 0x7f0b005b;
    public static final int textView8 = 0x7f0b005e;
    public static final int textView9 = 0x7f0b0061;
    public static final int text_tv1 = 0x7f0b0124;
    public static final int text_tv2 = 0x7f0b0126;
    public static final int timepicker = 0x7f0b0022;
    public static final int title = 0x7f0b01c0;
    public static final int title_et = 0x7f0b014e;
    public static final int toolbar_layout = 0x7f0b0155;
    public static final int topLayout = 0x7f0b021f;
    public static final int tv = 0x7f0b007e;
    public static final int tv1 = 0x7f0b0051;
    public static final int tv2 = 0x7f0b010f;
    public static final int tv_alermt = 0x7f0b0130;
    public static final int tv_app_version = 0x7f0b0264;
    public static final int tv_binding = 0x7f0b0240;
    public static final int tv_cancel = 0x7f0b0128;
    public static final int tv_claim_finish = 0x7f0b026e;
    public static final int tv_claim_finish_rl = 0x7f0b026d;
    public static final int tv_contact = 0x7f0b0172;
    public static final int tv_contact_name = 0x7f0b016a;
    public static final int tv_contact_phones = 0x7f0b016b;
    public static final int tv_country = 0x7f0b017d;
    public static final int tv_country_name = 0x7f0b0024;
    public static final int tv_country_num = 0x7f0b017e;
    public static final int tv_create_date = 0x7f0b0081;
    public static final int tv_create_time = 0x7f0b0082;
    public static final int tv_dialog_hint = 0x7f0b0166;
    public static final int tv_dialog_title = 0x7f0b0185;
    public static final int tv_download_info = 0x7f0b0195;
    public static final int tv_identify_notify = 0x7f0b0175;
    public static final int tv_invite_hint = 0x7f0b016c;
    public static final int tv_left = 0x7f0b0023;
    public static final int tv_list_type = 0x7f0b0095;
    public static final int tv_login_state = 0x7f0b0090;
    public static final int tv_mark_name = 0x7f0b009a;
    public static final int tv_menu_title = 0x7f0b0145;
    public static final int tv_menu_titletv = 0x7f0b0146;
    public static final int tv_name = 0x7f0b0171;
    public static final int tv_phone = 0x7f0b0176;
    public static final int tv_tips = 0x7f0b0014;
    public static final int tv_title = 0x7f0b00a1;
    public static final int tv_unreceive_identify = 0x7f0b017a;
    public static final int tv_user_borndate = 0x7f0b0239;
    public static final int tv_user_desc = 0x7f0b024a;
    public static final int tv_user_email = 0x7f0b0245;
    public static final int tv_user_gender = 0x7f0b0235;
    public static final int tv_user_location = 0x7f0b023c;
    public static final int tv_user_nickname = 0x7f0b022c;
    public static final int tv_user_phone = 0x7f0b0241;
    public static final int tv_user_realname = 0x7f0b0231;
    public static final int tv_version_descript = 0x7f0b0263;
    public static final int tv_video_mark = 0x7f0b0088;
    public static final int tv_video_name = 0x7f0b0087;
    public static final int tv_video_time = 0x7f0b0089;
    public static final int ui_address_picker = 0x7f0b0188;
    public static final int ui_address_picker_city = 0x7f0b018a;
    public static final int ui_address_picker_county = 0x7f0b018b;
    public static final int ui_address_picker_province = 0x7f0b0189;
    public static final int ui_dialog_bottom_cancel_btn = 0x7f0b018c;
    public static final int ui_dialog_bottom_clear_btn = 0x7f0b018f;
    public static final int ui_dialog_bottom_confirm_btn = 0x7f0b018d;
    public static final int ui_dialog_bottom_layout = 0x7f0b018e;
    public static final int ui_dialog_pb = 0x7f0b0192;
    public static final int ui_dialog_title_iv = 0x7f0b0191;
    public static final int ui_dialog_title_layout = 0x7f0b0190;
    public static final int ui_dialog_title_tv = 0x7f0b0187;
    public static final int ui_progress_pb = 0x7f0b0194;
    public static final int ui_progress_tv = 0x7f0b0196;
    public static final int ui_scholl_picker = 0x7f0b0197;
    /**
     * The umeng_common_ group holds the eight consecutive values 0x7f0b01a6 to 0x7f0b01ad, from
     * umeng_common_icon_view to umeng_common_progress_bar. Like the umeng_socialize_ and
     * umeng_update_ groups, these are ordinary fields of this class and are looked up the same way
     * as any other.
     */
    public static final int umeng_common_icon_view = 0x7f0b01a6;
    public static final int umeng_common_notification = 0x7f0b01aa;
    public static final int umeng_common_notification_controller = 0x7f0b01a7;
    public static final int umeng_common_progress_bar = 0x7f0b01ad;
    public static final int umeng_common_progress_text = 0x7f0b01ac;
    public static final int umeng_common_rich_notification_cancel = 0x7f0b01a9;
    public static final int umeng_common_rich_notification_continue = 0x7f0b01a8;
    public static final int umeng_common_title = 0x7f0b01ab;
    /**
     * The umeng_socialize_ names form the largest prefixed group, spread from
     * umeng_socialize_switcher at 0x7f0b0198 to umeng_socialize_divider at 0x7f0b0212. The span is
     * not theirs alone: header at 0x7f0b01e0, webView at 0x7f0b01ea, search_text at 0x7f0b01c2 and
     * the umeng_common_ run all fall inside it.
     */
    public static final int umeng_socialize_action_comment_im = 0x7f0b01b0;
    public static final int umeng_socialize_action_comment_tv = 0x7f0b01b1;
    public static final int umeng_socialize_action_like_tv = 0x7f0b01b5;
    public static final int umeng_socialize_action_pv_im = 0x7f0b01bd;
    public static final int umeng_socialize_action_pv_tv = 0x7f0b01be;
    public static final int umeng_socialize_action_share_im = 0x7f0b01b8;
    public static final int umeng_socialize_action_share_tv = 0x7f0b01b9;
    public static final int umeng_socialize_action_user_center_im = 0x7f0b01bb;
    public static final int umeng_socialize_action_user_center_tv = 0x7f0b01bc;
    public static final int umeng_socialize_alert_body = 0x7f0b01c5;
    public static final int umeng_socialize_alert_button = 0x7f0b01c7;
    public static final int umeng_socialize_alert_footer = 0x7f0b01c6;
    public static final int umeng_socialize_avatar_imv = 0x7f0b019d;
    public static final int umeng_socialize_bind_cancel = 0x7f0b01ce;
    public static final int umeng_socialize_bind_douban = 0x7f0b01cc;
    public static final int umeng_socialize_bind_no_tip = 0x7f0b01cd;
    public static final int umeng_socialize_bind_qzone = 0x7f0b01c8;
    public static final int umeng_socialize_bind_renren = 0x7f0b01cb;
    public static final int umeng_socialize_bind_sina = 0x7f0b01ca;
    public static final int umeng_socialize_bind_tel = 0x7f0b01c9;
    public static final int umeng_socialize_comment_avatar = 0x7f0b01d1;
    public static final int umeng_socialize_comment_bt = 0x7f0b01af;
    public static final int umeng_socialize_comment_item = 0x7f0b01cf;
    public static final int umeng_socialize_comment_item_content = 0x7f0b01d3;
    public static final int umeng_socialize_comment_item_has_location = 0x7f0b01d5;
    public static final int umeng_socialize_comment_item_name = 0x7f0b01d2;
    public static final int umeng_socialize_comment_item_profile_gp = 0x7f0b01d0;
    public static final int umeng_socialize_comment_item_time = 0x7f0b01d4;
    public static final int umeng_socialize_comment_list = 0x7f0b01de;
    public static final int umeng_socialize_comment_list_progress = 0x7f0b01df;
    public static final int umeng_socialize_comment_more_root = 0x7f0b01d8;
    public static final int umeng_socialize_comment_write = 0x7f0b01dd;
    public static final int umeng_socialize_content = 0x7f0b01d9;
    public static final int umeng_socialize_divider = 0x7f0b0212;
    public static final int umeng_socialize_first_area = 0x7f0b01e3;
    public static final int umeng_socialize_first_area_title = 0x7f0b01e2;
    public static final int umeng_socialize_follow = 0x7f0b01e8;
    public static final int umeng_socialize_follow_check = 0x7f0b01e9;
    public static final int umeng_socialize_follow_layout = 0x7f0b01fa;
    public static final int umeng_socialize_full_alert_dialog_divider = 0x7f0b01e6;
    public static final int umeng_socialize_full_alert_dialog_item_icon = 0x7f0b019f;
    public static final int umeng_socialize_full_alert_dialog_item_status = 0x7f0b01a1;
    public static final int umeng_socialize_full_alert_dialog_item_text = 0x7f0b01a0;
    public static final int umeng_socialize_funcation_area = 0x7f0b01ae;
    public static final int umeng_socialize_icon = 0x7f0b020f;
    public static final int umeng_socialize_info = 0x7f0b01d7;
    public static final int umeng_socialize_like_bt = 0x7f0b01b2;
    public static final int umeng_socialize_like_bt_progress = 0x7f0b01b6;
    public static final int umeng_socialize_like_bt_show = 0x7f0b01b3;
    public static final int umeng_socialize_like_icon = 0x7f0b01b4;
    public static final int umeng_socialize_line_edit = 0x7f0b01dc;
    public static final int umeng_socialize_line_serach = 0x7f0b01c1;
    public static final int umeng_socialize_list_fds = 0x7f0b019a;
    public static final int umeng_socialize_list_fds_root = 0x7f0b019c;
    public static final int umeng_socialize_list_progress = 0x7f0b019b;
    public static final int umeng_socialize_list_recently_fds_root = 0x7f0b0199;
    public static final int umeng_socialize_location_ic = 0x7f0b01f0;
    public static final int umeng_socialize_location_progressbar = 0x7f0b01f1;
    public static final int umeng_socialize_map_invisable = 0x7f0b01d6;
    public static final int umeng_socialize_msg = 0x7f0b0210;
    public static final int umeng_socialize_pb = 0x7f0b01db;
    public static final int umeng_socialize_platforms_lv = 0x7f0b01a4;
    public static final int umeng_socialize_platforms_lv_second = 0x7f0b01a5;
    public static final int umeng_socialize_post_comment_bottom_area = 0x7f0b01ed;
    public static final int umeng_socialize_post_comment_edittext = 0x7f0b01f3;
    public static final int umeng_socialize_post_comment_fetch_img = 0x7f0b01f4;
    public static final int umeng_socialize_post_comment_location = 0x7f0b01ee;
    public static final int umeng_socialize_post_comment_previewImg = 0x7f0b01ef;
    public static final int umeng_socialize_post_comment_titlebar = 0x7f0b01ec;
    public static final int umeng_socialize_post_cws_ic = 0x7f0b01f5;
    public static final int umeng_socialize_post_cws_selected = 0x7f0b01f6;
    public static final int umeng_socialize_post_fetch_image = 0x7f0b0202;
    public static final int umeng_socialize_post_ws_area = 0x7f0b01f2;
    public static final int umeng_socialize_progress = 0x7f0b01c3;
    public static final int umeng_socialize_second_area = 0x7f0b01e5;
    public static final int umeng_socialize_second_area_title = 0x7f0b01e4;
    public static final int umeng_socialize_share_at = 0x7f0b01fc;
    public static final int umeng_socialize_share_bottom_area = 0x7f0b01f9;
    public static final int umeng_socialize_share_bt = 0x7f0b01b7;
    public static final int umeng_socialize_share_edittext = 0x7f0b0200;
    public static final int umeng_socialize_share_info = 0x7f0b01a3;
    public static final int umeng_socialize_share_location = 0x7f0b01fb;
    public static final int umeng_socialize_share_previewImg = 0x7f0b01fd;
    public static final int umeng_socialize_share_previewImg_progressbar = 0x7f0b01ff;
    public static final int umeng_socialize_share_previewImg_remove = 0x7f0b01fe;
    public static final int umeng_socialize_share_root = 0x7f0b01f7;
    public static final int umeng_socialize_share_titlebar = 0x7f0b01f8;
    public static final int umeng_socialize_share_word_num = 0x7f0b0201;
    public static final int umeng_socialize_shareboard_image = 0x7f0b0204;
    public static final int umeng_socialize_shareboard_pltform_name = 0x7f0b0205;
    public static final int umeng_socialize_spinner_img = 0x7f0b0206;
    public static final int umeng_socialize_spinner_txt = 0x7f0b0207;
    public static final int umeng_socialize_switcher = 0x7f0b0198;
    public static final int umeng_socialize_text = 0x7f0b01da;
    public static final int umeng_socialize_text_view = 0x7f0b019e;
    public static final int umeng_socialize_tipinfo = 0x7f0b01c4;
    public static final int umeng_socialize_title = 0x7f0b01a2;
    public static final int umeng_socialize_title_bar_leftBt = 0x7f0b0208;
    public static final int umeng_socialize_title_bar_middleTv = 0x7f0b0209;
    public static final int umeng_socialize_title_bar_middle_tab = 0x7f0b020a;
    public static final int umeng_socialize_title_bar_rightBt = 0x7f0b020d;
    public static final int umeng_socialize_title_bar_rightBt_progress = 0x7f0b020e;
    public static final int umeng_socialize_title_middle_left = 0x7f0b020b;
    public static final int umeng_socialize_title_middle_right = 0x7f0b020c;
    public static final int umeng_socialize_titlebar = 0x7f0b01e7;
    public static final int umeng_socialize_toggle = 0x7f0b0211;
    public static final int umeng_socialize_user_center_bt = 0x7f0b01ba;
    /**
     * The umeng_update_ ids take 0x7f0b0213 to 0x7f0b0219, right after the socialize span.
     * umeng_update_wifi_indicator is the lowest at 0x7f0b0213, and umeng_update_id_ignore is the
     * highest at 0x7f0b0219.
     */
    public static final int umeng_update_content = 0x7f0b0215;
    public static final int umeng_update_id_cancel = 0x7f0b0218;
    public static final int umeng_update_id_check = 0x7f0b0216;
    public static final int umeng_update_id_close = 0x7f0b0214;
    public static final int umeng_update_id_ignore = 0x7f0b0219;
    public static final int umeng_update_id_ok = 0x7f0b0217;
    public static final int umeng_update_wifi_indicator = 0x7f0b0213;
    public static final int umeng_xp_ScrollView = 0x7f0b01e1;
    public static final int update_loginout_rl = 0x7f0b021c;
    public static final int username_et = 0x7f0b025d;
    public static final int userpwd_et = 0x7f0b00a5;
    public static final int v_line = 0x7f0b006b;
    public static final int v_line_bottom = 0x7f0b008a;
    public static final int v_line_left = 0x7f0b0083;
    /**
     * v_line_top has no digit and holds 0x7f0b0223. Its numbered siblings start at v_line_top1
     * (0x7f0b0227) and rise with the number up to v_line_top14 (0x7f0b0250). The listing still
     * puts top10 to top14 between top1 and top2, because of character order.
     */
    public static final int v_line_top = 0x7f0b0223;
    public static final int v_line_top1 = 0x7f0b0227;
    public static final int v_line_top10 = 0x7f0b0247;
    public static final int v_line_top11 = 0x7f0b024b;
    public static final int v_line_top12 = 0x7f0b024c;
    public static final int v_line_top13 = 0x7f0b024e;
    public static final int v_line_top14 = 0x7f0b0250;
    public static final int v_line_top2 = 0x7f0b0228;
    public static final int v_line_top3 = 0x7f0b022d;
    public static final int v_line_top4 = 0x7f0b022e;
    public static final int v_line_top5 = 0x7f0b0232;
    public static final int v_line_top6 = 0x7f0b0236;
    public static final int v_line_top7 = 0x7f0b023d;
    public static final int v_line_top8 = 0x7f0b0242;
    public static final int v_line_top9 = 0x7f0b0246;
    public static final int v_pen_color = 0x7f0b00ae;
    public static final int v_search_line = 0x7f0b0015;
    public static final int v_search_line_bottom = 0x7f0b0016;
    public static final int v_time_line = 0x7f0b0096;
    public static final int v_top = 0x7f0b0013;
    public static final int verifycode_et = 0x7f0b025e;
    public static final int version_back = 0x7f0b0261;
    /**
     * video_check at 0x7f0b0274 sits directly after video_time at 0x7f0b0273 and video_title at
     * 0x7f0b0272. The value order within this group differs from the name order shown.
     */
    public static final int video_check = 0x7f0b0274;
    public static final int video_claim_listView = 0x7f0b026f;
    public static final int video_complete_tv = 0x7f0b0287;
    /**
     * player_layout at 0x7f0b027f through video_complete_tv at 0x7f0b0287 form a run of nine
     * consecutive values that covers the player_ and video_ control names. Nothing in the class
     * ties them together beyond these numbers.
     */
    public static final int video_control_layout = 0x7f0b0282;
    public static final int video_currtime_tv = 0x7f0b0284;
    public static final int video_duration = 0x7f0b027d;
    public static final int video_imageView = 0x7f0b027c;
    public static final int video_img = 0x7f0b0270;
    public static final int video_img_re = 0x7f0b0295;
    public static final int video_name = 0x7f0b0271;
    public static final int video_play_btn = 0x7f0b0283;
    public static final int video_play_quit = 0x7f0b0165;
    public static final int video_search_back_vv = 0x7f0b028e;
    public static final int video_search_cancel_vv = 0x7f0b028d;
    public static final int video_search_et = 0x7f0b028a;
    public static final int video_search_img = 0x7f0b0289;
    public static final int video_search_listview = 0x7f0b0294;
    public static final int video_search_title = 0x7f0b0296;
    public static final int video_seekbar = 0x7f0b0285;
    public static final int video_sumtime_tv = 0x7f0b0286;
    public static final int video_time = 0x7f0b0273;
    public static final int video_title = 0x7f0b0272;
    /**
     * view_pager (0x7f0b026b) and view_pager_ppt (0x7f0b00d2) are different ids, so a lookup by
     * one never returns the view tagged with the other.
     */
    public static final int view_pager = 0x7f0b026b;
    public static final int view_pager_ppt = 0x7f0b00d2;
    public static final int vip_tv = 0x7f0b0092;
    /**
     * webView (0x7f0b01ea) and webview (0x7f0b0002) differ only in the case of one letter. As with
     * LinearLayout1 and linearLayout1, both spellings compile, and their values are 0x1e8, or 488,
     * apart, so the exact spelling decides which view a lookup targets.
     */
    public static final int webView = 0x7f0b01ea;
    public static final int webview = 0x7f0b0002;
}
