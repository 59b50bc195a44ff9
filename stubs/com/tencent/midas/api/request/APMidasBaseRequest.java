package com.tencent.midas.api.request;

/**
 * Stand-in for the Midas billing SDK (not served): who pays, and in which account.
 */
public class APMidasBaseRequest {
    public String offerId;
    public String openId;
    public String openKey;
    public String sessionId;
    public String sessionType;
    public String pf;
    public String pfKey;
    public String zoneId;
    public String acctType;
    public String saveValue;
    public boolean isCanChange;
    public int resId;
    public ExtendInfo extendInfo = new ExtendInfo();

    /** How the amount is shown on the payment page. */
    public static class ExtendInfo {
        public String unit;
        public boolean isShowNum;
        public boolean isShowListOtherNum;
    }
}
