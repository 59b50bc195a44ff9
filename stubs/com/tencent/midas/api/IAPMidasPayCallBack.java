package com.tencent.midas.api;

/**
 * Stand-in for the Midas billing SDK (not served): the outcome of launchPay.
 */
public interface IAPMidasPayCallBack {
    void MidasPayCallBack(APMidasResponse response);

    void MidasPayNeedLogin();
}
