/*
 * Each app listener is bridged to an Android LocationListener, and fixes and failures reach it on
 * the main looper.
 */
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the Tencent location SDK (not served). Fixes come from Android's own
 * LocationManager (network provider first, then GPS) and nation and city from Android's
 * Geocoder when the device has one. Positions stay in the device's WGS84 coordinates: the
 * GCJ-02 shift of the SDK is not applied. With no provider or no location permission the
 * listener gets ERROR_NETWORK.
 */
public final class TencentLocationManager {
    public static final int COORDINATE_TYPE_WGS84 = 0;
    public static final int COORDINATE_TYPE_GCJ02 = 1;

    private static TencentLocationManager sInstance;

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Map<TencentLocationListener, LocationListener> mListeners =
            new HashMap<TencentLocationListener, LocationListener>();

    private TencentLocationManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TencentLocationManager(context);
        }
        return sInstance;
    }

    /**
     * The argument is ignored, so fixes stay in WGS84 even when GCJ-02 is asked for, whereas the
     * SDK converts them to the chosen type.
     */
    public void setCoordinateType(int coordinateType) {
    }

    /** Returns 0 when updates started, 1 when no provider could be used. */
    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        removeUpdates(listener);
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        String provider = null;
        if (manager != null) {
            if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                provider = LocationManager.NETWORK_PROVIDER;
            } else if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                provider = LocationManager.GPS_PROVIDER;
            }
        }
        if (provider == null) {
            fail(listener, "no location provider is enabled");
            return 1;
        }
        LocationListener bridge = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(new Fix(mContext, location), TencentLocation.ERROR_OK, "OK");
            }

            @Override
            public void onStatusChanged(String name, int status, Bundle extras) {
                listener.onStatusUpdate(name, status, "");
            }

            @Override
            public void onProviderEnabled(String name) {
            }

            @Override
            public void onProviderDisabled(String name) {
            }
        };
        try {
            manager.requestLocationUpdates(provider, request.getInterval(), 0f, bridge, Looper.getMainLooper());
        } catch (SecurityException e) {
            fail(listener, "no location permission");
            return 1;
        }
        mListeners.put(listener, bridge);
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        LocationListener bridge = mListeners.remove(listener);
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (bridge != null && manager != null) {
            manager.removeUpdates(bridge);
        }
    }

    private void fail(final TencentLocationListener listener, final String reason) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLocationChanged(null, TencentLocation.ERROR_NETWORK, reason);
            }
        });
    }

    /** A fix from Android, with nation and city looked up on first use. */
    static final class Fix implements TencentLocation {
        private final Context mContext;
        private final Location mLocation;
        private Address mAddress;
        private boolean mLookedUp;

        Fix(Context context, Location location) {
            mContext = context;
            mLocation = location;
        }

        @Override
        public double getLatitude() {
            return mLocation.getLatitude();
        }

        @Override
        public double getLongitude() {
            return mLocation.getLongitude();
        }

        /**
         * The SDK fills the nation and city from its own location result. Here the first read of
         * either does a blocking Geocoder lookup on the calling thread, and both are null when
         * there is no Geocoder, or the lookup fails or finds nothing.
         */
        @Override
        public String getNation() {
            Address address = address();
            return address != null ? address.getCountryName() : null;
        }

        @Override
        public String getCity() {
            Address address = address();
            return address != null ? address.getLocality() : null;
        }

        private Address address() {
            if (!mLookedUp) {
                mLookedUp = true;
                if (Geocoder.isPresent()) {
                    try {
                        List<Address> found = new Geocoder(mContext, Locale.getDefault())
                                .getFromLocation(mLocation.getLatitude(), mLocation.getLongitude(), 1);
                        mAddress = found != null && !found.isEmpty() ? found.get(0) : null;
                    } catch (Exception e) {
                        mAddress = null;
                    }
                }
            }
            return mAddress;
        }
    }
}
