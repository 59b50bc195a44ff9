/*
 * Holds pixel sizes as public static final ints, each obtained by passing a fixed integer to
 * DisplayUtils.getAppDimensionPixelSize. Java runs these initializers once, in the order written,
 * when the class is first initialized, so the values are fixed from then on and never recomputed.
 */
package com.tencent.qqlivebroadcast.view.dimens;

import com.tencent.common.util.DisplayUtils;

public class DimenResIds {
    /**
     * Because each initializer calls a method, these are not compile-time constants: other classes
     * read them at run time instead of inlining them, and reading any one initializes them all.
     */
    public static final int dimenRes1 = DisplayUtils.getAppDimensionPixelSize(2131230897);
    public static final int dimenRes10 = DisplayUtils.getAppDimensionPixelSize(2131230852);
    public static final int dimenRes11 = DisplayUtils.getAppDimensionPixelSize(2131230853);
    public static final int dimenRes12 = DisplayUtils.getAppDimensionPixelSize(2131230854);
    public static final int dimenRes13 = DisplayUtils.getAppDimensionPixelSize(2131230855);
    public static final int dimenRes14 = DisplayUtils.getAppDimensionPixelSize(2131230856);
    public static final int dimenRes15 = DisplayUtils.getAppDimensionPixelSize(2131230857);
    public static final int dimenRes16 = DisplayUtils.getAppDimensionPixelSize(2131230858);
    public static final int dimenRes17 = DisplayUtils.getAppDimensionPixelSize(2131230859);
    public static final int dimenRes18 = DisplayUtils.getAppDimensionPixelSize(2131230860);
    public static final int dimenRes19 = DisplayUtils.getAppDimensionPixelSize(2131230861);
    public static final int dimenRes2 = DisplayUtils.getAppDimensionPixelSize(2131230899);
    public static final int dimenRes20 = DisplayUtils.getAppDimensionPixelSize(2131230863);
    public static final int dimenRes21 = DisplayUtils.getAppDimensionPixelSize(2131230864);
    public static final int dimenRes3 = DisplayUtils.getAppDimensionPixelSize(2131230891);
    public static final int dimenRes4 = DisplayUtils.getAppDimensionPixelSize(2131230892);
    public static final int dimenRes5 = DisplayUtils.getAppDimensionPixelSize(2131230893);
    public static final int dimenRes6 = DisplayUtils.getAppDimensionPixelSize(2131230894);
    public static final int dimenRes7 = DisplayUtils.getAppDimensionPixelSize(2131230896);
    public static final int dimenRes8 = DisplayUtils.getAppDimensionPixelSize(2131230898);
    public static final int dimenRes9 = DisplayUtils.getAppDimensionPixelSize(2131230862);
    
    /**
     * All members are static, so an instance carries no state of its own.
     */
    public DimenResIds() {
    }
}
