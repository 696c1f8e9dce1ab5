/*
 * Maps each string resource name to the int id that the Android resource system uses to fetch that
 * text at run time, so callers can write R$string.app_name instead of a raw number. Every member
 * is a public static final int set by a literal, so each one is a compile-time constant that javac
 * copies into any class that reads it. The class holds no state, methods or logic. Its one
 * contract is that each value matches an entry in the resource table built with the same app.
 * Passing a value to Context.getString or Resources.getString returns the text for the current
 * configuration, and a value with no matching entry makes Resources.getString throw
 * Resources.NotFoundException.
 */
package com.welvelio.edu.noteshare;

/**
 * The class is final, so it cannot be subclassed. With no constructor written, Java supplies a
 * public no-argument one, but an instance carries nothing because every member is static. Fields
 * are listed almost alphabetically, with capitalised names first because ASCII sorts capitals
 * before lowercase letters. This order sets no value: each number comes from its own literal, so
 * moving, adding or deleting a line leaves every other constant unchanged.
 */
public final class R$string {
  /**
   * Value order differs from listing order here. The MSG_ and BTN_ entries fill 2131230798 through
   * 2131230803 in this order: MSG_DEVICE_CONNECTING, MSG_STATUS_DISCONNECT, MSG_STATUS_CONNECTED,
   * MSG_STATUS_CONNECTING_FAILED, MSG_STATUS_DOWN, then BTN_USB_WAIT at the top.
   */
  public static final int BTN_USB_WAIT = 2131230803;
  
  /**
   * This is a constant expression, so it can serve as a case label in a switch over resource ids.
   * javac rejects a non-final or computed field in that position, so changing how these fields are
   * declared would stop any such switch from compiling.
   */
  public static final int MSG_DEVICE_CONNECTING = 2131230798;
  
  public static final int MSG_STATUS_CONNECTED = 2131230800;
  
  public static final int MSG_STATUS_CONNECTING_FAILED = 2131230801;
  
  /**
   * At 2131230799 this entry falls between MSG_DEVICE_CONNECTING (2131230798) and
   * MSG_STATUS_CONNECTED (2131230800), yet it is listed after MSG_STATUS_CONNECTING_FAILED. Code
   * that sorts ids numerically will see a different order than this listing.
   */
  public static final int MSG_STATUS_DISCONNECT = 2131230799;
  
  public static final int MSG_STATUS_DOWN = 2131230802;
  
  /**
   * The TEXT_HELPER_ entries occupy 2131230805 through 2131230810. Here CANCELLING is 2131230809,
   * one below TEXT_HELPER_DISCONNECT_BTN, which is the top of that run.
   */
  public static final int TEXT_HELPER_CANCELLING = 2131230809;
  
  public static final int TEXT_HELPER_CONNECTED = 2131230805;
  
  public static final int TEXT_HELPER_CONNECTING_STATE = 2131230808;
  
  public static final int TEXT_HELPER_DISCONNECT_BTN = 2131230810;
  
  /**
   * The _1 and _2 suffixes belong to two separate names, with values 2131230806 and 2131230807.
   * The values are adjacent now, but each comes from its own literal, so adding 1 to the first
   * value is not a dependable way to reach the second.
   */
  public static final int TEXT_HELPER_DISCONNECT_STATE_1 = 2131230806;
  
  public static final int TEXT_HELPER_DISCONNECT_STATE_2 = 2131230807;
  
  /**
   * At 2131230804 this entry sits between BTN_USB_WAIT (2131230803) and TEXT_HELPER_CONNECTED
   * (2131230805), so the capitalised entries before the UM ones form one unbroken run from
   * 2131230798 to 2131230810.
   */
  public static final int TEXT_NULL_BTADDRESS = 2131230804;
  
  /**
   * The fourteen UM-prefixed entries cover 2131231314 through 2131231327 with no gaps. UMAppUpdate
   * is 2131231322, so its position in the listing says nothing about its place in that run.
   */
  public static final int UMAppUpdate = 2131231322;
  
  /**
   * At 2131231314 this is the lowest UM value, directly above whatsapp_no_content at 2131231313.
   */
  public static final int UMBreak_Network = 2131231314;
  
  public static final int UMDialog_InstallAPK = 2131231326;
  
  public static final int UMGprsCondition = 2131231320;
  
  public static final int UMIgnore = 2131231324;
  
  public static final int UMNewVersion = 2131231316;
  
  public static final int UMNotNow = 2131231323;
  
  public static final int UMTargetSize = 2131231319;
  
  public static final int UMToast_IsUpdating = 2131231325;
  
  /**
   * At 2131231327 this is the largest value in the class. The smallest is
   * smssdk_error_desc_server_busy at 2131230720, so every id here falls within a span of 607.
   */
  public static final int UMUpdateCheck = 2131231327;
  
  public static final int UMUpdateContent = 2131231317;
  
  public static final int UMUpdateNow = 2131231321;
  
  public static final int UMUpdateSize = 2131231318;
  
  public static final int UMUpdateTitle = 2131231315;
  
  /**
   * This is the first lowercase name in the listing. Every capital letter sorts before 'a' in
   * ASCII, which is why all the names starting with a capital come above it.
   */
  public static final int about_us = 2131230931;
  
  public static final int add_note = 2131230917;
  
  public static final int add_video = 2131230918;
  
  public static final int again_exit = 2131230922;
  
  /**
   * The alert_ trio holds consecutive values: title 2131230897, alert_positive_text 2131230898 and
   * alert_negative_text 2131230899. The positive entry is listed after the negative one only
   * because of name order.
   */
  public static final int alert_dialog_title = 2131230897;
  
  public static final int alert_negative_text = 2131230899;
  
  public static final int alert_positive_text = 2131230898;
  
  public static final int app_current_version = 2131230950;
  
  /**
   * At 2131230797 this value is one above smssdk_send_sounds_success (2131230796), the highest
   * smssdk_ id, and one below MSG_DEVICE_CONNECTING.
   */
  public static final int app_name = 2131230797;
  
  public static final int app_version = 2131230926;
  
  /**
   * This is separate from setting_auto_check_update (2131230943), which has a different value.
   * Changing the resource text behind one name does not affect the other.
   */
  public static final int auto_check_update = 2131231233;
  
  public static final int auto_conn_to_pen = 2131231005;
  
  public static final int back = 2131230903;
  
  public static final int base_paswword_input = 2131230812;
  
  /**
   * The bind_ group runs from bind_title 2131231107 to bind_binding 2131231110 and bind_success
   * 2131231111. bind_ok (2131231108) and bind_success are two separate entries, not aliases of
   * each other.
   */
  public static final int bind_binding = 2131231110;
  
  public static final int bind_failed = 2131231109;
  
  public static final int bind_ok = 2131231108;
  
  public static final int bind_success = 2131231111;
  
  public static final int bind_title = 2131231107;
  
  /**
   * The values from 2131230887 (this entry) to 2131230896 (ip_address_error) form one run that
   * mixes several name prefixes: device_not_supported is 2131230888 and warning is 2131230893.
   * Grouping by prefix therefore does not match grouping by value.
   */
  public static final int ble_not_supported = 2131230887;
  
  public static final int bluetooth_can_not_conn = 2131230892;
  
  public static final int bluetooth_not_conn = 2131230984;
  
  public static final int bluetooth_not_found = 2131230891;
  
  public static final int bluetooth_request = 2131230985;
  
  public static final int bluetooth_scan = 2131230987;
  
  /**
   * The prefix here is blutooth_, not bluetooth_, so a search by the bluetooth_ prefix misses it.
   * Its value 2131230986 sits between bluetooth_request (2131230985) and bluetooth_scan
   * (2131230987).
   */
  public static final int blutooth_unenable = 2131230986;
  
  public static final int board_connect_failed = 2131230907;
  
  public static final int board_connect_success = 2131230908;
  
  public static final int cancel_scan_bluetooth = 2131230890;
  
  public static final int check_update = 2131230951;
  
  /**
   * chinese (2131231231) and english (2131231230) are separate from setting_chinese (2131230948)
   * and setting_english (2131230947). Code that wants one language label must pick the matching
   * pair.
   */
  public static final int chinese = 2131231231;
  
  public static final int choose_a_spen = 2131230993;
  
  /**
   * At 2131231309 this value lies between umeng_socialize_share (2131231308) and whatsapp_showword
   * (2131231310).
   */
  public static final int com_facebook_loading = 2131231309;
  
  public static final int connect_bluetooth_ok = 2131230889;
  
  public static final int connect_timeout = 2131231223;
  
  /**
   * The notification names form one run: connection_notification_ title, ticker and text are
   * 2131230909, 2131230910 and 2131230911. The disconnection_ title and ticker follow at
   * 2131230912 and 2131230913, and the update_firmware_ title, text and big_text fill 2131230914
   * to 2131230916.
   */
  public static final int connection_notification_text = 2131230911;
  
  public static final int connection_notification_ticker = 2131230910;
  
  public static final int connection_notification_title = 2131230909;
  
  /**
   * conned (2131231001) and not_conn (2131231000) differ by one, and not_conn_pen,
   * not_login_conn_pen, not_conn_to_menu and auto_conn_to_pen continue up to 2131231005.
   */
  public static final int conned = 2131231001;
  
  public static final int country_default_name = 2131230869;
  
  public static final int device_not_supported = 2131230888;
  
  /**
   * In each dialog_ group the _back entry holds the lowest value. For example, dialog_login_ back,
   * later and now are 2131231093, 2131231094 and 2131231095, and dialog_video_ back, exit and
   * continue are 2131231087, 2131231088 and 2131231089.
   */
  public static final int dialog_login_back = 2131231093;
  
  public static final int dialog_login_later = 2131231094;
  
  public static final int dialog_login_now = 2131231095;
  
  public static final int dialog_logout_back = 2131230900;
  
  public static final int dialog_logout_later = 2131230901;
  
  public static final int dialog_logout_now = 2131230902;
  
  public static final int dialog_modify_back = 2131231096;
  
  public static final int dialog_modify_continue = 2131231098;
  
  public static final int dialog_modify_giveup = 2131231097;
  
  public static final int dialog_record_back = 2131231090;
  
  public static final int dialog_record_continue = 2131231092;
  
  public static final int dialog_record_giveup = 2131231091;
  
  public static final int dialog_video_back = 2131231087;
  
  public static final int dialog_video_continue = 2131231089;
  
  public static final int dialog_video_exit = 2131231088;
  
  public static final int digital_pen = 2131230927;
  
  public static final int disconnection_notification_ticker = 2131230913;
  
  public static final int disconnection_notification_title = 2131230912;
  
  public static final int email = 2131231224;
  
  public static final int english = 2131231230;
  
  /**
   * forgotpw_byphone (2131230871) is one below forgotpw_byemail, and login_forgotpw (2131230870)
   * comes just before both. login_forget_pwd (2131230932) is a separate entry despite its similar
   * name.
   */
  public static final int forgotpw_byemail = 2131230872;
  
  public static final int forgotpw_byphone = 2131230871;
  
  public static final int get_verify_code_failed = 2131231228;
  
  public static final int goto_exit = 2131230929;
  
  public static final int goto_login = 2131230928;
  
  public static final int goto_register = 2131230930;
  
  /**
   * import_correct_phone (2131230873) and import_correct_email (2131230874) are distinct from
   * import_phone (2131230822) and import_email (2131230821).
   */
  public static final int import_correct_email = 2131230874;
  
  public static final int import_correct_phone = 2131230873;
  
  public static final int import_email = 2131230821;
  
  public static final int import_phone = 2131230822;
  
  /**
   * The info_ names span 2131231112 (info_info) to 2131231190 (info_modify_save), the largest
   * single-prefix block in the class.
   */
  public static final int info_birthday = 2131231120;
  
  public static final int info_desc = 2131231135;
  
  public static final int info_email = 2131231122;
  
  public static final int info_email_error = 2131231172;
  
  public static final int info_email_null = 2131231171;
  
  public static final int info_email_save = 2131231169;
  
  public static final int info_email_tips = 2131231170;
  
  public static final int info_email_update = 2131231168;
  
  public static final int info_hade_icon = 2131231113;
  
  public static final int info_info = 2131231112;
  
  public static final int info_input_desc = 2131231146;
  
  public static final int info_location = 2131231134;
  
  public static final int info_modify_email = 2131231157;
  
  public static final int info_modify_email_binded = 2131231162;
  
  public static final int info_modify_email_phoneerror = 2131231158;
  
  public static final int info_modify_email_pwd = 2131231156;
  
  public static final int info_modify_email_pwderror = 2131231160;
  
  public static final int info_modify_email_same = 2131231161;
  
  public static final int info_modify_email_title = 2131231155;
  
  public static final int info_modify_email_verify = 2131231159;
  
  public static final int info_modify_failed = 2131231133;
  
  public static final int info_modify_ok = 2131231132;
  
  public static final int info_modify_phone_binded = 2131231154;
  
  public static final int info_modify_phone_phone = 2131231149;
  
  public static final int info_modify_phone_phonerror = 2131231150;
  
  public static final int info_modify_phone_pwd = 2131231148;
  
  public static final int info_modify_phone_pwderror = 2131231152;
  
  public static final int info_modify_phone_same = 2131231153;
  
  public static final int info_modify_phone_title = 2131231147;
  
  public static final int info_modify_pwd_confirm = 2131231176;
  
  public static final int info_modify_pwd_error = 2131231182;
  
  public static final int info_modify_pwd_failed = 2131231187;
  
  public static final int info_modify_pwd_illegl = 2131231183;
  
  public static final int info_modify_pwd_input_oldpwd = 2131231180;
  
  public static final int info_modify_pwd_input_pwd = 2131231181;
  
  public static final int info_modify_pwd_length = 2131231177;
  
  public static final int info_modify_pwd_new = 2131231175;
  
  public static final int info_modify_pwd_ok = 2131231178;
  
  public static final int info_modify_pwd_old = 2131231174;
  
  public static final int info_modify_pwd_olderror = 2131231185;
  
  public static final int info_modify_pwd_success = 2131231186;
  
  public static final int info_modify_pwd_tips = 2131231179;
  
  public static final int info_modify_pwd_title = 2131231173;
  
  public static final int info_modify_pwd_updating = 2131231184;
  
  public static final int info_modify_save = 2131231190;
  
  public static final int info_modify_tips = 2131231188;
  
  public static final int info_modify_trush = 2131231189;
  
  public static final int info_modify_username_empty = 2131231164;
  
  /**
   * The names info_modify_username_exist (2131231165) and info_modify_username_noexist
   * (2131231166) differ only by the "no". Swapping them compiles without error but fetches the
   * opposite text.
   */
  public static final int info_modify_username_exist = 2131231165;
  
  public static final int info_modify_username_noexist = 2131231166;
  
  public static final int info_modify_username_verify_get_failed = 2131231167;
  
  public static final int info_modify_verify_code = 2131231151;
  
  public static final int info_modify_verify_sended = 2131231163;
  
  public static final int info_name = 2131231115;
  
  public static final int info_name_title = 2131231145;
  
  public static final int info_nick_name = 2131231114;
  
  public static final int info_nickname_empty = 2131231143;
  
  public static final int info_nickname_error = 2131231144;
  
  public static final int info_nickname_save = 2131231141;
  
  public static final int info_nickname_tips = 2131231142;
  
  public static final int info_nickname_title = 2131231140;
  
  public static final int info_phone_binded = 2131231126;
  
  public static final int info_phone_number = 2131231121;
  
  public static final int info_phone_unbind = 2131231127;
  
  public static final int info_photo_modify_SD = 2131231136;
  
  public static final int info_photo_modify_camera = 2131231137;
  
  public static final int info_photo_modify_cancel = 2131231139;
  
  public static final int info_photo_modify_xc = 2131231138;
  
  public static final int info_save = 2131231125;
  
  public static final int info_saving = 2131231128;
  
  public static final int info_saving_bind_fail = 2131231131;
  
  public static final int info_saving_bind_ok = 2131231130;
  
  public static final int info_saving_binding = 2131231129;
  
  /**
   * These three are consecutive in this order: info_sex_secret 2131231117, info_sex_male
   * 2131231118, info_sex_female 2131231119.
   */
  public static final int info_sex = 2131231116;
  
  public static final int info_sex_female = 2131231119;
  
  public static final int info_sex_male = 2131231118;
  
  public static final int info_sex_secret = 2131231117;
  
  public static final int info_unbind_email = 2131231123;
  
  public static final int info_update_password = 2131231124;
  
  public static final int input_PPT_fail = 2131231191;
  
  public static final int ip_address_error = 2131230896;
  
  /**
   * The is_ entries run 2131230936 to 2131230941 in this order: is_landscape, is_vertical,
   * is_landscape_now, is_vertical_now, is_first_vertical, is_video_vertical.
   */
  public static final int is_first_vertical = 2131230940;
  
  public static final int is_landscape = 2131230936;
  
  public static final int is_landscape_now = 2131230938;
  
  public static final int is_lastest_version = 2131230954;
  
  public static final int is_vertical = 2131230937;
  
  public static final int is_vertical_now = 2131230939;
  
  public static final int is_video_vertical = 2131230941;
  
  public static final int login = 2131230814;
  
  public static final int login_WKId = 2131230813;
  
  public static final int login_country = 2131230825;
  
  public static final int login_country_direct = 2131230824;
  
  public static final int login_error = 2131230815;
  
  public static final int login_error_info = 2131230826;
  
  public static final int login_failed = 2131230879;
  
  public static final int login_forget_pwd = 2131230932;
  
  public static final int login_forgotpw = 2131230870;
  
  /**
   * login_import_pw (2131230817) and login_import_pwd (2131230819) are different entries. A
   * one-letter slip between them compiles without error but shows different text.
   */
  public static final int login_import_pw = 2131230817;
  
  public static final int login_import_pwd = 2131230819;
  
  public static final int login_import_username = 2131230818;
  
  public static final int login_net_error = 2131230820;
  
  public static final int login_succeed = 2131230878;
  
  public static final int login_user_info_null = 2131230880;
  
  public static final int login_user_pw_error = 2131230881;
  
  /**
   * logining (2131230823) and loginning (2131230877) differ by one letter yet resolve to separate
   * entries, so the choice between them is significant.
   */
  public static final int logining = 2131230823;
  
  public static final int loginning = 2131230877;
  
  /**
   * The material_ entries are consecutive: pic 2131231195, pdf 2131231196, ppt 2131231197, word
   * 2131231198. no_material, select_image and no_image_selected sit just below them at 2131231192
   * to 2131231194, and picture (2131231200) sits just above select_material (2131231199).
   */
  public static final int material_pdf = 2131231196;
  
  public static final int material_pic = 2131231195;
  
  public static final int material_ppt = 2131231197;
  
  public static final int material_word = 2131231198;
  
  public static final int menu_no_nickname = 2131230923;
  
  public static final int modify_edit_title = 2131231083;
  
  public static final int modify_failed = 2131231082;
  
  public static final int modify_input_tags = 2131231085;
  
  public static final int modify_ok = 2131231081;
  
  public static final int modify_save = 2131231084;
  
  /**
   * my_works, my_notes and my_videos are 2131231022, 2131231023 and 2131231024. my_opus
   * (2131230921) lies in a different run.
   */
  public static final int my_notes = 2131231023;
  
  public static final int my_opus = 2131230921;
  
  public static final int my_videos = 2131231024;
  
  public static final int my_works = 2131231022;
  
  public static final int next = 2131230875;
  
  public static final int no_image_selected = 2131231194;
  
  public static final int no_login_state = 2131230924;
  
  public static final int no_material = 2131231192;
  
  public static final int not_conn = 2131231000;
  
  public static final int not_conn_pen = 2131231002;
  
  public static final int not_conn_to_menu = 2131231004;
  
  public static final int not_login_conn_pen = 2131231003;
  
  public static final int note_downfailed = 2131231037;
  
  public static final int note_exporting = 2131231105;
  
  public static final int note_name = 2131231100;
  
  public static final int note_pages = 2131231101;
  
  public static final int note_pdf_export = 2131231106;
  
  public static final int note_play_download_failed = 2131230979;
  
  /**
   * The tosave_ trio runs tv 2131231016, note 2131231017, video 2131231018, directly below the
   * user_msg_modify_ trio that starts at 2131231019.
   */
  public static final int note_play_tosave_note = 2131231017;
  
  public static final int note_play_tosave_tv = 2131231016;
  
  public static final int note_play_tosave_video = 2131231018;
  
  public static final int note_share = 2131230973;
  
  public static final int note_share_all = 2131231104;
  
  public static final int note_share_current = 2131231103;
  
  public static final int note_tags = 2131231102;
  
  public static final int phone_email = 2131230816;
  
  public static final int picture = 2131231200;
  
  public static final int probation_date = 2131230934;
  
  public static final int probation_surplus = 2131230933;
  
  /**
   * The pull_to_refresh_ names form two runs. The plain labels are pull 2131231250, release
   * 2131231251, refreshing 2131231252 and tap 2131231253. The _note variants and lasttime sit at
   * 2131230882 to 2131230886.
   */
  public static final int pull_to_refresh_lasttime = 2131230886;
  
  public static final int pull_to_refresh_pull_label = 2131231250;
  
  public static final int pull_to_refresh_pull_label_note_down = 2131230882;
  
  public static final int pull_to_refresh_pull_label_note_up = 2131230883;
  
  public static final int pull_to_refresh_refreshing_label = 2131231252;
  
  public static final int pull_to_refresh_refreshing_label_note = 2131230885;
  
  public static final int pull_to_refresh_release_label = 2131231251;
  
  public static final int pull_to_refresh_release_label_note = 2131230884;
  
  public static final int pull_to_refresh_tap_label = 2131231253;
  
  /**
   * The prefix is recode_, not record_, so searches by the record_ prefix miss it. Its value
   * 2131231078 is one below record_cancel (2131231079).
   */
  public static final int recode_re_recording = 2131231078;
  
  /**
   * record_smallest (2131231221) and record_bigest (2131231222) are adjacent, with connect_timeout
   * following at 2131231223.
   */
  public static final int record_bigest = 2131231222;
  
  public static final int record_board_tips = 2131231070;
  
  public static final int record_cancel = 2131231079;
  
  public static final int record_image_get_failed = 2131231069;
  
  public static final int record_image_load_failed = 2131231068;
  
  public static final int record_image_loading = 2131231063;
  
  public static final int record_no_spen = 2131231062;
  
  public static final int record_note = 2131231066;
  
  public static final int record_pause = 2131231064;
  
  public static final int record_save_failed = 2131231067;
  
  public static final int record_smallest = 2131231221;
  
  public static final int record_turnto_start = 2131231080;
  
  public static final int record_video = 2131231065;
  
  /**
   * Most regist_ names fall between 2131230828 (regist_title) and 2131230861
   * (regist_choose_country). register (2131230827) is one below that start, and
   * register_pwd_toolong (2131230868) lies after it.
   */
  public static final int regist_account_error = 2131230841;
  
  public static final int regist_choose_country = 2131230861;
  
  public static final int regist_confirm_pwd_not_match_regular = 2131230851;
  
  public static final int regist_country_dirct = 2131230860;
  
  public static final int regist_failed = 2131230857;
  
  public static final int regist_get_verify = 2131230831;
  
  public static final int regist_goto_login = 2131230834;
  
  public static final int regist_hint = 2131230859;
  
  public static final int regist_next = 2131230832;
  
  public static final int regist_ok = 2131230838;
  
  public static final int regist_phone = 2131230829;
  
  public static final int regist_phone_empty = 2131230839;
  
  public static final int regist_phone_error = 2131230840;
  
  public static final int regist_phone_unregist = 2131230867;
  
  public static final int regist_pwd = 2131230836;
  
  public static final int regist_pwd_error = 2131230854;
  
  public static final int regist_pwd_not_match = 2131230855;
  
  public static final int regist_pwd_not_match_regular = 2131230850;
  
  public static final int regist_pwd_null = 2131230853;
  
  public static final int regist_pwd_ok = 2131230837;
  
  public static final int regist_question = 2131230833;
  
  public static final int regist_saving = 2131230856;
  
  public static final int regist_success = 2131230858;
  
  public static final int regist_title = 2131230828;
  
  public static final int regist_title2 = 2131230835;
  
  public static final int regist_username_exist = 2131230847;
  
  public static final int regist_username_not_exist = 2131230848;
  
  public static final int regist_verify = 2131230830;
  
  public static final int regist_verify_again = 2131230852;
  
  public static final int regist_verify_empty = 2131230842;
  
  public static final int regist_verify_error = 2131230843;
  
  public static final int regist_verify_get_failed = 2131230849;
  
  public static final int regist_verify_receiving = 2131230845;
  
  public static final int regist_verify_send = 2131230846;
  
  public static final int regist_verify_sended = 2131230844;
  
  public static final int register = 2131230827;
  
  public static final int register_pwd_toolong = 2131230868;
  
  /**
   * The reset_pw_ entries run ing 2131230862, succeed 2131230863, fail 2131230864, and
   * reset_phone_error 2131230865. reset_pwd1 and reset_pwd2 sit far away at 2131231211 and
   * 2131231212.
   */
  public static final int reset_phone_error = 2131230865;
  
  public static final int reset_pw_fail = 2131230864;
  
  public static final int reset_pw_ing = 2131230862;
  
  public static final int reset_pw_succeed = 2131230863;
  
  public static final int reset_pwd1 = 2131231211;
  
  public static final int reset_pwd2 = 2131231212;
  
  /**
   * The save_ entries from save_note_continue (2131231071) to save_no_audio (2131231077) are
   * consecutive. save_failed (2131230935) is a separate entry outside that run.
   */
  public static final int save_alert = 2131231075;
  
  public static final int save_failed = 2131230935;
  
  public static final int save_no_audio = 2131231077;
  
  public static final int save_note = 2131231072;
  
  public static final int save_note_continue = 2131231071;
  
  public static final int save_tags_exsit = 2131231076;
  
  public static final int save_video = 2131231074;
  
  public static final int save_video_continue = 2131231073;
  
  public static final int screen_horizontal = 2131230919;
  
  public static final int screen_vertical = 2131230920;
  
  public static final int scroll_up = 2131230906;
  
  /**
   * The search_ entries run no_video 2131231213, hot 2131231214, his 2131231215, hint 2131231216,
   * clean_record 2131231217, right after reset_pwd2.
   */
  public static final int search_clean_record = 2131231217;
  
  public static final int search_hint = 2131231216;
  
  public static final int search_his = 2131231215;
  
  public static final int search_hot = 2131231214;
  
  public static final int search_no_video = 2131231213;
  
  public static final int select_image = 2131231193;
  
  public static final int select_material = 2131231199;
  
  /**
   * setting (2131230925) is apart from the setting_ names, which fill 2131230942 to 2131230949.
   */
  public static final int setting = 2131230925;
  
  public static final int setting_auto_check_update = 2131230943;
  
  public static final int setting_chinese = 2131230948;
  
  public static final int setting_english = 2131230947;
  
  public static final int setting_limit = 2131230946;
  
  public static final int setting_switch_language = 2131230949;
  
  public static final int setting_sync_works = 2131230942;
  
  public static final int setting_title = 2131230945;
  
  public static final int setting_use_system_default = 2131230944;
  
  /**
   * share_all_page (2131231055) and share_current_page (2131231054) are separate from
   * note_share_all (2131231104) and note_share_current (2131231103).
   */
  public static final int share_all_page = 2131231055;
  
  public static final int share_cancel = 2131231052;
  
  public static final int share_current_page = 2131231054;
  
  public static final int share_edit_again = 2131231056;
  
  public static final int share_email = 2131231051;
  
  public static final int share_evernote = 2131231050;
  
  public static final int share_evernote_content = 2131231053;
  
  public static final int share_from_sjsx = 2131231218;
  
  public static final int share_link_address = 2131231219;
  
  public static final int share_moments = 2131231047;
  
  public static final int share_qq = 2131231049;
  
  public static final int share_success = 2131231057;
  
  public static final int share_title = 2131231220;
  
  public static final int share_to = 2131231045;
  
  public static final int share_wechat = 2131231046;
  
  public static final int share_weibo = 2131231048;
  
  /**
   * The share_wx_ results are consecutive: ok 2131231058, cancel 2131231059, access_denied
   * 2131231060, unknow 2131231061.
   */
  public static final int share_wx_access_denied = 2131231060;
  
  public static final int share_wx_cancel = 2131231059;
  
  public static final int share_wx_ok = 2131231058;
  
  public static final int share_wx_unknow = 2131231061;
  
  /**
   * The smssdk_ names fill 2131230720 through 2131230796, the lowest block in the class.
   */
  public static final int smssdk_add_contact = 2131230791;
  
  public static final int smssdk_back = 2131230753;
  
  public static final int smssdk_cancel = 2131230759;
  
  public static final int smssdk_choice_invite_phones = 2131230787;
  
  public static final int smssdk_choose_country = 2131230771;
  
  public static final int smssdk_close_identify_page_dialog = 2131230789;
  
  public static final int smssdk_contacts_detail = 2131230785;
  
  public static final int smssdk_contacts_in_app = 2131230780;
  
  public static final int smssdk_contacts_out_app = 2131230781;
  
  public static final int smssdk_contacts_phones = 2131230786;
  
  public static final int smssdk_country = 2131230756;
  
  public static final int smssdk_country_not_support_currently = 2131230773;
  
  /**
   * The error ids follow a fixed step: desc_N equals 2131230721 plus (N minus 511), and detail_N
   * is desc_N plus 16. For example, desc_520 is 2131230730 and detail_520 is 2131230746. This
   * holds only for 511 to 526, and each value is still its own literal, so a new code needs its
   * own field.
   */
  public static final int smssdk_error_desc_511 = 2131230721;
  
  public static final int smssdk_error_desc_512 = 2131230722;
  
  public static final int smssdk_error_desc_513 = 2131230723;
  
  public static final int smssdk_error_desc_514 = 2131230724;
  
  public static final int smssdk_error_desc_515 = 2131230725;
  
  public static final int smssdk_error_desc_516 = 2131230726;
  
  public static final int smssdk_error_desc_517 = 2131230727;
  
  public static final int smssdk_error_desc_518 = 2131230728;
  
  public static final int smssdk_error_desc_519 = 2131230729;
  
  public static final int smssdk_error_desc_520 = 2131230730;
  
  public static final int smssdk_error_desc_521 = 2131230731;
  
  public static final int smssdk_error_desc_522 = 2131230732;
  
  public static final int smssdk_error_desc_523 = 2131230733;
  
  public static final int smssdk_error_desc_524 = 2131230734;
  
  public static final int smssdk_error_desc_525 = 2131230735;
  
  public static final int smssdk_error_desc_526 = 2131230736;
  
  /**
   * At 2131230720 this is the smallest value in the class, one below smssdk_error_desc_511.
   */
  public static final int smssdk_error_desc_server_busy = 2131230720;
  
  public static final int smssdk_error_detail_511 = 2131230737;
  
  public static final int smssdk_error_detail_512 = 2131230738;
  
  public static final int smssdk_error_detail_513 = 2131230739;
  
  public static final int smssdk_error_detail_514 = 2131230740;
  
  public static final int smssdk_error_detail_515 = 2131230741;
  
  public static final int smssdk_error_detail_516 = 2131230742;
  
  public static final int smssdk_error_detail_517 = 2131230743;
  
  public static final int smssdk_error_detail_518 = 2131230744;
  
  public static final int smssdk_error_detail_519 = 2131230745;
  
  public static final int smssdk_error_detail_520 = 2131230746;
  
  public static final int smssdk_error_detail_521 = 2131230747;
  
  public static final int smssdk_error_detail_522 = 2131230748;
  
  public static final int smssdk_error_detail_523 = 2131230749;
  
  public static final int smssdk_error_detail_524 = 2131230750;
  
  public static final int smssdk_error_detail_525 = 2131230751;
  
  public static final int smssdk_error_detail_526 = 2131230752;
  
  public static final int smssdk_get_phone_verifycode_today_frequentlly = 2131230793;
  
  public static final int smssdk_get_verifycode_frequentlly = 2131230792;
  
  public static final int smssdk_identify_code = 2131230768;
  
  public static final int smssdk_invite = 2131230782;
  
  public static final int smssdk_invite_content = 2131230788;
  
  public static final int smssdk_make_sure_country_mobile = 2131230755;
  
  public static final int smssdk_make_sure_mobile_detail = 2131230761;
  
  public static final int smssdk_make_sure_mobile_num = 2131230758;
  
  public static final int smssdk_make_sure_send_sounds = 2131230795;
  
  public static final int smssdk_network_error = 2131230772;
  
  public static final int smssdk_next = 2131230757;
  
  public static final int smssdk_not_invite = 2131230784;
  
  public static final int smssdk_ok = 2131230760;
  
  public static final int smssdk_receive_msg = 2131230769;
  
  public static final int smssdk_regist = 2131230754;
  
  public static final int smssdk_resend_identify_code = 2131230770;
  
  public static final int smssdk_search = 2131230774;
  
  public static final int smssdk_search_contact = 2131230775;
  
  public static final int smssdk_send_invitation = 2131230783;
  
  public static final int smssdk_send_mobile_detail = 2131230765;
  
  public static final int smssdk_send_sounds_identify_code = 2131230794;
  
  public static final int smssdk_send_sounds_success = 2131230796;
  
  public static final int smssdk_submit = 2131230767;
  
  public static final int smssdk_unreceive_identify_code = 2131230766;
  
  public static final int smssdk_user_info_submited = 2131230779;
  
  public static final int smssdk_virificaition_code_sent = 2131230776;
  
  public static final int smssdk_virificaition_code_wrong = 2131230777;
  
  public static final int smssdk_wait = 2131230790;
  
  public static final int smssdk_write_identify_code = 2131230764;
  
  public static final int smssdk_write_mobile_phone = 2131230762;
  
  public static final int smssdk_write_right_mobile_phone = 2131230763;
  
  public static final int smssdk_your_ccount_is_verified = 2131230778;
  
  /**
   * The spen_ names from not_connect (2131230988) to stop_scan (2131230999) are contiguous, with
   * choose_a_spen at 2131230993 inside that run. spen_connect_to (2131231234) lies far outside it.
   */
  public static final int spen_board_tips = 2131230996;
  
  public static final int spen_cancel_conn = 2131230990;
  
  public static final int spen_connect_to = 2131231234;
  
  public static final int spen_connected = 2131230994;
  
  public static final int spen_connecting = 2131230991;
  
  public static final int spen_device_notfind = 2131230998;
  
  public static final int spen_disconn = 2131230989;
  
  public static final int spen_disconnecting = 2131230992;
  
  public static final int spen_not_connect = 2131230988;
  
  public static final int spen_scanning = 2131230997;
  
  public static final int spen_spen_tips = 2131230995;
  
  public static final int spen_stop_scan = 2131230999;
  
  /**
   * start_bt_service (2131230811), base_paswword_input (2131230812) and login_WKId (2131230813)
   * are consecutive despite unrelated names.
   */
  public static final int start_bt_service = 2131230811;
  
  public static final int switch_language = 2131231232;
  
  public static final int tech_support = 2131230952;
  
  public static final int the_nickname_has_been_used_ = 2131231229;
  
  public static final int the_pen_service_connection_failure = 2131230895;
  
  public static final int the_pen_service_discovery_failed = 2131230894;
  
  public static final int the_username_registed = 2131230866;
  
  public static final int toast_note_cannot_edit = 2131231086;
  
  public static final int toast_shu_note_only = 2131231099;
  
  /**
   * The umeng_common_ entries fill 2131231235 (action_info_exist) to 2131231249 (icon) without
   * gaps.
   */
  public static final int umeng_common_action_cancel = 2131231239;
  
  public static final int umeng_common_action_continue = 2131231238;
  
  public static final int umeng_common_action_info_exist = 2131231235;
  
  public static final int umeng_common_action_pause = 2131231237;
  
  public static final int umeng_common_download_failed = 2131231245;
  
  public static final int umeng_common_download_finish = 2131231246;
  
  public static final int umeng_common_download_notification_prefix = 2131231240;
  
  public static final int umeng_common_icon = 2131231249;
  
  public static final int umeng_common_info_interrupt = 2131231236;
  
  public static final int umeng_common_network_break_alert = 2131231244;
  
  public static final int umeng_common_patch_finish = 2131231247;
  
  public static final int umeng_common_pause_notification_prefix = 2131231241;
  
  public static final int umeng_common_start_download_notification = 2131231242;
  
  public static final int umeng_common_start_patch_notification = 2131231243;
  
  public static final int umeng_common_silent_download_finish = 2131231248;
  
  /**
   * At 2131231302 this value interrupts the umeng_socialize_ block, which runs from 2131231254 to
   * 2131231308, so that prefix does not own an unbroken range.
   */
  public static final int umeng_example_home_btn_plus = 2131231302;
  
  public static final int umeng_socialize_back = 2131231257;
  
  public static final int umeng_socialize_cancel_btn_str = 2131231305;
  
  public static final int umeng_socialize_comment = 2131231255;
  
  public static final int umeng_socialize_comment_detail = 2131231256;
  
  public static final int umeng_socialize_content_hint = 2131231304;
  
  public static final int umeng_socialize_friends = 2131231259;
  
  public static final int umeng_socialize_img_des = 2131231307;
  
  public static final int umeng_socialize_login = 2131231270;
  
  public static final int umeng_socialize_login_qq = 2131231269;
  
  /**
   * The three msg_ units run sec 2131231263, min 2131231264, hor 2131231265, the reverse of their
   * listing order.
   */
  public static final int umeng_socialize_msg_hor = 2131231265;
  
  public static final int umeng_socialize_msg_min = 2131231264;
  
  public static final int umeng_socialize_msg_sec = 2131231263;
  
  public static final int umeng_socialize_near_At = 2131231258;
  
  public static final int umeng_socialize_network_break_alert = 2131231254;
  
  public static final int umeng_socialize_send = 2131231260;
  
  public static final int umeng_socialize_send_btn_str = 2131231306;
  
  public static final int umeng_socialize_share = 2131231308;
  
  public static final int umeng_socialize_share_content = 2131231268;
  
  public static final int umeng_socialize_text_add_custom_platform = 2131231301;
  
  public static final int umeng_socialize_text_authorize = 2131231272;
  
  public static final int umeng_socialize_text_choose_account = 2131231271;
  
  public static final int umeng_socialize_text_comment_hint = 2131231276;
  
  /**
   * The text_*_key names run from tencent 2131231293 through weixin_circle 2131231300 and are
   * ordinary string ids like the rest.
   */
  public static final int umeng_socialize_text_douban_key = 2131231298;
  
  public static final int umeng_socialize_text_friend_list = 2131231277;
  
  public static final int umeng_socialize_text_loading_message = 2131231292;
  
  public static final int umeng_socialize_text_login_fail = 2131231275;
  
  public static final int umeng_socialize_text_qq_key = 2131231295;
  
  public static final int umeng_socialize_text_qq_zone_key = 2131231296;
  
  public static final int umeng_socialize_text_renren_key = 2131231297;
  
  public static final int umeng_socialize_text_sina_key = 2131231294;
  
  public static final int umeng_socialize_text_tencent_key = 2131231293;
  
  public static final int umeng_socialize_text_tencent_no_connection = 2131231279;
  
  public static final int umeng_socialize_text_tencent_no_install = 2131231282;
  
  public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131231280;
  
  public static final int umeng_socialize_text_tencent_version_no_match = 2131231281;
  
  public static final int umeng_socialize_text_ucenter = 2131231274;
  
  public static final int umeng_socialize_text_unauthorize = 2131231273;
  
  public static final int umeng_socialize_text_visitor = 2131231278;
  
  /**
   * The text_waitting_ family mostly sits at 2131231283 to 2131231291, but text_waitting_share is
   * at 2131231303.
   */
  public static final int umeng_socialize_text_waitting = 2131231283;
  
  public static final int umeng_socialize_text_waitting_message = 2131231291;
  
  public static final int umeng_socialize_text_waitting_qq = 2131231288;
  
  public static final int umeng_socialize_text_waitting_qzone = 2131231289;
  
  public static final int umeng_socialize_text_waitting_redirect = 2131231290;
  
  public static final int umeng_socialize_text_waitting_share = 2131231303;
  
  public static final int umeng_socialize_text_waitting_weixin = 2131231284;
  
  public static final int umeng_socialize_text_waitting_weixin_circle = 2131231285;
  
  public static final int umeng_socialize_text_waitting_yixin = 2131231286;
  
  public static final int umeng_socialize_text_waitting_yixin_circle = 2131231287;
  
  public static final int umeng_socialize_text_weixin_circle_key = 2131231300;
  
  public static final int umeng_socialize_text_weixin_key = 2131231299;
  
  public static final int umeng_socialize_tip_blacklist = 2131231261;
  
  public static final int umeng_socialize_tip_loginfailed = 2131231262;
  
  public static final int umeng_socialize_ucenter_login_title_guide = 2131231266;
  
  public static final int umeng_socialize_ucenter_login_title_platform = 2131231267;
  
  /**
   * The update_ entries from update_tv (2131231201) to update_fail_invalid_no (2131231210) are
   * contiguous.
   */
  public static final int update_fail = 2131231203;
  
  public static final int update_fail_invalid_no = 2131231210;
  
  public static final int update_fail_invalid_num = 2131231209;
  
  public static final int update_fail_invalid_vip = 2131231208;
  
  public static final int update_firmware_notification_big_text = 2131230916;
  
  public static final int update_firmware_notification_text = 2131230915;
  
  public static final int update_firmware_notification_title = 2131230914;
  
  public static final int update_input_num = 2131231202;
  
  public static final int update_invalid = 2131231204;
  
  public static final int update_loginout = 2131231207;
  
  public static final int update_succeed = 2131231205;
  
  public static final int update_to_vip = 2131231206;
  
  public static final int update_tv = 2131231201;
  
  /**
   * The user_msg_modify_ trio is tv 2131231019, no 2131231020, yes 2131231021.
   */
  public static final int user_msg_modify_tv = 2131231019;
  
  public static final int user_msg_modify_yes = 2131231021;
  
  /**
   * This field sits between user_msg_modify_yes and user_msg_modify_no, out of name order. Access
   * is by field name, so its place does not matter, but anyone scanning the names alphabetically
   * may miss it.
   */
  public static final int user_null = 2131230876;
  
  public static final int user_msg_modify_no = 2131231020;
  
  /**
   * username (2131231227) belongs to a mixed run from worn_tips 2131231225 through
   * the_nickname_has_been_used_ 2131231229.
   */
  public static final int username = 2131231227;
  
  public static final int verify_email = 2131231226;
  
  public static final int verify_pwd = 2131230904;
  
  public static final int verify_pwd_input_pwd = 2131230905;
  
  /**
   * version (2131230953) is followed by is_lastest_version (2131230954). The version_ names then
   * run from checking (2131230955) to new_version_old (2131230965).
   */
  public static final int version = 2131230953;
  
  public static final int version_checking = 2131230955;
  
  public static final int version_download_failed = 2131230962;
  
  public static final int version_download_ok = 2131230961;
  
  public static final int version_downloading = 2131230960;
  
  public static final int version_error_num = 2131230964;
  
  public static final int version_load_failed_info = 2131230963;
  
  public static final int version_new_version = 2131230957;
  
  public static final int version_new_version_old = 2131230965;
  
  public static final int version_not_network = 2131230956;
  
  public static final int version_update_later = 2131230959;
  
  public static final int version_update_now = 2131230958;
  
  /**
   * The video_ names split into two blocks, 2131230966 to 2131230983 and 2131231025 to 2131231044,
   * and other prefixes appear inside both.
   */
  public static final int video_dbupdate_failed = 2131231040;
  
  public static final int video_default_name = 2131231029;
  
  public static final int video_delete_note = 2131231044;
  
  public static final int video_delete_video = 2131231043;
  
  public static final int video_deleting = 2131231036;
  
  public static final int video_downloading_personal = 2131231042;
  
  public static final int video_empty_tag = 2131231030;
  
  public static final int video_length = 2131231027;
  
  public static final int video_loading = 2131230966;
  
  public static final int video_loading_failed = 2131230967;
  
  public static final int video_name = 2131231028;
  
  public static final int video_no_select = 2131231035;
  
  public static final int video_pages = 2131231026;
  
  public static final int video_pause_alermt = 2131230975;
  
  public static final int video_play = 2131230971;
  
  public static final int video_play_back = 2131230983;
  
  public static final int video_play_continue = 2131230976;
  
  /**
   * The 2 belongs to the name and is not a step: video_play_continue2 is 2131230974, two below
   * video_play_continue.
   */
  public static final int video_play_continue2 = 2131230974;
  
  public static final int video_play_download_failed = 2131230978;
  
  public static final int video_play_error_command = 2131230968;
  
  public static final int video_play_exit = 2131230977;
  
  public static final int video_play_failed = 2131230969;
  
  public static final int video_replay = 2131230972;
  
  public static final int video_share_not_network = 2131230970;
  
  public static final int video_syncfailed = 2131231038;
  
  public static final int video_tags = 2131231025;
  
  public static final int video_time_today = 2131231031;
  
  public static final int video_unzip_failed = 2131231039;
  
  public static final int video_unziping = 2131231041;
  
  public static final int video_upload_behind = 2131231032;
  
  public static final int video_upload_error = 2131230982;
  
  public static final int video_upload_failed = 2131231034;
  
  public static final int video_uploading = 2131231033;
  
  public static final int warning = 2131230893;
  
  /**
   * The whatsapp_ entries run showword 2131231310, no_client 2131231311, content 2131231312,
   * no_content 2131231313.
   */
  public static final int whatsapp_content = 2131231312;
  
  public static final int whatsapp_no_client = 2131231311;
  
  public static final int whatsapp_no_content = 2131231313;
  
  public static final int whatsapp_showword = 2131231310;
  
  /**
   * The work_ names from save (2131231006) to is_continue_trash (2131231015) are contiguous.
   * work_loading (2131230981) and work_unzip_failed (2131230980) sit in the first video_ block
   * instead.
   */
  public static final int work_cancel = 2131231007;
  
  public static final int work_input_tags = 2131231009;
  
  public static final int work_input_title = 2131231008;
  
  public static final int work_is_continue = 2131231013;
  
  public static final int work_is_continue_trash = 2131231015;
  
  public static final int work_is_continue_yes = 2131231014;
  
  public static final int work_loading = 2131230981;
  
  public static final int work_mark_tag = 2131231010;
  
  public static final int work_save = 2131231006;
  
  public static final int work_save_tips = 2131231012;
  
  public static final int work_trash = 2131231011;
  
  public static final int work_unzip_failed = 2131230980;
  
  /**
   * This is the last declared field. Its value 2131231225 lies well inside the range, so listing
   * position and numeric position are unrelated.
   */
  public static final int worn_tips = 2131231225;
}
