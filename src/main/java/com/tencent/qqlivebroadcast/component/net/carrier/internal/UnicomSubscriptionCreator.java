/*
 * Parcelable creator that rebuilds a UnicomSubscription through its Parcel constructor and
 * allocates typed arrays for unparcelling.
 */
package com.tencent.qqlivebroadcast.component.net.carrier.internal;

import android.os.Parcel;
import android.os.Parcelable;

final class UnicomSubscriptionCreator implements Parcelable.Creator {
    @Override
    public UnicomSubscription createFromParcel(Parcel parcel) {
        return new UnicomSubscription(parcel);
    }

    @Override
    public UnicomSubscription[] newArray(int size) {
        return new UnicomSubscription[size];
    }
}
