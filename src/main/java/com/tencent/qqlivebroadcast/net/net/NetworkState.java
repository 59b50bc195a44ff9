/*
 * Mutable network snapshot: it starts undetected and disconnected, with port -1 and empty strings.
 */
package com.tencent.qqlivebroadcast.net.net;

public class NetworkState {
    public APN apn = APN.UN_DETECT;
    public String address = "";
    public int port = -1;
    public boolean connected = false;
    public String operator = "";
    public String carrier = "";
}
