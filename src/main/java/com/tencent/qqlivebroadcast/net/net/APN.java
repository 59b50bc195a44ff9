package com.tencent.qqlivebroadcast.net.net;

/**
 * 网络接入点类型, as ApnUtil classifies the active connection.
 */
public enum APN {
    UN_DETECT,
    NO_NETWORK,
    WIFI,
    CMWAP,
    CMNET,
    UNIWAP,
    UNINET,
    WAP3G,
    NET3G,
    CTWAP,
    CTNET,
    LTE,
    UNKNOWN,
    UNKNOW_WAP
}
