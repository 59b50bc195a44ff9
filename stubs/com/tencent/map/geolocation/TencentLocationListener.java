package com.tencent.map.geolocation;

/**
 * Stand-in for the Tencent location SDK (not served): receives fixes and provider states.
 */
public interface TencentLocationListener {
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
