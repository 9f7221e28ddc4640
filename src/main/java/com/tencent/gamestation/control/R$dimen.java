/*
 * Holds int ids for named dimensions such as margins, text sizes, item and button sizes and
 * floating-button measurements. Every value has the prefix 0x7f06, and the values rise by one per
 * field in declaration order, from 0x7f060000 to 0x7f060087: 136 ids with no gaps or repeats. The
 * class holds no state and runs no code; each field is a literal constant.
 */
package com.tencent.gamestation.control;

/**
 * Being static final literals, these ids are compiled into every class that reads them, so an
 * edited value reaches a reader only once that reader is recompiled.
 */
public final class R$dimen {
    /**
     * The three wallpaper topic view indicator paddings take the first ids, 0x00 to 0x02; deleting
     * a field would not renumber the rest, since each field carries its own literal.
     */
    public static final int wallpaper_topicview_indicator_padding_horizontal=0x7f060000;
    public static final int wallpaper_topicview_indicator_padding_vertical=0x7f060001;
    public static final int wallpaper_topicview_indicator_padding_gap=0x7f060002;
    public static final int splashLoadingTextSize=0x7f060003;
    public static final int appstore_banner_height=0x7f060004;
    public static final int launcher_setting_version_btn_height=0x7f060005;
    public static final int launcher_setting_version_btn_margin_bottom=0x7f060006;
    public static final int launcher_setting_version_group_margin_horizon=0x7f060007;
    public static final int launcher_setting_version_text_version_size=0x7f060008;
    public static final int appstore_normal_item_icon_size=0x7f060009;
    public static final int appstore_base_item_name_marginLeft=0x7f06000a;
    public static final int appstore_normal_item_name_textSize=0x7f06000b;
    public static final int appstore_normal_item_desc_marginTop=0x7f06000c;
    public static final int appstore_normal_item_desc_textSize=0x7f06000d;
    public static final int game_detail_fragment_rating_height=0x7f06000e;
    public static final int appstore_detail_snapshot_width=0x7f06000f;
    public static final int appstore_detail_snapshot_height=0x7f060010;
    public static final int appstore_detail_snapshot_margin=0x7f060011;
    public static final int appstore_normal_item_height=0x7f060012;
    public static final int appstore_base_item_icon_marginLeft=0x7f060013;
    public static final int appstore_normal_item_name_marginTop=0x7f060014;
    public static final int appstore_normal_item_download_width=0x7f060015;
    public static final int appstore_normal_item_download_height=0x7f060016;
    public static final int appstore_normal_item_download_textSize=0x7f060017;
    public static final int base_tab_list_line_height=0x7f060018;
    public static final int default_circle_indicator_stroke_width=0x7f060019;
    public static final int default_circle_indicator_radius=0x7f06001a;
    /**
     * text_0 to text_6 take seven consecutive ids, 0x1b to 0x21. They share the names text_1 to
     * text_6 with the colour ids, but each class has its own prefix, so text_1 here is 0x7f06001c
     * while the colour text_1 is 0x7f090001.
     */
    public static final int text_0=0x7f06001b;
    public static final int text_1=0x7f06001c;
    public static final int text_2=0x7f06001d;
    public static final int text_3=0x7f06001e;
    public static final int text_4=0x7f06001f;
    public static final int text_5=0x7f060020;
    public static final int text_6=0x7f060021;
    /**
     * The number in a margin name is not an offset: margin_8 is 0x7f060029 and margin_10 follows
     * directly at 0x7f06002a because no margin_9 is declared, so an id cannot be computed from a
     * name suffix.
     */
    public static final int margin_1=0x7f060022;
    public static final int margin_2=0x7f060023;
    public static final int margin_3=0x7f060024;
    public static final int margin_4=0x7f060025;
    public static final int margin_5=0x7f060026;
    public static final int margin_6=0x7f060027;
    public static final int margin_7=0x7f060028;
    public static final int margin_8=0x7f060029;
    public static final int margin_10=0x7f06002a;
    public static final int margin_11=0x7f06002b;
    public static final int margin_12=0x7f06002c;
    public static final int margin_13=0x7f06002d;
    public static final int margin_14=0x7f06002e;
    public static final int margin_15=0x7f06002f;
    public static final int margin_16=0x7f060030;
    public static final int margin_17=0x7f060031;
    public static final int margin_18=0x7f060032;
    public static final int margin_19=0x7f060033;
    public static final int margin_20=0x7f060034;
    public static final int margin_21=0x7f060035;
    public static final int margin_22=0x7f060036;
    public static final int margin_23=0x7f060037;
    /**
     * Each btn_N size pair is width then height, so btn_1 takes 0x38 and 0x39 and btn_3 ends at
     * 0x3d.
     */
    public static final int btn_1_width=0x7f060038;
    public static final int btn_1_height=0x7f060039;
    public static final int btn_2_width=0x7f06003a;
    public static final int btn_2_height=0x7f06003b;
    public static final int btn_3_width=0x7f06003c;
    public static final int btn_3_height=0x7f06003d;
    public static final int activity_horizontal_margin=0x7f06003e;
    public static final int activity_vertical_margin=0x7f06003f;
    /**
     * text_size_N is 0x7f060040 plus N for N from 0 to 9. text_dp_size_1 to text_dp_size_15 follow
     * at 0x4a to 0x58, so text_dp_size_N is 0x7f060049 plus N; for N = 1 that gives 0x7f06004a.
     */
    public static final int text_size_0=0x7f060040;
    public static final int text_size_1=0x7f060041;
    public static final int text_size_2=0x7f060042;
    public static final int text_size_3=0x7f060043;
    public static final int text_size_4=0x7f060044;
    public static final int text_size_5=0x7f060045;
    public static final int text_size_6=0x7f060046;
    public static final int text_size_7=0x7f060047;
    public static final int text_size_8=0x7f060048;
    public static final int text_size_9=0x7f060049;
    public static final int text_dp_size_1=0x7f06004a;
    public static final int text_dp_size_2=0x7f06004b;
    public static final int text_dp_size_3=0x7f06004c;
    public static final int text_dp_size_4=0x7f06004d;
    public static final int text_dp_size_5=0x7f06004e;
    public static final int text_dp_size_6=0x7f06004f;
    public static final int text_dp_size_7=0x7f060050;
    public static final int text_dp_size_8=0x7f060051;
    public static final int text_dp_size_9=0x7f060052;
    public static final int text_dp_size_10=0x7f060053;
    public static final int text_dp_size_11=0x7f060054;
    public static final int text_dp_size_12=0x7f060055;
    public static final int text_dp_size_13=0x7f060056;
    public static final int text_dp_size_14=0x7f060057;
    public static final int text_dp_size_15=0x7f060058;
    /**
     * The main category grid uses four consecutive ids, 0x59 to 0x5c, and the two installed-game
     * grid entries follow at 0x5d and 0x5e.
     */
    public static final int main_category_grid_item_image_width=0x7f060059;
    public static final int main_category_grid_item_image_height=0x7f06005a;
    public static final int main_category_grid_item_text_marginBottom=0x7f06005b;
    public static final int main_category_grid_item_text_maxwidth=0x7f06005c;
    public static final int game_installed_grid_item_text_marginBottom=0x7f06005d;
    public static final int game_installed_game_grid_horizontalSpacing=0x7f06005e;
    public static final int drop_down_list_footer_button_margin_left=0x7f06005f;
    public static final int drop_down_list_footer_button_height=0x7f060060;
    public static final int drop_down_list_footer_progress_bar_height=0x7f060061;
    public static final int list_item_image_width=0x7f060062;
    public static final int list_item_image_height=0x7f060063;
    public static final int download_btn_width=0x7f060064;
    public static final int download_btn_height=0x7f060065;
    public static final int search_list_item_height=0x7f060066;
    public static final int rating_bar_height=0x7f060067;
    public static final int viewpager_height=0x7f060068;
    public static final int shadow_1_height=0x7f060069;
    public static final int game_detail_install_progressBar_height=0x7f06006a;
    /**
     * margin_top at 0x6b stands apart from the margin_N series, which ends with margin_23 at 0x37.
     */
    public static final int margin_top=0x7f06006b;
    public static final int item_margin_left=0x7f06006c;
    public static final int item_margin_right=0x7f06006d;
    public static final int item_height=0x7f06006e;
    public static final int icon_text_magin=0x7f06006f;
    public static final int common_title_height=0x7f060070;
    public static final int about_item_height=0x7f060071;
    public static final int zoom_btn_height=0x7f060072;
    public static final int alert_edittext_height=0x7f060073;
    public static final int search_edittext_height=0x7f060074;
    public static final int btn_height=0x7f060075;
    public static final int btn_width=0x7f060076;
    public static final int circular_progress_width=0x7f060077;
    public static final int scan_ap_progress_width=0x7f060078;
    /**
     * The doubleap entries take five consecutive ids, 0x79 to 0x7d, in the order left, right, top
     * and bottom margin, then the progress bar weight entry.
     */
    public static final int doubleap_icon_margin_left=0x7f060079;
    public static final int doubleap_icon_margin_right=0x7f06007a;
    public static final int doubleap_icon_margin_top=0x7f06007b;
    public static final int doubleap_icon_margin_bottom=0x7f06007c;
    public static final int doubleap_progressbar_weigth=0x7f06007d;
    /**
     * The ten fab_ dimensions close the class at 0x7e to 0x87, so 0x7f060087 is the highest id
     * here.
     */
    public static final int fab_size_normal=0x7f06007e;
    public static final int fab_size_mini=0x7f06007f;
    public static final int fab_icon_size=0x7f060080;
    public static final int fab_plus_icon_size=0x7f060081;
    public static final int fab_plus_icon_stroke=0x7f060082;
    public static final int fab_shadow_offset=0x7f060083;
    public static final int fab_shadow_radius=0x7f060084;
    public static final int fab_stroke_width=0x7f060085;
    public static final int fab_actions_spacing=0x7f060086;
    public static final int fab_labels_margin=0x7f060087;
}
