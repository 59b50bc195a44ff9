/*
 * Adds numeric error codes, some with message constants, to the base ErrorCode. An instance form
 * pairs one code with one message and overrides getCode and getMsg to return them. Going by their
 * messages, the 4xx codes cover config-file problems and the 9xx codes cover ad delivery outcomes.
 */
package com.tencent.tads.report;

public class ErrorCode extends com.tencent.ads.view.ErrorCode{

    /**
     * 401 to 403 cover an md5 mismatch, an XML parse failure and a timeout while reading the
     * config file from the server.
     */
    public static final int EC401 = 401;
    public static final String EC401_MSG = "md5 does not match.";

    public static final int EC402 = 402;
    public static final String EC402_MSG = "parse xml document failed!";

    public static final int EC403 = 403;
    public static final String EC403_MSG = "timeout for read config file from server.";

    /**
     * 900 and 901 report a missing ad location and a missing oid array.
     */
    public static final int EC900 = 900;
    public static final String EC900_MSG = "no ad loc";

    public static final int EC901 = 901;
    public static final String EC901_MSG = "no oid arrays";

    /** 没有广告订单 */
    @Deprecated
    public static final int EC902 = 902;
    /** 没有广告订单 */
    @Deprecated
    public static final String EC902_MSG = "empty order";

    /**
     * Frequency-limit outcome.
     */
    public static final int EC903 = 903;
    public static final String EC903_MSG = "freq limit";

    /**
     * 闪屏无图片
     */
    public static final int EC904 = 904;
    public static final String EC904_MSG = "splash no image file";

    /** 广告只有pv无曝光 */
    @Deprecated
    public static final int EC905 = 905;
    @Deprecated
    public static final String EC905_MSG = "only pv, not exposure";

    /** 广告只有曝光，无素材 */
    @Deprecated
    public static final int EC906 = 906;
    @Deprecated
    public static final String EC906_MSG = "exposure without fodder";

    /**
     * 广告关闭
     */
    public static final int EC907 = 907;
    public static final String EC907_MSG = "ad is closed";

    /**
     * AD素材被用户点击“不喜欢”
     */
    public static final int EC908 = 908;
    public static final String EC908_MSG = "user dislike resource";

    /** 没有广告位 */
    public static final int EC912 = 912;
    /** 没有广告位 */
    public static final String EC912_MSG = "no ad-placeholder on page";

    /**
     * 930 is separate from 912: its message describes a missing ad because of a missing
     * placeholder.
     */
    public static final int EC930 = 930;
    public static final String EC930_MSG = "no ad due to no ad placeholder";

    /**
     * No message constants are defined for 940 through 999.
     */
    public static final int EC940 = 940;
    public static final int EC941 = 941;
    public static final int EC942 = 942;

    public static final int EC950 = 950;
    public static final int EC951 = 951;
    public static final int EC952 = 952;
    public static final int EC953 = 953;
    public static final int EC954 = 954;
    public static final int EC955 = 955;
    public static final int EC956 = 956;

    public static final int EC960 = 960;
    public static final int EC961 = 961;
    public static final int EC962 = 962;
    public static final int EC963 = 963;
    public static final int EC964 = 964;
    public static final int EC965 = 965;

    public static final int EC998 = 998;
    public static final int EC999 = 999;

    /**
     * The no-argument constructor leaves code 0 and an empty message.
     */
    private int code = 0;
    private String msg = "";

    public ErrorCode() {
    }

    /**
     * Stores the pair as given, without checks; msg may be null.
     */
    public ErrorCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * Overrides the base getters so these instance values are returned.
     */
    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMsg() {
        return msg;
    }
}
