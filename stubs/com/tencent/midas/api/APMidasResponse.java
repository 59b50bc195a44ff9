package com.tencent.midas.api;

/**
 * Stand-in for the Midas billing SDK (not served): the outcome of a payment.
 * resultCode and payState are 0 only for a completed payment.
 */
public class APMidasResponse {
    public static final int PAYRESULT_ERROR = -1;
    public static final int PAYSTATE_UNKNOWN = -1;

    public int resultCode = PAYRESULT_ERROR;
    public int payState = PAYSTATE_UNKNOWN;
    public int realSaveNum;
}
