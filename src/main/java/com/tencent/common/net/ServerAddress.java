/*
 * Holds an immutable server host or IP, a port kept as a string, and an integer type.
 */
package com.tencent.common.net;

/**
 * 这个类非常简单，描述一个目标服务的地址
 */
public class ServerAddress {
    // 可以是Host或Ip
    public final String host;

    public final String port;

    public final int type;

    public ServerAddress(String host, String port, int type) {
        this.host = host;
        this.port = port;
        this.type = type;
    }
}
