/*
 * Maps string-resource names to int ids of the form 0x7f0bEEEE, where type byte 0x0b holds
 * strings. The 100 entries are numbered 0x00 to 0x63 without gaps. Indices follow name order by
 * character code, so upper-case names such as LOADING and the UM* group come before every
 * lower-case name. A field holds only the id; the text is fetched through the platform, e.g.
 * Context.getString with this id.
 */
package com.lorvevia.qqeg;

/**
 * Values are compile-time constants and are copied into every class that reads them.
 */
public final class R$string {
  /**
   * LOADING takes entry 0, the lowest string id, because 'L' sorts before every other first letter
   * here.
   */
  public static final int LOADING = 0x7f0b0000;
  /**
   * The fourteen UM* names fill 0x01 to 0x0e. They sort case-sensitively, so UMTargetSize precedes
   * UMToast_IsUpdating, and both precede the UMUpdate* names.
   */
  public static final int UMAppUpdate = 0x7f0b0001;
  public static final int UMBreak_Network = 0x7f0b0002;
  public static final int UMDialog_InstallAPK = 0x7f0b0003;
  public static final int UMGprsCondition = 0x7f0b0004;
  public static final int UMIgnore = 0x7f0b0005;
  public static final int UMNewVersion = 0x7f0b0006;
  public static final int UMNotNow = 0x7f0b0007;
  public static final int UMTargetSize = 0x7f0b0008;
  public static final int UMToast_IsUpdating = 0x7f0b0009;
  public static final int UMUpdateCheck = 0x7f0b000a;
  public static final int UMUpdateContent = 0x7f0b000b;
  public static final int UMUpdateNow = 0x7f0b000c;
  public static final int UMUpdateSize = 0x7f0b000d;
  public static final int UMUpdateTitle = 0x7f0b000e;
  /**
   * The abc_* strings hold 0x0f to 0x1f. They follow the upper-case names and precede app_name.
   */
  public static final int abc_action_bar_home_description = 0x7f0b000f;
  public static final int abc_action_bar_home_description_format = 0x7f0b0010;
  public static final int abc_action_bar_home_subtitle_description_format = 0x7f0b0011;
  public static final int abc_action_bar_up_description = 0x7f0b0012;
  public static final int abc_action_menu_overflow_description = 0x7f0b0013;
  public static final int abc_action_mode_done = 0x7f0b0014;
  public static final int abc_activity_chooser_view_see_all = 0x7f0b0015;
  public static final int abc_activitychooserview_choose_application = 0x7f0b0016;
  public static final int abc_search_hint = 0x7f0b0017;
  public static final int abc_searchview_description_clear = 0x7f0b0018;
  public static final int abc_searchview_description_query = 0x7f0b0019;
  public static final int abc_searchview_description_search = 0x7f0b001a;
  public static final int abc_searchview_description_submit = 0x7f0b001b;
  public static final int abc_searchview_description_voice = 0x7f0b001c;
  public static final int abc_shareactionprovider_share_with = 0x7f0b001d;
  public static final int abc_shareactionprovider_share_with_application = 0x7f0b001e;
  public static final int abc_toolbar_collapse_description = 0x7f0b001f;
  /**
   * app_name is entry 0x20, which is 32, giving 0x7f0b0020.
   */
  public static final int app_name = 0x7f0b0020;
  public static final int define_circularprogressbutton = 0x7f0b0021;
  public static final int dialog_cancel = 0x7f0b0022;
  public static final int dialog_default_title = 0x7f0b0023;
  public static final int dialog_ok = 0x7f0b0024;
  /**
   * The nine library_circularprogressbutton_* names take 0x25 to 0x2d consecutively.
   */
  public static final int library_circularprogressbutton_author = 0x7f0b0025;
  public static final int library_circularprogressbutton_authorWebsite = 0x7f0b0026;
  public static final int library_circularprogressbutton_isOpenSource = 0x7f0b0027;
  public static final int library_circularprogressbutton_libraryDescription = 0x7f0b0028;
  public static final int library_circularprogressbutton_libraryName = 0x7f0b0029;
  public static final int library_circularprogressbutton_libraryVersion = 0x7f0b002a;
  public static final int library_circularprogressbutton_libraryWebsite = 0x7f0b002b;
  public static final int library_circularprogressbutton_licenseId = 0x7f0b002c;
  public static final int library_circularprogressbutton_repositoryLink = 0x7f0b002d;
  /**
   * tb_munion_tip_download_prefix sits alone at 0x2e, between the library_* block and the umeng_*
   * block.
   */
  public static final int tb_munion_tip_download_prefix = 0x7f0b002e;
  /**
   * The fifteen umeng_common_* strings fill 0x2f through 0x3d.
   */
  public static final int umeng_common_action_cancel = 0x7f0b002f;
  public static final int umeng_common_action_continue = 0x7f0b0030;
  public static final int umeng_common_action_info_exist = 0x7f0b0031;
  public static final int umeng_common_action_pause = 0x7f0b0032;
  public static final int umeng_common_download_failed = 0x7f0b0033;
  public static final int umeng_common_download_finish = 0x7f0b0034;
  public static final int umeng_common_download_notification_prefix = 0x7f0b0035;
  public static final int umeng_common_icon = 0x7f0b0036;
  public static final int umeng_common_info_interrupt = 0x7f0b0037;
  public static final int umeng_common_network_break_alert = 0x7f0b0038;
  public static final int umeng_common_patch_finish = 0x7f0b0039;
  public static final int umeng_common_pause_notification_prefix = 0x7f0b003a;
  public static final int umeng_common_silent_download_finish = 0x7f0b003b;
  public static final int umeng_common_start_download_notification = 0x7f0b003c;
  public static final int umeng_common_start_patch_notification = 0x7f0b003d;
  /**
   * The 38 umeng_fb_* strings run from 0x3e to the end of the table at 0x63.
   */
  public static final int umeng_fb_back = 0x7f0b003e;
  public static final int umeng_fb_change_contact_title = 0x7f0b003f;
  public static final int umeng_fb_contact_email = 0x7f0b0040;
  public static final int umeng_fb_contact_info = 0x7f0b0041;
  public static final int umeng_fb_contact_info_hint = 0x7f0b0042;
  public static final int umeng_fb_contact_key_email = 0x7f0b0043;
  public static final int umeng_fb_contact_key_other = 0x7f0b0044;
  public static final int umeng_fb_contact_key_phone = 0x7f0b0045;
  public static final int umeng_fb_contact_key_qq = 0x7f0b0046;
  public static final int umeng_fb_contact_other = 0x7f0b0047;
  public static final int umeng_fb_contact_phone = 0x7f0b0048;
  public static final int umeng_fb_contact_qq = 0x7f0b0049;
  public static final int umeng_fb_contact_save = 0x7f0b004a;
  public static final int umeng_fb_count_down = 0x7f0b004b;
  public static final int umeng_fb_feedback = 0x7f0b004c;
  public static final int umeng_fb_no_record_permission = 0x7f0b004d;
  /**
   * multiple_msg (0x4e) precedes single_msg (0x4f) only because 'm' sorts before 's'.
   */
  public static final int umeng_fb_notification_content_formatter_multiple_msg = 0x7f0b004e;
  public static final int umeng_fb_notification_content_formatter_single_msg = 0x7f0b004f;
  public static final int umeng_fb_notification_ticker_text = 0x7f0b0050;
  public static final int umeng_fb_please_select_picture = 0x7f0b0051;
  public static final int umeng_fb_press_speech = 0x7f0b0052;
  public static final int umeng_fb_questions_anwser = 0x7f0b0053;
  public static final int umeng_fb_questions_question = 0x7f0b0054;
  public static final int umeng_fb_record_fail = 0x7f0b0055;
  public static final int umeng_fb_record_time_short = 0x7f0b0056;
  public static final int umeng_fb_release_cancel = 0x7f0b0057;
  public static final int umeng_fb_release_send = 0x7f0b0058;
  public static final int umeng_fb_reply_content_default = 0x7f0b0059;
  public static final int umeng_fb_send = 0x7f0b005a;
  public static final int umeng_fb_send_fail = 0x7f0b005b;
  public static final int umeng_fb_sending = 0x7f0b005c;
  public static final int umeng_fb_slide_up_cancel = 0x7f0b005d;
  /**
   * The four umeng_fb_time_* strings take 0x5e to 0x61.
   */
  public static final int umeng_fb_time_minutes_ago = 0x7f0b005e;
  public static final int umeng_fb_time_pre_year_format = 0x7f0b005f;
  public static final int umeng_fb_time_right_now = 0x7f0b0060;
  public static final int umeng_fb_time_this_year_format = 0x7f0b0061;
  public static final int umeng_fb_title = 0x7f0b0062;
  /**
   * Entry 0x63, which is 99: the last of the 100 string ids and the highest value.
   */
  public static final int umeng_fb_write_contact_title = 0x7f0b0063;
}
