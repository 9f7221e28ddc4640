/*
 * Holds int ids for custom view attribute names, grouped by name prefix such as cpv_, md, fab_,
 * rv_ and vpi. All ids share the prefix 0x7f01 and together fill 0x7f010000 through 0x7f01005a
 * with no gaps or repeats, 91 in all. The declaration order is not numeric: the cpv_ group starts
 * at 0x20, while the rv_ and vpi groups declared near the end hold the lowest values. Nothing is
 * computed or stored at run time; each field is a literal constant.
 */
package com.tencent.gamestation.control;

/**
 * The fields are compile-time constants, so classes that read them keep their own copy of the
 * number, and changing one here without recompiling those readers leaves them using the old id.
 */
public final class R$attr {
    /**
     * The eight cpv_ ids are consecutive, 0x7f010020 to 0x7f010027, and gravity follows directly
     * at 0x7f010028.
     */
    public static final int cpv_progress=0x7f010020;
    public static final int cpv_maxProgress=0x7f010021;
    public static final int cpv_animDuration=0x7f010022;
    public static final int cpv_color=0x7f010023;
    public static final int cpv_thickness=0x7f010024;
    public static final int cpv_indeterminate=0x7f010025;
    public static final int cpv_animAutostart=0x7f010026;
    public static final int cpv_animSteps=0x7f010027;
    public static final int gravity=0x7f010028;
    public static final int gridViewStyle=0x7f010029;
    public static final int listSelector=0x7f01002a;
    public static final int drawSelectorOnTop=0x7f01002b;
    public static final int stackFromBottom=0x7f01002c;
    public static final int scrollingCache=0x7f01002d;
    public static final int transcriptMode=0x7f01002e;
    public static final int cacheColorHint=0x7f01002f;
    public static final int smoothScrollbar=0x7f010030;
    public static final int scrollDirectionPortrait=0x7f010031;
    public static final int scrollDirectionLandscape=0x7f010032;
    public static final int horizontalSpacing=0x7f010033;
    public static final int verticalSpacing=0x7f010034;
    public static final int stretchMode=0x7f010035;
    public static final int columnWidth=0x7f010036;
    public static final int rowHeight=0x7f010037;
    public static final int numColumns=0x7f010038;
    public static final int numRows=0x7f010039;
    /**
     * The md-prefixed ids, from menuDrawerStyle at 0x3a to mdPosition at 0x4a, form one
     * consecutive block of 17.
     */
    public static final int menuDrawerStyle=0x7f01003a;
    public static final int mdContentBackground=0x7f01003b;
    public static final int mdMenuBackground=0x7f01003c;
    public static final int mdMenuSize=0x7f01003d;
    public static final int mdActiveIndicator=0x7f01003e;
    public static final int mdDropShadowEnabled=0x7f01003f;
    public static final int mdDropShadowSize=0x7f010040;
    public static final int mdDropShadowColor=0x7f010041;
    public static final int mdDropShadow=0x7f010042;
    public static final int mdTouchBezelSize=0x7f010043;
    public static final int mdAllowIndicatorAnimation=0x7f010044;
    public static final int mdMaxAnimationDuration=0x7f010045;
    public static final int mdSlideDrawable=0x7f010046;
    public static final int mdDrawerOpenUpContentDescription=0x7f010047;
    public static final int mdDrawerClosedUpContentDescription=0x7f010048;
    public static final int mdDrawOverlay=0x7f010049;
    public static final int mdPosition=0x7f01004a;
    /**
     * The sixteen fab_ ids run from 0x4b to 0x5a, so fab_expandDirection holds the highest value
     * in the class.
     */
    public static final int fab_colorPressed=0x7f01004b;
    public static final int fab_colorDisabled=0x7f01004c;
    public static final int fab_colorNormal=0x7f01004d;
    public static final int fab_icon=0x7f01004e;
    public static final int fab_size=0x7f01004f;
    public static final int fab_title=0x7f010050;
    public static final int fab_stroke_visible=0x7f010051;
    public static final int fab_plusIconColor=0x7f010052;
    public static final int fab_addButtonColorPressed=0x7f010053;
    public static final int fab_addButtonColorNormal=0x7f010054;
    public static final int fab_addButtonSize=0x7f010055;
    public static final int fab_addButtonPlusIconColor=0x7f010056;
    public static final int fab_addButtonStrokeVisible=0x7f010057;
    public static final int fab_labelStyle=0x7f010058;
    public static final int fab_labelsPosition=0x7f010059;
    public static final int fab_expandDirection=0x7f01005a;
    /**
     * From here the values drop back below 0x20 and leave declaration order: fillColor is
     * 0x7f010014 though it is declared after pageColor at 0x15, and stayVisibleId at 0x1e is
     * declared after expandOnDragId at 0x1f.
     */
    public static final int centered=0x7f010010;
    public static final int selectedColor=0x7f010011;
    public static final int strokeWidth=0x7f010012;
    public static final int unselectedColor=0x7f010013;
    public static final int pageColor=0x7f010015;
    public static final int radius=0x7f010016;
    public static final int snap=0x7f010017;
    public static final int fillColor=0x7f010014;
    public static final int strokeColor=0x7f010018;
    public static final int rollType=0x7f010019;
    public static final int fromDeg=0x7f01001a;
    public static final int toDeg=0x7f01001b;
    public static final int pivotX=0x7f01001c;
    public static final int pivotY=0x7f01001d;
    public static final int expandOnDragId=0x7f01001f;
    public static final int stayVisibleId=0x7f01001e;
    /**
     * rv_alpha holds 0x7f010000, the lowest id in the class, although it is declared fourth in the
     * rv_ group, so sorting these fields by value does not give their declared order.
     */
    public static final int rv_framerate=0x7f010001;
    public static final int rv_rippleDuration=0x7f010002;
    public static final int rv_zoomDuration=0x7f010003;
    public static final int rv_alpha=0x7f010000;
    public static final int rv_color=0x7f010004;
    public static final int rv_centered=0x7f010005;
    public static final int rv_type=0x7f010006;
    public static final int rv_ripplePadding=0x7f010007;
    public static final int rv_zoom=0x7f010008;
    public static final int rv_zoomScale=0x7f010009;
    /**
     * The six vpi style ids fill 0x0a to 0x0f, between the rv_ block that ends at 0x09 and
     * centered at 0x10.
     */
    public static final int vpiCirclePageIndicatorStyle=0x7f01000a;
    public static final int vpiIconPageIndicatorStyle=0x7f01000b;
    public static final int vpiLinePageIndicatorStyle=0x7f01000c;
    public static final int vpiTitlePageIndicatorStyle=0x7f01000d;
    public static final int vpiTabPageIndicatorStyle=0x7f01000e;
    public static final int vpiUnderlinePageIndicatorStyle=0x7f01000f;
}
