package com.tencent.ads.data;

/**
 * Request values shared by the ad requests; TadParam adds the keys of the splash and stream ads.
 * The ad type codes are the ones Utils.getAdType maps to the int types of AdView.
 */
public class AdParam {
    public static final String PLATFORM_VALUE = "aphone";

    public static final String AD_TYPE_LOADING_VALUE = "WL";
    public static final String AD_TYPE_PAUSE_VALUE = "WP";
    public static final String AD_TYPE_POSTROLL_VALUE = "WH";
    public static final String AD_TYPE_MIDROLL_VALUE = "LZ";
    public static final String AD_TYPE_IVB_VALUE = "LB";
    public static final String AD_TYPE_CORNER_SIGN_VALUE = "LJ";
    public static final String AD_TYPE_BARRAGE_VALUE = "LD";
    public static final String AD_TYPE_CLICK_BUY_VALUE = "LG";
    /** Sponsor items come inside a loading ad. */
    public static final String AD_TYPE_SPONSOR_VALUE = "WK";
}
