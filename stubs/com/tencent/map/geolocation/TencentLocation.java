package com.tencent.map.geolocation;

/**
 * Stand-in for the Tencent location SDK (not served): one position fix.
 */
public interface TencentLocation {
    int ERROR_OK = 0;
    int ERROR_NETWORK = 1;

    double getLatitude();

    double getLongitude();

    String getNation();

    String getCity();
}
