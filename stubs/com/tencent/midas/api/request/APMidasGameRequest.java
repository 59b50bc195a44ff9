package com.tencent.midas.api.request;

/**
 * Stand-in for the Midas billing SDK (not served): buying in-app currency.
 */
public class APMidasGameRequest extends APMidasBaseRequest {
}
