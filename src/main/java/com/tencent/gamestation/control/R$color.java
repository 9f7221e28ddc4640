/*
 * Holds int ids for named colours: text shades, button states (normal, pressed, disabled),
 * progress and seekbar colours, backgrounds and a few widget-specific entries. Every value starts
 * with 0x7f09, and the set fills 0x7f090000 through 0x7f09005e with no gaps or repeats, 95 ids.
 * Several neighbouring pairs are declared in the opposite order to their numbers. The class does
 * no work; each field is a literal constant.
 */
package com.tencent.gamestation.control;

/**
 * As static final literals these ids are copied into each reading class at compile time, so
 * readers must be rebuilt before an edited value takes effect in them.
 */
public final class R$color {
    public static final int rippelColor=0x7f090000;
    public static final int text_1=0x7f090001;
    public static final int text_2=0x7f090002;
    public static final int text_3=0x7f090003;
    public static final int text_4=0x7f090004;
    public static final int text_5=0x7f090005;
    public static final int text_6=0x7f090006;
    /**
     * Each btn_N group takes three consecutive ids in the order normal, pressed, disable; for
     * btn_1 that is 0x07, 0x08 and 0x09, and btn_5 ends at 0x15.
     */
    public static final int btn_1_normal=0x7f090007;
    public static final int btn_1_pressed=0x7f090008;
    public static final int btn_1_disable=0x7f090009;
    public static final int btn_2_normal=0x7f09000a;
    public static final int btn_2_pressed=0x7f09000b;
    public static final int btn_2_disable=0x7f09000c;
    public static final int btn_3_normal=0x7f09000d;
    public static final int btn_3_pressed=0x7f09000e;
    public static final int btn_3_disable=0x7f09000f;
    public static final int btn_4_normal=0x7f090010;
    public static final int btn_4_pressed=0x7f090011;
    public static final int btn_4_disable=0x7f090012;
    public static final int btn_5_normal=0x7f090013;
    public static final int btn_5_pressed=0x7f090014;
    public static final int btn_5_disable=0x7f090015;
    public static final int progress_1_progress=0x7f090016;
    public static final int progress_1_bg=0x7f090017;
    public static final int progress_2_progress=0x7f090018;
    public static final int progress_2_bg=0x7f090019;
    public static final int seekbar_1_progress=0x7f09001a;
    public static final int seekbar_1_bg=0x7f09001b;
    public static final int item_1_normal=0x7f09001c;
    public static final int item_1_pressed=0x7f09001d;
    /**
     * float_transparent is 0x1e, and the next id, 0x1f, goes to sweet_dialog_bg_color, which is
     * declared after button_text_color at 0x20.
     */
    public static final int float_transparent=0x7f09001e;
    public static final int button_text_color=0x7f090020;
    public static final int sweet_dialog_bg_color=0x7f09001f;
    /**
     * The blue pair holds 0x23 and 0x24, the gray pair declared after it holds the lower 0x21 and
     * 0x22, and the red pair resumes at 0x25, so the numeric order runs gray, blue, red.
     */
    public static final int blue_btn_bg_color=0x7f090023;
    public static final int blue_btn_bg_pressed_color=0x7f090024;
    public static final int gray_btn_bg_color=0x7f090021;
    public static final int gray_btn_bg_pressed_color=0x7f090022;
    public static final int red_btn_bg_color=0x7f090025;
    public static final int red_btn_bg_pressed_color=0x7f090026;
    public static final int error_stroke_color=0x7f090027;
    public static final int success_stroke_color=0x7f090028;
    public static final int trans_success_stroke_color=0x7f090029;
    public static final int warning_stroke_color=0x7f09002a;
    public static final int light_white=0x7f09002b;
    public static final int title_text=0x7f09002c;
    public static final int blue_bg_1=0x7f09002d;
    public static final int blue_bg_2=0x7f09002e;
    /**
     * common_title_bg (0x30) and splash_bg (0x2f) are swapped relative to their numbers, as are
     * confirm_bg and cancel_bg at 0x38 and 0x37, and first_progress_bg and secondary_progress_bg
     * at 0x3d and 0x3c.
     */
    public static final int common_title_bg=0x7f090030;
    public static final int splash_bg=0x7f09002f;
    public static final int gray_bg=0x7f090031;
    public static final int white_bg=0x7f090032;
    public static final int white_text=0x7f090033;
    public static final int gray_text=0x7f090034;
    public static final int black_text=0x7f090035;
    public static final int blue_text=0x7f090036;
    public static final int confirm_bg=0x7f090038;
    public static final int cancel_bg=0x7f090037;
    public static final int circular_first_progress_bg=0x7f090039;
    public static final int circular_secondary_progress_bg=0x7f09003a;
    public static final int divider_bg=0x7f09003b;
    public static final int first_progress_bg=0x7f09003d;
    public static final int secondary_progress_bg=0x7f09003c;
    public static final int item_normal_bg=0x7f09003e;
    public static final int item_pressed_bg=0x7f09003f;
    public static final int btn_normal_bg=0x7f090040;
    public static final int btn_pressed_bg=0x7f090041;
    public static final int btn_disable_bg=0x7f090042;
    public static final int doubleap_btn_normal_bg=0x7f090043;
    public static final int app_install_btn_normal_bg=0x7f090044;
    public static final int app_install_btn_pressed_bg=0x7f090045;
    public static final int app_uninstall_btn_normal_bg=0x7f090046;
    public static final int app_uninstall_btn_pressed_bg=0x7f090047;
    public static final int app_start_btn_normal_bg=0x7f090048;
    public static final int app_start_btn_pressed_bg=0x7f090049;
    public static final int app_cancel_btn_normal_bg=0x7f09004a;
    public static final int app_cancel_btn_pressed_bg=0x7f09004b;
    /**
     * appstore_tab_title_bg is 0x4e, above the two ids declared after it at 0x4c and 0x4d.
     */
    public static final int appstore_tab_title_bg=0x7f09004e;
    public static final int material_blue_500=0x7f09004c;
    public static final int appstore_base_item_divider_color=0x7f09004d;
    public static final int default_circle_indicator_page_color=0x7f09004f;
    public static final int default_circle_indicator_fill_color=0x7f090050;
    public static final int default_circle_indicator_stroke_color=0x7f090051;
    public static final int drop_down_list_footer_font_color=0x7f090052;
    public static final int trackpad_bg=0x7f090053;
    public static final int md__defaultBackground=0x7f090054;
    public static final int md__transparent=0x7f090055;
    public static final int transparent_background=0x7f090056;
    public static final int default_normal=0x7f090057;
    public static final int default_pressed=0x7f090058;
    public static final int default_disabled=0x7f090059;
    /**
     * white_pressed at 0x5b is declared before white at 0x5a, and trackpad_text_color at 0x5e is
     * the highest colour id.
     */
    public static final int white_pressed=0x7f09005b;
    public static final int white=0x7f09005a;
    public static final int half_black=0x7f09005c;
    public static final int black_semi_transparent=0x7f09005d;
    public static final int trackpad_text_color=0x7f09005e;
}
