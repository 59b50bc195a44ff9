package com.tencent.midas.api.request;

/**
 * Stand-in for the Midas billing SDK (not served): a query to the billing server.
 */
public class APMidasNetRequest extends APMidasBaseRequest {
    /** Asks for the bonus levels of the current offer. */
    public static final String NET_REQ_MP = "mp";

    public String reqType;
}
