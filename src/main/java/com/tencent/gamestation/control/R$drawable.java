/*
 * Gives each drawable name a fixed int resource ID in Android's 0xPPTTEEEE layout, where the high
 * byte 0x7f is the package and the next byte 0x02 is the type, so only the low 16 bits differ
 * between fields. The 451 constants are listed in name order, and their entry numbers run from
 * 0x0000 to 0x01c2 with no gaps, so each value is exactly one more than the field above it.
 * Nothing here runs: other code passes these ints to Android APIs that take a drawable resource
 * ID, and the platform looks them up in the app's packaged resources. Because every field is a
 * static final int, Java copies the value into each class that reads it.
 */
package com.tencent.gamestation.control;

/**
 * The class has only constant fields and no methods, so it holds no state. Because Java copies
 * constant values into the classes that use them, a changed number here reaches those classes only
 * when they are rebuilt too. Resource IDs can also differ between builds of the resource table, so
 * anything saved outside the app should record a drawable by name (for example through
 * Resources.getIdentifier) rather than by one of these raw ints.
 */
public final class R$drawable {
	public static final int a = 0x7f020000;
	/**
	 * The value splits into package 0x7f, type 0x02 and entry 0x0001, which is one past the field
	 * above. Every later value follows the same pattern, so the entry part of any field equals its
	 * position in this list counted from zero.
	 */
	public static final int ap_table_bg1 = 0x7f020001;
	public static final int ap_table_bg2 = 0x7f020002;
	/**
	 * The four app_*_selector entries take consecutive entry numbers 0x03 to 0x06, in the
	 * alphabetical order of their middle word: cancel, install, start, upgrade.
	 */
	public static final int app_cancel_selector = 0x7f020003;
	public static final int app_install_selector = 0x7f020004;
	public static final int app_start_selector = 0x7f020005;
	public static final int app_upgrade_selector = 0x7f020006;
	public static final int appstore_download_btn_bg = 0x7f020007;
	public static final int appstore_gray_button_background = 0x7f020008;
	public static final int appstore_green_button_background = 0x7f020009;
	public static final int appstore_loading_circle = 0x7f02000a;
	public static final int appstore_placed_app_icon = 0x7f02000b;
	public static final int appstore_placed_big_icon = 0x7f02000c;
	public static final int appstore_setting_scrollbar_thumb = 0x7f02000d;
	public static final int appstore_wallpaper_topic_indicator_dark = 0x7f02000e;
	public static final int appstore_wallpaper_topic_indicator_light = 0x7f02000f;
	public static final int b = 0x7f020010;
	/**
	 * The back_* entries come in normal/pressed pairs at adjacent entries. For example,
	 * back_bg_normal is 0x11 and back_bg_press is 0x12. The suffix is spelled "press" for back_bg
	 * and back but "pressed" for back_btn, so any lookup that builds a name as a string has to use
	 * the exact suffix for each family.
	 */
	public static final int back_bg_normal = 0x7f020011;
	public static final int back_bg_press = 0x7f020012;
	public static final int back_btn_normal = 0x7f020013;
	public static final int back_btn_pressed = 0x7f020014;
	public static final int back_btn_selector = 0x7f020015;
	public static final int back_icon_selector = 0x7f020016;
	public static final int back_normal = 0x7f020017;
	public static final int back_press = 0x7f020018;
	/**
	 * Each bluetooth device kind has a plain entry and a _press entry directly after it. The pairs
	 * run from computer at 0x19/0x1a to pointing at 0x25/0x26. So for all seven kinds, the pressed
	 * ID is the plain ID plus one, because "_press" always sorts right after the bare name.
	 */
	public static final int bluetooth_computer = 0x7f020019;
	public static final int bluetooth_computer_press = 0x7f02001a;
	public static final int bluetooth_handle = 0x7f02001b;
	public static final int bluetooth_handle_press = 0x7f02001c;
	public static final int bluetooth_headset = 0x7f02001d;
	public static final int bluetooth_headset_press = 0x7f02001e;
	public static final int bluetooth_imaging = 0x7f02001f;
	public static final int bluetooth_imaging_press = 0x7f020020;
	public static final int bluetooth_keyboard = 0x7f020021;
	public static final int bluetooth_keyboard_press = 0x7f020022;
	public static final int bluetooth_phone = 0x7f020023;
	public static final int bluetooth_phone_press = 0x7f020024;
	public static final int bluetooth_pointing = 0x7f020025;
	public static final int bluetooth_pointing_press = 0x7f020026;
	/**
	 * box and box_error are adjacent, as are device_box (0x43) and device_box_error (0x44). So a
	 * normal/error swap for either family moves by exactly one entry.
	 */
	public static final int box = 0x7f020027;
	public static final int box_error = 0x7f020028;
	public static final int box_logo_300 = 0x7f020029;
	public static final int boxsetting = 0x7f02002a;
	public static final int boxsetting_press = 0x7f02002b;
	public static final int btn_background_file = 0x7f02002c;
	public static final int btn_background_function = 0x7f02002d;
	public static final int btn_float = 0x7f02002e;
	public static final int btn_key = 0x7f02002f;
	public static final int btn_key_pressed = 0x7f020030;
	public static final int btn_ok_normal = 0x7f020031;
	public static final int btn_ok_press = 0x7f020032;
	public static final int btn_ok_selector = 0x7f020033;
	public static final int btn_selector = 0x7f020034;
	public static final int btn_upgrade_dowload_selector = 0x7f020035;
	public static final int btn_upgrade_selector = 0x7f020036;
	/**
	 * The checkbox_* states take four consecutive entries (0x37 to 0x3a). The separate "checked"
	 * entry at 0x3b sits right after them, while "uncheck" is far away at 0x1b0, so those two
	 * cannot be reached from each other by an offset.
	 */
	public static final int checkbox_normal = 0x7f020037;
	public static final int checkbox_off = 0x7f020038;
	public static final int checkbox_on = 0x7f020039;
	public static final int checkbox_selected = 0x7f02003a;
	public static final int checked = 0x7f02003b;
	public static final int circle_1 = 0x7f02003c;
	public static final int circle_background = 0x7f02003d;
	public static final int close_selector = 0x7f02003e;
	public static final int closed_normal = 0x7f02003f;
	public static final int closed_pressed = 0x7f020040;
	public static final int coach = 0x7f020041;
	public static final int default_icon = 0x7f020042;
	public static final int device_box = 0x7f020043;
	public static final int device_box_error = 0x7f020044;
	/**
	 * The three scan circles satisfy device_scan_circle_k = 0x7f020044 + k for k from 1 to 3. For
	 * example, k = 2 gives 0x7f020046. The scan line and point entries follow at 0x48 and 0x49.
	 */
	public static final int device_scan_circle_1 = 0x7f020045;
	public static final int device_scan_circle_2 = 0x7f020046;
	public static final int device_scan_circle_3 = 0x7f020047;
	public static final int device_scan_line = 0x7f020048;
	public static final int device_scan_point = 0x7f020049;
	public static final int devicelist_show = 0x7f02004a;
	/**
	 * Each arrow direction has three consecutive entries: the bare name, then _normal, then
	 * _press. The bare names start at 0x4b (down), 0x4e (left), 0x51 (right) and 0x54 (up), three
	 * apart. So for up, the normal entry is 0x55 and the press entry is 0x56.
	 */
	public static final int direction_down = 0x7f02004b;
	public static final int direction_down_normal = 0x7f02004c;
	public static final int direction_down_press = 0x7f02004d;
	public static final int direction_left = 0x7f02004e;
	public static final int direction_left_normal = 0x7f02004f;
	public static final int direction_left_press = 0x7f020050;
	public static final int direction_right = 0x7f020051;
	public static final int direction_right_normal = 0x7f020052;
	public static final int direction_right_press = 0x7f020053;
	public static final int direction_up = 0x7f020054;
	public static final int direction_up_normal = 0x7f020055;
	public static final int direction_up_press = 0x7f020056;
	public static final int directionbg = 0x7f020057;
	public static final int disaplay_bg = 0x7f020058;
	/**
	 * The numbered display entries satisfy display_k = 0x7f020059 + k for k from 0 to 4. For
	 * example, display_3 is 0x7f02005c. The entry named disaplay_bg sits just before them at 0x58,
	 * spelled as shown.
	 */
	public static final int display_0 = 0x7f020059;
	public static final int display_1 = 0x7f02005a;
	public static final int display_2 = 0x7f02005b;
	public static final int display_3 = 0x7f02005c;
	public static final int display_4 = 0x7f02005d;
	public static final int dot_normal = 0x7f02005e;
	public static final int doubleap_freshbtn_selector = 0x7f02005f;
	public static final int doubleap_icon_tick = 0x7f020060;
	public static final int doubleap_wifi = 0x7f020061;
	public static final int download_app_code = 0x7f020062;
	public static final int edit_bg_cancel = 0x7f020063;
	public static final int edit_bg_defualt = 0x7f020064;
	public static final int edit_bg_focused = 0x7f020065;
	public static final int edit_bg_selector = 0x7f020066;
	public static final int enter_icon_selector = 0x7f020067;
	public static final int enter_normal = 0x7f020068;
	public static final int enter_press = 0x7f020069;
	/**
	 * The fab_* entries are three adjacent IDs (0x6a to 0x6c). The mini and normal backgrounds
	 * differ by one.
	 */
	public static final int fab_bg_mini = 0x7f02006a;
	public static final int fab_bg_normal = 0x7f02006b;
	public static final int fab_label_background = 0x7f02006c;
	public static final int game_control_bg = 0x7f02006d;
	public static final int game_detail_download_progress = 0x7f02006e;
	public static final int game_detail_star_dark = 0x7f02006f;
	public static final int game_detail_star_light = 0x7f020070;
	public static final int game_detail_star_style = 0x7f020071;
	/**
	 * The sixteen loading frames use two-digit names and consecutive entries, so frame k has the
	 * ID 0x7f020071 + k. For example, frame 01 is 0x72 and frame 16 is 0x81. Building these names
	 * from a counter needs zero padding, "%02d", or the lookup misses frames 1 to 9.
	 */
	public static final int game_mode_loading01 = 0x7f020072;
	public static final int game_mode_loading02 = 0x7f020073;
	public static final int game_mode_loading03 = 0x7f020074;
	public static final int game_mode_loading04 = 0x7f020075;
	public static final int game_mode_loading05 = 0x7f020076;
	public static final int game_mode_loading06 = 0x7f020077;
	public static final int game_mode_loading07 = 0x7f020078;
	public static final int game_mode_loading08 = 0x7f020079;
	public static final int game_mode_loading09 = 0x7f02007a;
	public static final int game_mode_loading10 = 0x7f02007b;
	public static final int game_mode_loading11 = 0x7f02007c;
	public static final int game_mode_loading12 = 0x7f02007d;
	public static final int game_mode_loading13 = 0x7f02007e;
	public static final int game_mode_loading14 = 0x7f02007f;
	public static final int game_mode_loading15 = 0x7f020080;
	public static final int game_mode_loading16 = 0x7f020081;
	public static final int gridview_item_pressed_selector = 0x7f020082;
	/**
	 * The guide entries form six rows (first digit 0 to 5) of five columns (second digit 0 to 4),
	 * stored row by row. So guide_rc = 0x7f020083 + 5*r + c. Worked check: guide_54 gives 0x83 +
	 * 25 + 4 = 0xa0, which matches the last field of the group.
	 */
	public static final int guide_00 = 0x7f020083;
	public static final int guide_01 = 0x7f020084;
	public static final int guide_02 = 0x7f020085;
	public static final int guide_03 = 0x7f020086;
	public static final int guide_04 = 0x7f020087;
	public static final int guide_10 = 0x7f020088;
	public static final int guide_11 = 0x7f020089;
	public static final int guide_12 = 0x7f02008a;
	public static final int guide_13 = 0x7f02008b;
	public static final int guide_14 = 0x7f02008c;
	public static final int guide_20 = 0x7f02008d;
	public static final int guide_21 = 0x7f02008e;
	public static final int guide_22 = 0x7f02008f;
	public static final int guide_23 = 0x7f020090;
	public static final int guide_24 = 0x7f020091;
	public static final int guide_30 = 0x7f020092;
	public static final int guide_31 = 0x7f020093;
	public static final int guide_32 = 0x7f020094;
	public static final int guide_33 = 0x7f020095;
	public static final int guide_34 = 0x7f020096;
	public static final int guide_40 = 0x7f020097;
	public static final int guide_41 = 0x7f020098;
	public static final int guide_42 = 0x7f020099;
	public static final int guide_43 = 0x7f02009a;
	public static final int guide_44 = 0x7f02009b;
	public static final int guide_50 = 0x7f02009c;
	public static final int guide_51 = 0x7f02009d;
	public static final int guide_52 = 0x7f02009e;
	public static final int guide_53 = 0x7f02009f;
	public static final int guide_54 = 0x7f0200a0;
	/**
	 * home_normal and home_pressed are adjacent. The suffix here is "pressed", not the "press"
	 * used by most other pairs in this list.
	 */
	public static final int home_normal = 0x7f0200a1;
	public static final int home_pressed = 0x7f0200a2;
	public static final int ic_action_refresh_dark = 0x7f0200a3;
	public static final int ic_action_select_all_dark = 0x7f0200a4;
	public static final int ic_bt_network_pan = 0x7f0200a5;
	public static final int ic_discovery_bluetooth = 0x7f0200a6;
	public static final int ic_discovery_bluetooth_invisable = 0x7f0200a7;
	public static final int ic_discovery_wifi = 0x7f0200a8;
	/**
	 * ic_launcher has entry 0xa9, which is 169. That matches its position in this list counting
	 * the first field as zero, as the no-gap ordering requires.
	 */
	public static final int ic_launcher = 0x7f0200a9;
	public static final int icon_accessibility = 0x7f0200aa;
	public static final int icon_bluetooth = 0x7f0200ab;
	public static final int icon_disconnect = 0x7f0200ac;
	public static final int icon_feedback = 0x7f0200ad;
	public static final int icon_internet = 0x7f0200ae;
	public static final int icon_mini = 0x7f0200af;
	public static final int icon_qdcode = 0x7f0200b0;
	public static final int icon_setting = 0x7f0200b1;
	public static final int icon_sound = 0x7f0200b2;
	/**
	 * The trackpad icons include a plain and a _3x variant, with icon_trackpad_press_3x last.
	 * Because of name order, icon_trackpad_btn sits between the _3x and _press_3x entries, so
	 * those two are not adjacent.
	 */
	public static final int icon_trackpad = 0x7f0200b3;
	public static final int icon_trackpad_3x = 0x7f0200b4;
	public static final int icon_trackpad_btn = 0x7f0200b5;
	public static final int icon_trackpad_press_3x = 0x7f0200b6;
	public static final int icon_videoout = 0x7f0200b7;
	public static final int icon_volume = 0x7f0200b8;
	/**
	 * icon_volumeh and icon_volumel are each followed directly by their _press entry (0xb9/0xba
	 * and 0xbb/0xbc). The bare icon_volume at 0xb8 comes just before the pair.
	 */
	public static final int icon_volumeh = 0x7f0200b9;
	public static final int icon_volumeh_press = 0x7f0200ba;
	public static final int icon_volumel = 0x7f0200bb;
	public static final int icon_volumel_press = 0x7f0200bc;
	public static final int input = 0x7f0200bd;
	public static final int item_selected = 0x7f0200be;
	public static final int item_selector = 0x7f0200bf;
	public static final int item_setting_divider = 0x7f0200c0;
	public static final int item_setting_selector = 0x7f0200c1;
	/**
	 * The joystick button and its pressed form are adjacent (0xc2/0xc3). The inner and outer stick
	 * entries follow, in that order.
	 */
	public static final int joystick_btn = 0x7f0200c2;
	public static final int joystick_btn_press = 0x7f0200c3;
	public static final int joystick_stick_inner = 0x7f0200c4;
	public static final int joystick_stick_outer = 0x7f0200c5;
	/**
	 * less_normal and less_press are adjacent at 0xc6/0xc7. The matching plus_normal and
	 * plus_press pair sits much later at 0x135/0x136, so the two sets are not offsets of each
	 * other.
	 */
	public static final int less_normal = 0x7f0200c6;
	public static final int less_press = 0x7f0200c7;
	public static final int loading = 0x7f0200c8;
	public static final int local_app = 0x7f0200c9;
	public static final int login_go = 0x7f0200ca;
	public static final int login_icon = 0x7f0200cb;
	public static final int logo = 0x7f0200cc;
	public static final int logo_daisy = 0x7f0200cd;
	public static final int market = 0x7f0200ce;
	public static final int market_hot_app = 0x7f0200cf;
	public static final int market_menu = 0x7f0200d0;
	public static final int market_new_app = 0x7f0200d1;
	public static final int market_press = 0x7f0200d2;
	public static final int market_recommend_app = 0x7f0200d3;
	/**
	 * The md__ names contain a double underscore, which is part of the name. Any lookup by string
	 * must keep both underscore characters.
	 */
	public static final int md__category_background = 0x7f0200d4;
	public static final int md__list_focused_holo = 0x7f0200d5;
	public static final int md__list_longpressed_holo = 0x7f0200d6;
	public static final int md__list_pressed_holo_dark = 0x7f0200d7;
	public static final int md__list_selector_background_transition_holo_dark = 0x7f0200d8;
	public static final int md__list_selector_disabled_holo_dark = 0x7f0200d9;
	public static final int menu_btn_selector = 0x7f0200da;
	/**
	 * The menu_icon_* entries run from 0xdb to 0xe7, thirteen in a row including the bare
	 * menu_icon. Their order is alphabetical by the word after the prefix, not the order a menu
	 * might show them in.
	 */
	public static final int menu_icon = 0x7f0200db;
	public static final int menu_icon_about = 0x7f0200dc;
	public static final int menu_icon_account = 0x7f0200dd;
	public static final int menu_icon_connect = 0x7f0200de;
	public static final int menu_icon_device = 0x7f0200df;
	public static final int menu_icon_help = 0x7f0200e0;
	public static final int menu_icon_language = 0x7f0200e1;
	public static final int menu_icon_market = 0x7f0200e2;
	public static final int menu_icon_quit = 0x7f0200e3;
	public static final int menu_icon_trackpad = 0x7f0200e4;
	public static final int menu_icon_upgrade = 0x7f0200e5;
	public static final int menu_icon_video_output = 0x7f0200e6;
	public static final int menu_icon_volume = 0x7f0200e7;
	/**
	 * menu_more_* and menu_* use the order normal, press, selector for their entries, for example
	 * menu_more at 0xe8, 0xe9, 0xea. The menubar_back group follows the same pattern at 0xed to
	 * 0xef.
	 */
	public static final int menu_more_normal = 0x7f0200e8;
	public static final int menu_more_press = 0x7f0200e9;
	public static final int menu_more_selector = 0x7f0200ea;
	public static final int menu_normal = 0x7f0200eb;
	public static final int menu_press = 0x7f0200ec;
	public static final int menubar_back = 0x7f0200ed;
	public static final int menubar_back_press = 0x7f0200ee;
	public static final int menubar_back_selector = 0x7f0200ef;
	public static final int menubar_background = 0x7f0200f0;
	public static final int menubar_volume_down_selector = 0x7f0200f1;
	public static final int menubar_volume_up_selector = 0x7f0200f2;
	public static final int mini_box = 0x7f0200f3;
	/**
	 * The minipopup entries use the suffixes normal, pressed and selector at 0xf4 to 0xf6.
	 */
	public static final int minipopup_normal = 0x7f0200f4;
	public static final int minipopup_pressed = 0x7f0200f5;
	public static final int minipopup_selector = 0x7f0200f6;
	public static final int ministation_logo = 0x7f0200f7;
	/**
	 * motion_back, motion_home and motion_menu each take normal, press and selector in that order.
	 * The motion arrows repeat the direction_* layout of a bare name, then _normal, then _press,
	 * starting at down 0xfb, left 0x101, right 0x10a and up 0x10d. Because motion_home,
	 * motion_logo and motion_menu sort between left and right, and motion_pad_home sorts between
	 * menu and right, the arrow groups are not evenly spaced.
	 */
	public static final int motion_back_normal = 0x7f0200f8;
	public static final int motion_back_press = 0x7f0200f9;
	public static final int motion_back_selector = 0x7f0200fa;
	public static final int motion_down = 0x7f0200fb;
	public static final int motion_down_normal = 0x7f0200fc;
	public static final int motion_down_press = 0x7f0200fd;
	public static final int motion_home_normal = 0x7f0200fe;
	public static final int motion_home_press = 0x7f0200ff;
	public static final int motion_home_selector = 0x7f020100;
	public static final int motion_left = 0x7f020101;
	public static final int motion_left_normal = 0x7f020102;
	public static final int motion_left_press = 0x7f020103;
	public static final int motion_logo = 0x7f020104;
	public static final int motion_menu_normal = 0x7f020105;
	public static final int motion_menu_press = 0x7f020106;
	public static final int motion_menu_selector = 0x7f020107;
	/**
	 * motion_pad_home has only normal and press entries, 0x108 and 0x109, with no selector entry
	 * after them.
	 */
	public static final int motion_pad_home_normal = 0x7f020108;
	public static final int motion_pad_home_press = 0x7f020109;
	public static final int motion_right = 0x7f02010a;
	public static final int motion_right_normal = 0x7f02010b;
	public static final int motion_right_press = 0x7f02010c;
	public static final int motion_up = 0x7f02010d;
	public static final int motion_up_normal = 0x7f02010e;
	public static final int motion_up_press = 0x7f02010f;
	/**
	 * The move_* frames are four runs of seven entries (00 to 06), in the order down 0x110, left
	 * 0x117, right 0x11e, up 0x125. So move_<dir>NN = run start + NN. For example, move_left06 is
	 * 0x117 + 6 = 0x11d.
	 */
	public static final int move_down00 = 0x7f020110;
	public static final int move_down01 = 0x7f020111;
	public static final int move_down02 = 0x7f020112;
	public static final int move_down03 = 0x7f020113;
	public static final int move_down04 = 0x7f020114;
	public static final int move_down05 = 0x7f020115;
	public static final int move_down06 = 0x7f020116;
	public static final int move_left00 = 0x7f020117;
	public static final int move_left01 = 0x7f020118;
	public static final int move_left02 = 0x7f020119;
	public static final int move_left03 = 0x7f02011a;
	public static final int move_left04 = 0x7f02011b;
	public static final int move_left05 = 0x7f02011c;
	public static final int move_left06 = 0x7f02011d;
	public static final int move_right00 = 0x7f02011e;
	public static final int move_right01 = 0x7f02011f;
	public static final int move_right02 = 0x7f020120;
	public static final int move_right03 = 0x7f020121;
	public static final int move_right04 = 0x7f020122;
	public static final int move_right05 = 0x7f020123;
	public static final int move_right06 = 0x7f020124;
	public static final int move_up00 = 0x7f020125;
	public static final int move_up01 = 0x7f020126;
	public static final int move_up02 = 0x7f020127;
	public static final int move_up03 = 0x7f020128;
	public static final int move_up04 = 0x7f020129;
	public static final int move_up05 = 0x7f02012a;
	public static final int move_up06 = 0x7f02012b;
	public static final int multi = 0x7f02012c;
	/**
	 * The ofm_* names are used as they stand. The three icons sit at consecutive entries 0x12d to
	 * 0x12f.
	 */
	public static final int ofm_card_icon = 0x7f02012d;
	public static final int ofm_collect_icon = 0x7f02012e;
	public static final int ofm_setting_icon = 0x7f02012f;
	/**
	 * The oobe_* entries are adjacent. oobe_loading and oobe_loading_rotate are consecutive
	 * (0x131/0x132), which matches the scan_loading and scan_loading_rotate layout further down.
	 */
	public static final int oobe_icon_wifi = 0x7f020130;
	public static final int oobe_loading = 0x7f020131;
	public static final int oobe_loading_rotate = 0x7f020132;
	public static final int pic_landscape = 0x7f020133;
	public static final int pic_portrait = 0x7f020134;
	public static final int plus_normal = 0x7f020135;
	public static final int plus_press = 0x7f020136;
	public static final int point_2x = 0x7f020137;
	public static final int popup_icon_lock = 0x7f020138;
	public static final int popup_icon_user = 0x7f020139;
	public static final int quit = 0x7f02013a;
	public static final int quit_press = 0x7f02013b;
	public static final int rectangle2 = 0x7f02013c;
	/**
	 * The remoteinput_* entries mix normal/pressed pairs with a line entry and two selector
	 * entries. They are adjacent only in name order, from 0x13d to 0x143.
	 */
	public static final int remoteinput_back_selector = 0x7f02013d;
	public static final int remoteinput_bkg_normal = 0x7f02013e;
	public static final int remoteinput_bkg_pressed = 0x7f02013f;
	public static final int remoteinput_edit_normal = 0x7f020140;
	public static final int remoteinput_edit_pressed = 0x7f020141;
	public static final int remoteinput_line = 0x7f020142;
	public static final int remoteinput_selector_edit = 0x7f020143;
	/**
	 * The fifteen render frames satisfy render_k = 0x7f020143 + k for k from 1 to 15. For example,
	 * render_15 is 0x152, the last of the run. Names use two digits, so a counter needs zero
	 * padding.
	 */
	public static final int render_01 = 0x7f020144;
	public static final int render_02 = 0x7f020145;
	public static final int render_03 = 0x7f020146;
	public static final int render_04 = 0x7f020147;
	public static final int render_05 = 0x7f020148;
	public static final int render_06 = 0x7f020149;
	public static final int render_07 = 0x7f02014a;
	public static final int render_08 = 0x7f02014b;
	public static final int render_09 = 0x7f02014c;
	public static final int render_10 = 0x7f02014d;
	public static final int render_11 = 0x7f02014e;
	public static final int render_12 = 0x7f02014f;
	public static final int render_13 = 0x7f020150;
	public static final int render_14 = 0x7f020151;
	public static final int render_15 = 0x7f020152;
	public static final int rotate_scan_dot = 0x7f020153;
	public static final int rotate_scan_line = 0x7f020154;
	public static final int savepwd_icon_selector = 0x7f020155;
	/**
	 * The four scan backgrounds satisfy scan_bg_k = 0x7f020155 + k. For example, scan_bg_4 is
	 * 0x159. The scan_loading entries start right after them.
	 */
	public static final int scan_bg_1 = 0x7f020156;
	public static final int scan_bg_2 = 0x7f020157;
	public static final int scan_bg_3 = 0x7f020158;
	public static final int scan_bg_4 = 0x7f020159;
	public static final int scan_loading = 0x7f02015a;
	public static final int scan_loading_bg = 0x7f02015b;
	public static final int scan_loading_rotate = 0x7f02015c;
	public static final int scan_logo = 0x7f02015d;
	public static final int scan_wifi = 0x7f02015e;
	public static final int scanning = 0x7f02015f;
	public static final int screen_checkbox_styler = 0x7f020160;
	public static final int search = 0x7f020161;
	public static final int seeall = 0x7f020162;
	/**
	 * The seekbar_* pieces take four adjacent entries, 0x163 to 0x166. setting_seekbar_style
	 * follows at 0x167.
	 */
	public static final int seekbar_progress_bg = 0x7f020163;
	public static final int seekbar_progress_first = 0x7f020164;
	public static final int seekbar_thumb = 0x7f020165;
	public static final int seekbar_thumb_default = 0x7f020166;
	public static final int setting_seekbar_style = 0x7f020167;
	public static final int shadow_1 = 0x7f020168;
	public static final int shadow_bottom = 0x7f020169;
	public static final int shadow_top = 0x7f02016a;
	/**
	 * shake_button takes normal, press and selector at 0x16b to 0x16d. The checkbox selector and
	 * the phone tips image come next.
	 */
	public static final int shake_button_normal = 0x7f02016b;
	public static final int shake_button_press = 0x7f02016c;
	public static final int shake_button_selector = 0x7f02016d;
	public static final int shake_checkbox_selector = 0x7f02016e;
	public static final int shake_tips_phone = 0x7f02016f;
	/**
	 * The five splash frames satisfy splash_k = 0x7f02016f + k for k from 1 to 5. splash_bg comes
	 * directly after splash_05 at 0x175, so a frame loop must stop at 5 to avoid picking it up.
	 */
	public static final int splash_01 = 0x7f020170;
	public static final int splash_02 = 0x7f020171;
	public static final int splash_03 = 0x7f020172;
	public static final int splash_04 = 0x7f020173;
	public static final int splash_05 = 0x7f020174;
	public static final int splash_bg = 0x7f020175;
	/**
	 * The sweet_* entries hold ten dialog pieces at 0x176 to 0x17f. Their order is alphabetical,
	 * so button backgrounds and icon parts are interleaved.
	 */
	public static final int sweet_blue_button_background = 0x7f020176;
	public static final int sweet_dialog_background = 0x7f020177;
	public static final int sweet_error_center_x = 0x7f020178;
	public static final int sweet_error_circle = 0x7f020179;
	public static final int sweet_gray_button_background = 0x7f02017a;
	public static final int sweet_red_button_background = 0x7f02017b;
	public static final int sweet_success_bow = 0x7f02017c;
	public static final int sweet_success_circle = 0x7f02017d;
	public static final int sweet_warning_circle = 0x7f02017e;
	public static final int sweet_warning_sigh = 0x7f02017f;
	public static final int switch_checkbox_styler = 0x7f020180;
	public static final int switch_menu_bar_styler = 0x7f020181;
	/**
	 * In both switch pairs the _off name sorts before _on. So the on ID is the off ID plus one:
	 * 0x182 and 0x183, then 0x184 and 0x185.
	 */
	public static final int switch_off = 0x7f020182;
	public static final int switch_on = 0x7f020183;
	public static final int switchbtn_off = 0x7f020184;
	public static final int switchbtn_on = 0x7f020185;
	public static final int touch_pad_logo = 0x7f020186;
	public static final int touch_pad_logo_1 = 0x7f020187;
	public static final int touch_point = 0x7f020188;
	public static final int touch_screen_bg = 0x7f020189;
	public static final int touch_screen_logo = 0x7f02018a;
	/**
	 * The trackpad_* family is the largest run here, from 0x18b to 0x1af, and it mixes
	 * backgrounds, selectors and menu parts. Its sub-groups share no common stride.
	 */
	public static final int trackpad_appstore_selector = 0x7f02018b;
	public static final int trackpad_back_selector = 0x7f02018c;
	public static final int trackpad_background = 0x7f02018d;
	public static final int trackpad_bg = 0x7f02018e;
	public static final int trackpad_bottom_bg = 0x7f02018f;
	public static final int trackpad_close = 0x7f020190;
	public static final int trackpad_home_selector = 0x7f020191;
	public static final int trackpad_item_selected = 0x7f020192;
	public static final int trackpad_logo = 0x7f020193;
	public static final int trackpad_menu_cast_screen_selector = 0x7f020194;
	/**
	 * Within trackpad_menu_*, the close and mirror entries have only normal and press. market,
	 * menu and setting each have four entries: bare, normal, press, selector. For example, market
	 * takes 0x198 to 0x19b.
	 */
	public static final int trackpad_menu_close_normal = 0x7f020195;
	public static final int trackpad_menu_close_press = 0x7f020196;
	public static final int trackpad_menu_m_selector = 0x7f020197;
	public static final int trackpad_menu_market = 0x7f020198;
	public static final int trackpad_menu_market_normal = 0x7f020199;
	public static final int trackpad_menu_market_press = 0x7f02019a;
	public static final int trackpad_menu_market_selector = 0x7f02019b;
	public static final int trackpad_menu_menu = 0x7f02019c;
	public static final int trackpad_menu_menu_normal = 0x7f02019d;
	public static final int trackpad_menu_menu_press = 0x7f02019e;
	public static final int trackpad_menu_menu_selector = 0x7f02019f;
	public static final int trackpad_menu_mirror_normal = 0x7f0201a0;
	public static final int trackpad_menu_mirror_press = 0x7f0201a1;
	public static final int trackpad_menu_normal = 0x7f0201a2;
	public static final int trackpad_menu_press = 0x7f0201a3;
	public static final int trackpad_menu_setting = 0x7f0201a4;
	public static final int trackpad_menu_setting_normal = 0x7f0201a5;
	public static final int trackpad_menu_setting_press = 0x7f0201a6;
	public static final int trackpad_menu_setting_selector = 0x7f0201a7;
	public static final int trackpad_menu_to_trackpad_selector = 0x7f0201a8;
	public static final int trackpad_night_bg = 0x7f0201a9;
	public static final int trackpad_quit_selector = 0x7f0201aa;
	public static final int trackpad_setting_selector = 0x7f0201ab;
	public static final int trackpad_switch = 0x7f0201ac;
	public static final int trackpad_trackpad_selector = 0x7f0201ad;
	public static final int trackpadsetting = 0x7f0201ae;
	public static final int trackpadsetting_press = 0x7f0201af;
	/**
	 * uncheck at 0x1b0 and checked at 0x3b are far apart. Any code that flips between them must
	 * name both constants rather than derive one from the other.
	 */
	public static final int uncheck = 0x7f0201b0;
	public static final int update_dot = 0x7f0201b1;
	public static final int update_tips = 0x7f0201b2;
	public static final int updating_tips = 0x7f0201b3;
	/**
	 * The upgrade_loading* entries run from 0x1b4 to 0x1b9, with the bare name first and then bg,
	 * box, line, point and progress in name order.
	 */
	public static final int upgrade_loading = 0x7f0201b4;
	public static final int upgrade_loading_bg = 0x7f0201b5;
	public static final int upgrade_loading_box = 0x7f0201b6;
	public static final int upgrade_loading_line = 0x7f0201b7;
	public static final int upgrade_loading_point = 0x7f0201b8;
	public static final int upgrade_loading_progress = 0x7f0201b9;
	public static final int upgrade_smile = 0x7f0201ba;
	public static final int user_icon = 0x7f0201bb;
	/**
	 * volume_less and volume_plus are adjacent at 0x1bc/0x1bd. They are separate from the menubar
	 * and icon_volume entries above.
	 */
	public static final int volume_less = 0x7f0201bc;
	public static final int volume_plus = 0x7f0201bd;
	public static final int wifi = 0x7f0201be;
	public static final int x = 0x7f0201bf;
	public static final int y = 0x7f0201c0;
	/**
	 * The zoom selectors close the list. zoom_plus_selector has entry 0x1c2, which is 450,
	 * confirming 451 consecutive entries counted from zero.
	 */
	public static final int zoom_less_selector = 0x7f0201c1;
	public static final int zoom_plus_selector = 0x7f0201c2;
}
