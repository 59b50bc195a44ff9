package com.tencent.common.account.device;

/**
 * The id the device is currently browsing under: the channel shown on the home pager.
 */
public class DeviceAccount {
    private static volatile String accountId = "";

    public static void setAccountId(String id) {
        accountId = id == null ? "" : id;
    }
}
