package com.tencent.oma.push.guid;

/**
 * Stand-in for the GUID push client (not served): receives the device's GUID.
 */
public interface GuidCallBack {
    void onGuid(String guid);
}
