/*
 * A placeholder CarrierSubscription that carries only an IMSI: it reports type 0, status -3 and an
 * empty param, is neither supported nor valid, ignores refresh, and parcels just the IMSI string.
 */
package com.tencent.qqlivebroadcast.component.net.carrier.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqlivebroadcast.component.net.carrier.CarrierSubscription;

public class EmptySubscription extends CarrierSubscription {

    private String imsi;
    /**
     * Built lazily by toString with double-checked locking; volatile so other threads see the
     * fully built string.
     */
    private volatile String cachedDescription;

    public EmptySubscription(String imsi) {
        this.imsi = imsi;
    }

    @Override
    public String getImsi() {
        return imsi;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public int getStatus() {
        return -3;
    }

    @Override
    public String getParam() {
        return "";
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public void refresh() {
        // Ignore it.
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public String toString() {
        if (cachedDescription == null) {
            synchronized (this) {
                if (cachedDescription == null) {
                    cachedDescription = String.format("[ EmptySubscription imsi = %s ]",
                            imsi);
                }
            }
        }

        return cachedDescription;
    }

    @Override
    public String getName() {
        // The name is the same text as toString, so it includes the IMSI.
        return toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the IMSI is written, and the Parcel constructor reads exactly one string back, so
        // the two must change together.
        dest.writeString(imsi);

    }

    protected EmptySubscription(Parcel in) {
        imsi = in.readString();
    }

    public static final Parcelable.Creator<EmptySubscription> CREATOR = new EmptySubscriptionCreator();
}
