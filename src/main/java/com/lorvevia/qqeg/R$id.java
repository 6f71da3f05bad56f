/*
 * Maps each view-id name to a fixed int resource id, so a widget declared in a layout can be found
 * again by name. Every value here has the form 0x7f09EEEE. In the platform's resource-id scheme
 * the top byte 0x7f marks the app's own package, the next byte 0x09 is the type slot holding ids,
 * and the low 16 bits are the entry index. The class holds only constants, so there is no shared
 * state and no call order to respect.
 */
package com.lorvevia.qqeg;

/**
 * Each field is a public static final int with a constant initializer, so Java copies its value
 * into every class that reads it. If a number here changes, those classes keep the old value until
 * they are rebuilt. Values run from 0x7f090000 to 0x7f090106, and the list is not in value order.
 * A field's neighbour in the list says nothing about its number.
 */
public final class R$id {
  /**
   * Worked example of the id scheme: 0x7f090079 splits into package 0x7f, type 0x09 and entry
   * 0x0079, which is index 121 in the id table.
   */
  public static final int about_us_frame = 0x7f090079;
  public static final int action_bar = 0x7f090049;
  /**
   * Holds entry index 0, the lowest value in this table. An index only means something together
   * with its 0x7f09 prefix: the layout table's first field, 0x7f030000, also has entry 0, so
   * comparing low bits alone would mix them up.
   */
  public static final int action_bar_activity_content = 0x7f090000;
  public static final int action_bar_container = 0x7f090048;
  public static final int action_bar_root = 0x7f090044;
  public static final int action_bar_spinner = 0x7f090001;
  public static final int action_bar_subtitle = 0x7f09002d;
  public static final int action_bar_title = 0x7f09002c;
  public static final int action_context_bar = 0x7f09004a;
  public static final int action_menu_divider = 0x7f090002;
  public static final int action_menu_presenter = 0x7f090003;
  public static final int action_mode_bar = 0x7f090046;
  public static final int action_mode_bar_stub = 0x7f090045;
  public static final int action_mode_close_button = 0x7f09002e;
  public static final int activity_chooser_view_content = 0x7f09002f;
  /**
   * The activity_main_navbar_* names come as a base id plus _image and _text, and each triple
   * takes consecutive values, e.g. video is 0x7f0900a5, 0x7f0900a6, 0x7f0900a7. By value the
   * triples run video, song, me, but by name they run me, song, video.
   */
  public static final int activity_main_fragment_container = 0x7f09006b;
  public static final int activity_main_navbar_me = 0x7f0900ab;
  public static final int activity_main_navbar_me_image = 0x7f0900ac;
  public static final int activity_main_navbar_me_text = 0x7f0900ad;
  public static final int activity_main_navbar_song = 0x7f0900a8;
  public static final int activity_main_navbar_song_image = 0x7f0900a9;
  public static final int activity_main_navbar_song_text = 0x7f0900aa;
  public static final int activity_main_navbar_video = 0x7f0900a5;
  public static final int activity_main_navbar_video_image = 0x7f0900a6;
  public static final int activity_main_navbar_video_text = 0x7f0900a7;
  public static final int ad_image = 0x7f0900c8;
  public static final int alertTitle = 0x7f090039;
  /**
   * always, collapseActionView, ifRoom, never and withText are plain words rather than
   * screen-specific names. They still hold five distinct consecutive entries, 0x18 to 0x1c, in
   * name order.
   */
  public static final int always = 0x7f090018;
  /**
   * Ids that share a prefix do not share a numeric block. audio_grid is 0x7f0900c3,
   * audio_id_indicator is 0x7f0900af and audio_player_mode is 0x7f09005e.
   */
  public static final int audio_grid = 0x7f0900c3;
  public static final int audio_id_indicator = 0x7f0900af;
  public static final int audio_id_pager = 0x7f0900b0;
  public static final int audio_list = 0x7f0900c4;
  public static final int audio_player_mode = 0x7f09005e;
  public static final int audio_player_move_to_next = 0x7f090061;
  public static final int audio_player_move_to_pre = 0x7f09005f;
  /**
   * Java matches field names literally, so references must spell audio_player_paly_pause exactly
   * as declared. Any other spelling fails to compile.
   */
  public static final int audio_player_paly_pause = 0x7f090060;
  public static final int audio_player_playlist = 0x7f090062;
  public static final int audio_player_progress_mini = 0x7f09005c;
  public static final int audio_player_time_status = 0x7f09005d;
  /**
   * beginning, end and middle take the consecutive entries 0x15, 0x16 and 0x17, in name order.
   */
  public static final int beginning = 0x7f090015;
  public static final int bottom = 0x7f090025;
  public static final int bottombar = 0x7f0900a4;
  public static final int buttonPanel = 0x7f09003f;
  public static final int cache_frame = 0x7f090077;
  public static final int cache_size = 0x7f090078;
  public static final int cancel_button = 0x7f090099;
  public static final int checkbox = 0x7f090041;
  public static final int circle = 0x7f090009;
  public static final int collapseActionView = 0x7f090019;
  public static final int confirm_button = 0x7f09009a;
  public static final int container = 0x7f090069;
  public static final int contentPanel = 0x7f09003a;
  public static final int content_text = 0x7f090098;
  public static final int custom = 0x7f09003e;
  public static final int customPanel = 0x7f09003d;
  public static final int custom_image = 0x7f09008d;
  public static final int decor_content_parent = 0x7f090047;
  public static final int default_activity_button = 0x7f090032;
  public static final int dialog = 0x7f090020;
  /**
   * disableHome, homeAsUp, none, showCustom, showHome, showTitle and useLogo fill entries 0x0e
   * through 0x14 in that alphabetical order. Their declarations are spread through the list.
   */
  public static final int disableHome = 0x7f09000e;
  /**
   * The download_* controls sit together at 0x66, 0x67 and 0x68. download_frame, at 0xb2, lies far
   * away despite its matching prefix.
   */
  public static final int download_delete = 0x7f090068;
  public static final int download_frame = 0x7f0900b2;
  public static final int download_operation_frame = 0x7f090066;
  public static final int download_select_all = 0x7f090067;
  public static final int dropdown = 0x7f090021;
  public static final int edit_query = 0x7f09004b;
  public static final int empty = 0x7f0900c5;
  public static final int end = 0x7f090016;
  public static final int error_frame = 0x7f09008e;
  public static final int error_x = 0x7f09008f;
  public static final int expand_activities_button = 0x7f090030;
  public static final int expanded_menu = 0x7f090040;
  public static final int favorited_frame = 0x7f0900b4;
  /**
   * fb_reply_item_view_line (0xf3) and umeng_fb_reply_item_view_line (0xec) are separate ids.
   * Swapping one name for the other points at a different view.
   */
  public static final int fb_reply_item_view_line = 0x7f0900f3;
  public static final int fb_reply_item_view_tag = 0x7f0900f2;
  public static final int feedback_frame = 0x7f0900b5;
  public static final int frame1 = 0x7f09007a;
  public static final int home = 0x7f090004;
  public static final int homeAsUp = 0x7f09000f;
  public static final int icon = 0x7f090034;
  public static final int ifRoom = 0x7f09001a;
  public static final int image = 0x7f090031;
  public static final int listMode = 0x7f09000b;
  public static final int list_item = 0x7f090033;
  public static final int loading = 0x7f09008c;
  public static final int logo = 0x7f090059;
  public static final int mask_left = 0x7f090092;
  public static final int mask_right = 0x7f090091;
  public static final int middle = 0x7f090017;
  /**
   * The mini_* names spread across 0x63 and 0xae to 0xbd. mini_audio_playlist (0x63) and
   * mini_audio_player_songlist (0xbd) are unrelated entries.
   */
  public static final int mini_audio_player = 0x7f0900ae;
  public static final int mini_audio_player_frame = 0x7f0900b1;
  public static final int mini_audio_player_songlist = 0x7f0900bd;
  public static final int mini_audio_player_songlist_name = 0x7f0900bc;
  public static final int mini_audio_playlist = 0x7f090063;
  public static final int mini_player_play_list = 0x7f0900bb;
  public static final int mini_player_play_next = 0x7f0900ba;
  public static final int mini_player_play_stop = 0x7f0900b9;
  public static final int mini_player_song_Name = 0x7f0900b8;
  public static final int multiply = 0x7f090027;
  public static final int navigationbar = 0x7f09006c;
  public static final int never = 0x7f09001b;
  public static final int none = 0x7f090010;
  public static final int normal = 0x7f09000c;
  public static final int parentPanel = 0x7f090036;
  /**
   * Names compare character by character, so play10songs sorts before play3songs and play5songs.
   * Their values follow a different order: play3songs 0xc0, play5songs 0xc1, play10songs 0xc2.
   */
  public static final int play10songs = 0x7f0900c2;
  public static final int play3songs = 0x7f0900c0;
  public static final int play5songs = 0x7f0900c1;
  /**
   * The play_list_* ids split into two blocks: 0x6d to 0x71, and 0x9b to 0x9c for name and count.
   */
  public static final int play_list_content = 0x7f09006d;
  public static final int play_list_count = 0x7f09009c;
  public static final int play_list_downloadall = 0x7f090071;
  public static final int play_list_image = 0x7f09006e;
  public static final int play_list_name = 0x7f09009b;
  public static final int play_list_playall = 0x7f09006f;
  public static final int progressWheel = 0x7f090096;
  public static final int progress_circular = 0x7f090005;
  public static final int progress_dialog = 0x7f090095;
  public static final int progress_frame = 0x7f0900ca;
  public static final int progress_horizontal = 0x7f090006;
  public static final int promoter_frame = 0x7f0900c9;
  public static final int radio = 0x7f090043;
  public static final int recent_frame = 0x7f0900b3;
  public static final int round = 0x7f09000a;
  public static final int screen = 0x7f090028;
  public static final int scrollView = 0x7f09003b;
  /**
   * The search_* ids fill the block 0x4c to 0x56. submit_area, at 0x54, sits inside the block even
   * though its name sorts far from them.
   */
  public static final int search_badge = 0x7f09004d;
  public static final int search_bar = 0x7f09004c;
  public static final int search_button = 0x7f09004e;
  public static final int search_close_btn = 0x7f090053;
  public static final int search_edit_frame = 0x7f09004f;
  public static final int search_go_btn = 0x7f090055;
  public static final int search_mag_icon = 0x7f090050;
  public static final int search_plate = 0x7f090051;
  public static final int search_src_text = 0x7f090052;
  public static final int search_voice_btn = 0x7f090056;
  public static final int select_dialog_listview = 0x7f090057;
  /**
   * Referenced by the exact name settting_frame; its entry is 0xb6.
   */
  public static final int settting_frame = 0x7f0900b6;
  public static final int shortcut = 0x7f090042;
  public static final int showCustom = 0x7f090011;
  public static final int showHome = 0x7f090012;
  public static final int showTitle = 0x7f090013;
  public static final int singlesong = 0x7f0900bf;
  /**
   * The song_* ids cluster between 0x9d and 0xa3. song_image (0x5a), song_list (0x72) and
   * song_playing (0xb7) lie outside that range.
   */
  public static final int song_download = 0x7f0900a1;
  public static final int song_download_image = 0x7f0900a0;
  public static final int song_downloaded_text = 0x7f0900a2;
  public static final int song_edit_mode = 0x7f0900a3;
  public static final int song_image = 0x7f09005a;
  public static final int song_index = 0x7f09009d;
  public static final int song_list = 0x7f090072;
  public static final int song_name = 0x7f09009e;
  public static final int song_play_count = 0x7f09009f;
  public static final int song_playing = 0x7f0900b7;
  public static final int splash = 0x7f09008b;
  public static final int split_action_bar = 0x7f090007;
  /**
   * src_atop, src_in and src_over take consecutive entries 0x29 to 0x2b. multiply and screen sit
   * just before them at 0x27 and 0x28.
   */
  public static final int src_atop = 0x7f090029;
  public static final int src_in = 0x7f09002a;
  public static final int src_over = 0x7f09002b;
  public static final int status_msg = 0x7f0900cb;
  public static final int submit_area = 0x7f090054;
  public static final int success_frame = 0x7f090090;
  public static final int success_tick = 0x7f090093;
  public static final int tabMode = 0x7f09000d;
  public static final int textSpacerNoButtons = 0x7f09003c;
  public static final int text_hint = 0x7f0900cc;
  public static final int textview_play_all = 0x7f090070;
  public static final int title = 0x7f090035;
  public static final int title_template = 0x7f090038;
  public static final int title_text = 0x7f090097;
  public static final int top = 0x7f090026;
  public static final int topPanel = 0x7f090037;
  /**
   * top_bar (0x6a), topbar (0x58) and top_bar_extra (0xcd) are three distinct ids despite
   * near-identical names. Each must be referenced by its own spelling.
   */
  public static final int top_bar = 0x7f09006a;
  public static final int top_bar_extra = 0x7f0900cd;
  public static final int topbar = 0x7f090058;
  public static final int topbar_left_action_frame = 0x7f0900ce;
  public static final int topbar_left_action_image = 0x7f0900cf;
  public static final int topbar_right_action_frame = 0x7f0900d1;
  public static final int topbar_right_action_image = 0x7f0900d2;
  public static final int topbar_title = 0x7f0900d0;
  public static final int triangle = 0x7f090023;
  /**
   * The umeng_common_* ids occupy the block 0xd3 to 0xda. Their list order does not follow their
   * values: notification is 0xd7 but controller is 0xd4.
   */
  public static final int umeng_common_icon_view = 0x7f0900d3;
  public static final int umeng_common_notification = 0x7f0900d7;
  public static final int umeng_common_notification_controller = 0x7f0900d4;
  public static final int umeng_common_progress_bar = 0x7f0900da;
  public static final int umeng_common_progress_text = 0x7f0900d9;
  public static final int umeng_common_rich_notification_cancel = 0x7f0900d6;
  public static final int umeng_common_rich_notification_continue = 0x7f0900d5;
  public static final int umeng_common_title = 0x7f0900d8;
  /**
   * The umeng_fb_* ids lie between 0xdb and 0xfe. fb_reply_item_view_tag (0xf2) and
   * fb_reply_item_view_line (0xf3) fall inside that span.
   */
  public static final int umeng_fb_action_collapse = 0x7f0900e3;
  public static final int umeng_fb_audio_dialog_count_down_tag_tv = 0x7f0900e1;
  public static final int umeng_fb_audio_dialog_count_down_tv = 0x7f0900df;
  public static final int umeng_fb_audio_dialog_count_tv = 0x7f0900e0;
  public static final int umeng_fb_audio_dialog_layout = 0x7f0900de;
  public static final int umeng_fb_contact_spinner = 0x7f0900ed;
  public static final int umeng_fb_contact_title = 0x7f0900e2;
  public static final int umeng_fb_container = 0x7f0900db;
  public static final int umeng_fb_help_pager = 0x7f0900dd;
  public static final int umeng_fb_help_tabs = 0x7f0900dc;
  public static final int umeng_fb_image_detail_imageview = 0x7f0900e9;
  public static final int umeng_fb_input_layout = 0x7f0900ea;
  public static final int umeng_fb_keyboard_tag_btn = 0x7f0900f4;
  public static final int umeng_fb_plus_btn = 0x7f0900f1;
  public static final int umeng_fb_question = 0x7f0900e8;
  public static final int umeng_fb_record_btn = 0x7f0900f5;
  public static final int umeng_fb_record_tag_btn = 0x7f0900f0;
  public static final int umeng_fb_reply_audio_duration = 0x7f0900f9;
  public static final int umeng_fb_reply_audio_layout = 0x7f0900f7;
  public static final int umeng_fb_reply_audio_play_anim = 0x7f0900f8;
  public static final int umeng_fb_reply_content = 0x7f0900fc;
  public static final int umeng_fb_reply_content_layout = 0x7f0900f6;
  public static final int umeng_fb_reply_date = 0x7f0900fa;
  public static final int umeng_fb_reply_image = 0x7f0900fd;
  public static final int umeng_fb_reply_item_view_line = 0x7f0900ec;
  public static final int umeng_fb_reply_item_view_tag = 0x7f0900eb;
  public static final int umeng_fb_reply_list = 0x7f0900e7;
  public static final int umeng_fb_resend = 0x7f0900fb;
  public static final int umeng_fb_send_btn = 0x7f0900ee;
  public static final int umeng_fb_send_content = 0x7f0900ef;
  public static final int umeng_fb_send_layout = 0x7f0900e5;
  public static final int umeng_fb_spinnerTarget = 0x7f0900e4;
  public static final int umeng_fb_swipe_container = 0x7f0900e6;
  public static final int umeng_fb_welcome_info = 0x7f0900fe;
  /**
   * The umeng_update_* ids take 0xff through 0x106. umeng_update_id_ignore, at 0x106, is the
   * highest value in this table.
   */
  public static final int umeng_update_content = 0x7f090102;
  public static final int umeng_update_frame = 0x7f0900ff;
  public static final int umeng_update_id_cancel = 0x7f090105;
  public static final int umeng_update_id_check = 0x7f090103;
  public static final int umeng_update_id_close = 0x7f090101;
  public static final int umeng_update_id_ignore = 0x7f090106;
  public static final int umeng_update_id_ok = 0x7f090104;
  public static final int umeng_update_wifi_indicator = 0x7f090100;
  public static final int underline = 0x7f090024;
  public static final int unlimited = 0x7f0900be;
  public static final int up = 0x7f090008;
  public static final int useLogo = 0x7f090014;
  /**
   * The video view ids run 0x7b to 0x8a in one block: video_view, video_view_touch,
   * video_control_view, then the video_player_* controls. video_player_bottom_bar is the exception
   * at 0x5b.
   */
  public static final int video_control_view = 0x7f09007d;
  public static final int video_grid = 0x7f0900c6;
  public static final int video_id_indicator = 0x7f090064;
  public static final int video_id_pager = 0x7f090065;
  public static final int video_list = 0x7f0900c7;
  public static final int video_player_back = 0x7f09007f;
  public static final int video_player_bottom_bar = 0x7f09005b;
  public static final int video_player_lock = 0x7f09008a;
  public static final int video_player_move_to_next = 0x7f090083;
  public static final int video_player_option = 0x7f090081;
  public static final int video_player_play_status = 0x7f090082;
  public static final int video_player_playlist = 0x7f090086;
  /**
   * video_player_progress (0x87) is declared before the playlist_listview entries (0x88, 0x89).
   * Declaration order has no effect on the values.
   */
  public static final int video_player_progress = 0x7f090087;
  public static final int video_player_playlist_listview = 0x7f090089;
  public static final int video_player_playlist_listview_frame = 0x7f090088;
  public static final int video_player_text_status = 0x7f090084;
  public static final int video_player_time_status = 0x7f090085;
  public static final int video_player_title = 0x7f090080;
  public static final int video_player_top_bar = 0x7f09007e;
  public static final int video_view = 0x7f09007b;
  public static final int video_view_touch = 0x7f09007c;
  public static final int warning_frame = 0x7f090094;
  /**
   * wifi_play, wifi_play_switch, wifi_download and wifi_download_switch hold 0x73 to 0x76. Play
   * comes before download by value, the reverse of their name order.
   */
  public static final int wifi_download = 0x7f090075;
  public static final int wifi_download_switch = 0x7f090076;
  public static final int wifi_play = 0x7f090073;
  public static final int wifi_play_switch = 0x7f090074;
  public static final int withText = 0x7f09001c;
  /**
   * This wrap_content is an id entry, 0x7f090022. It differs from the platform's
   * ViewGroup.LayoutParams.WRAP_CONTENT size constant (-2), and the two are not interchangeable.
   */
  public static final int wrap_content = 0x7f090022;
  public static final int x = 0x7f09001d;
  public static final int y = 0x7f09001e;
  public static final int z = 0x7f09001f;
}
