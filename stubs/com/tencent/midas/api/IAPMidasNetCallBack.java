package com.tencent.midas.api;

/**
 * Stand-in for the Midas billing SDK (not served): the outcome of launchNet.
 */
public interface IAPMidasNetCallBack {
    void MidasNetError(String reqType, int errCode, String desc);

    void MidasNetFinish(String reqType, String result);

    void MidasNetStop(String reqType);
}
