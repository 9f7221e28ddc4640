/*
 * Holds one compile-time int constant per animation name, for code that passes an animation by
 * number; nothing here runs or keeps state. Every value shares the prefix 0x7f04, and the values
 * run without gaps from 0x7f040000 to 0x7f040028, one per field, in the same alphabetical order as
 * the names.
 */
package com.tencent.gamestation.control;

/**
 * Each field is static final and set from a literal, so Java copies the number into every class
 * that reads it, and a changed value only reaches those callers once they are recompiled.
 */
public final class R$anim {
    /**
     * Only the low 16 bits change from field to field: appstore_loading is entry 0 and
     * upgrade_point_anim, the last field, is entry 0x28, that is 40, giving 41 entries.
     */
    public static final int appstore_loading=0x7f040000;
    public static final int display_guid=0x7f040001;
    public static final int game_mode_loading_anim=0x7f040002;
    public static final int guide_0=0x7f040003;
    public static final int guide_1=0x7f040004;
    public static final int guide_2=0x7f040005;
    public static final int guide_3=0x7f040006;
    public static final int guide_4=0x7f040007;
    public static final int guide_5=0x7f040008;
    public static final int move_all_anim=0x7f040009;
    public static final int move_down_anim=0x7f04000a;
    public static final int move_left_anim=0x7f04000b;
    public static final int move_right_anim=0x7f04000c;
    public static final int move_up_anim=0x7f04000d;
    public static final int password_in_from_right=0x7f04000e;
    public static final int password_out_to_left=0x7f04000f;
    public static final int remote_operation_down=0x7f040010;
    public static final int remote_operation_frozen=0x7f040011;
    public static final int remote_operation_up=0x7f040012;
    public static final int scale_box_found=0x7f040013;
    public static final int scan_rotate_line=0x7f040014;
    public static final int scan_rotate_point=0x7f040015;
    public static final int shake_tips_hide_anim=0x7f040016;
    public static final int shake_tips_show_anim=0x7f040017;
    public static final int subview_show_anim=0x7f040018;
    public static final int sweet_error_frame_in=0x7f040019;
    public static final int sweet_error_x_in=0x7f04001a;
    public static final int sweet_modal_in=0x7f04001b;
    public static final int sweet_modal_out=0x7f04001c;
    public static final int sweet_success_bow_roate=0x7f04001d;
    public static final int sweet_success_mask_layout=0x7f04001e;
    public static final int trackpad_close_icon_hide_anim=0x7f04001f;
    public static final int trackpad_close_icon_show_anim=0x7f040020;
    public static final int trackpad_switch_icon_hide_anim=0x7f040021;
    public static final int trackpad_switch_icon_show_anim=0x7f040022;
    public static final int tv_off=0x7f040023;
    public static final int tv_on=0x7f040024;
    public static final int upgrade_bg_anim=0x7f040025;
    public static final int upgrade_box_anim=0x7f040026;
    public static final int upgrade_line_anim=0x7f040027;
    public static final int upgrade_point_anim=0x7f040028;
}
