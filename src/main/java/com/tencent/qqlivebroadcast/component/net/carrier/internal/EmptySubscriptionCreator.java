/*
 * Untyped Parcelable.Creator that rebuilds EmptySubscription objects from a Parcel. The raw
 * interface methods forward to typed methods that build single objects and arrays.
 */
package com.tencent.qqlivebroadcast.component.net.carrier.internal;

import android.os.Parcel;
import android.os.Parcelable;

final class EmptySubscriptionCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return newSubscription(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newSubscriptionArray(size);
    }

    /**
     * Reading is left to the EmptySubscription parcel constructor, so that constructor defines the
     * read order.
     */
    public EmptySubscription newSubscription(Parcel in) {
        return new EmptySubscription(in);
    }

    public EmptySubscription[] newSubscriptionArray(int size) {
        return new EmptySubscription[size];
    }
}
