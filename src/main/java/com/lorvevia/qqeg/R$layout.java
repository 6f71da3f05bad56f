/*
 * Maps layout-resource names to int ids of the form 0x7f03EEEE, where 0x03 is the type slot for
 * layouts in this package. The 80 entries take indices 0x00 through 0x4f with no gaps, in name
 * order, so each id is the previous one plus one. Like the other tables it holds only constants
 * and needs no setup or call order.
 */
package com.lorvevia.qqeg;

/**
 * Fields are compile-time constants, so readers carry copies of these values. Example:
 * activity_main is entry 0x1d, which is 29, giving 0x7f03001d.
 */
public final class R$layout {
  /**
   * The abc_* layouts take the first 25 entries, 0x00 to 0x18, because abc sorts before every
   * other prefix.
   */
  public static final int abc_action_bar_title_item = 0x7f030000;
  public static final int abc_action_bar_up_container = 0x7f030001;
  public static final int abc_action_bar_view_list_nav_layout = 0x7f030002;
  public static final int abc_action_menu_item_layout = 0x7f030003;
  public static final int abc_action_menu_layout = 0x7f030004;
  public static final int abc_action_mode_bar = 0x7f030005;
  public static final int abc_action_mode_close_item_material = 0x7f030006;
  public static final int abc_activity_chooser_view = 0x7f030007;
  public static final int abc_activity_chooser_view_list_item = 0x7f030008;
  public static final int abc_alert_dialog_material = 0x7f030009;
  public static final int abc_dialog_title_material = 0x7f03000a;
  public static final int abc_expanded_menu_layout = 0x7f03000b;
  public static final int abc_list_menu_item_checkbox = 0x7f03000c;
  public static final int abc_list_menu_item_icon = 0x7f03000d;
  public static final int abc_list_menu_item_layout = 0x7f03000e;
  public static final int abc_list_menu_item_radio = 0x7f03000f;
  public static final int abc_popup_menu_item_layout = 0x7f030010;
  public static final int abc_screen_content_include = 0x7f030011;
  public static final int abc_screen_simple = 0x7f030012;
  public static final int abc_screen_simple_overlay_action_mode = 0x7f030013;
  public static final int abc_screen_toolbar = 0x7f030014;
  public static final int abc_search_dropdown_item_icons_2line = 0x7f030015;
  public static final int abc_search_view = 0x7f030016;
  public static final int abc_select_dialog_material = 0x7f030017;
  public static final int abc_simple_dropdown_hint = 0x7f030018;
  /**
   * The ten activity_* layouts fill 0x19 to 0x22 consecutively.
   */
  public static final int activity_about = 0x7f030019;
  public static final int activity_audio_player = 0x7f03001a;
  public static final int activity_download = 0x7f03001b;
  public static final int activity_feedback = 0x7f03001c;
  public static final int activity_main = 0x7f03001d;
  public static final int activity_play_list = 0x7f03001e;
  public static final int activity_recent = 0x7f03001f;
  public static final int activity_setting = 0x7f030020;
  public static final int activity_video_player = 0x7f030021;
  public static final int activity_welcome = 0x7f030022;
  /**
   * alert_dialog (0x23) and abc_alert_dialog_material (0x09) are separate layouts with separate
   * ids.
   */
  public static final int alert_dialog = 0x7f030023;
  public static final int audio_grid_item = 0x7f030024;
  public static final int audio_list_item = 0x7f030025;
  public static final int bottom_bar = 0x7f030026;
  public static final int download_empty_view = 0x7f030027;
  public static final int fragment_audio_list = 0x7f030028;
  public static final int fragment_me = 0x7f030029;
  public static final int fragment_video_list = 0x7f03002a;
  public static final int mini_audio_list_item = 0x7f03002b;
  public static final int mini_audio_player = 0x7f03002c;
  public static final int mini_audio_playlist = 0x7f03002d;
  /**
   * mini_audio_playlist_60 follows mini_audio_playlist because a name that extends another sorts
   * after it.
   */
  public static final int mini_audio_playlist_60 = 0x7f03002e;
  public static final int popwindow_videoplayer_play_limit = 0x7f03002f;
  public static final int select_dialog_item_material = 0x7f030030;
  public static final int select_dialog_multichoice_material = 0x7f030031;
  public static final int select_dialog_singlechoice_material = 0x7f030032;
  public static final int song_grid_item = 0x7f030033;
  public static final int sub_fragment_audio_grid = 0x7f030034;
  public static final int sub_fragment_audio_list = 0x7f030035;
  public static final int sub_fragment_video_grid = 0x7f030036;
  public static final int sub_fragment_video_list = 0x7f030037;
  public static final int support_simple_spinner_dropdown_item = 0x7f030038;
  /**
   * tb_munion_aditem and tb_munion_adview sit at 0x39 and 0x3a.
   */
  public static final int tb_munion_aditem = 0x7f030039;
  public static final int tb_munion_adview = 0x7f03003a;
  public static final int toast_hint = 0x7f03003b;
  public static final int top_bar = 0x7f03003c;
  /**
   * The 17 umeng_* layouts hold 0x3d through 0x4d in name order.
   */
  public static final int umeng_common_download_notification = 0x7f03003d;
  public static final int umeng_fb_activity_conversation = 0x7f03003e;
  public static final int umeng_fb_activity_help = 0x7f03003f;
  public static final int umeng_fb_audio_dialog = 0x7f030040;
  public static final int umeng_fb_contact = 0x7f030041;
  public static final int umeng_fb_contact_spinner = 0x7f030042;
  public static final int umeng_fb_fragment = 0x7f030043;
  public static final int umeng_fb_fragment_question = 0x7f030044;
  public static final int umeng_fb_image_dialog = 0x7f030045;
  public static final int umeng_fb_input_contact = 0x7f030046;
  public static final int umeng_fb_input_conversation = 0x7f030047;
  public static final int umeng_fb_input_conversation_audio = 0x7f030048;
  public static final int umeng_fb_reply_item_audio = 0x7f030049;
  public static final int umeng_fb_reply_item_image = 0x7f03004a;
  public static final int umeng_fb_reply_item_text = 0x7f03004b;
  public static final int umeng_fb_welcome_item = 0x7f03004c;
  public static final int umeng_update_dialog = 0x7f03004d;
  /**
   * video_list_item sorts before videoplayer_list_item because '_' has a lower character code than
   * 'p'.
   */
  public static final int video_list_item = 0x7f03004e;
  /**
   * Entry 0x4f, the highest layout id.
   */
  public static final int videoplayer_list_item = 0x7f03004f;
}
