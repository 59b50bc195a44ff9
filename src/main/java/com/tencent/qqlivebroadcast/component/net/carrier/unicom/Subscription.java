/*
 * Carries one subscription answer across processes as a Parcelable: the Parcel constructor reads
 * the fields back in exactly the order writeToParcel writes them, and toString prints them as
 * text.
 */
package com.tencent.qqlivebroadcast.component.net.carrier.unicom;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The carrier's answer to an order query: state 0 subscribed (since subscribeTime), state 1
 * unsubscribed at unsubscribeTime and still valid until subscribedDate; traffic used this month
 * (trafficRecordDate, yyyyMM) in megabytes. UnicomSubscription.applyServerState takes it over.
 */
public class Subscription implements Parcelable {
    public static final Parcelable.Creator CREATOR = new SubscriptionCreator();

    /**
     * subscribeState, hollywoodStatus and subType start at -1, so an untouched object differs from
     * one holding state 0.
     */
    public int subscribeState = -1;
    public long subscribeTime;
    public long unsubscribeTime;
    public long subscribedDate;
    public int hollywoodStatus = -1;
    public int trafficRecordDate;
    public int trafficMegaBytes;
    public int subType = -1;
    public String realUserPhone;

    public Subscription() {
    }

    /**
     * Reads must keep the write order field for field; swapping two reads of the same type shifts
     * values silently, and swapping reads of different types misreads everything after them.
     */
    Subscription(Parcel parcel) {
        subscribeState = parcel.readInt();
        subscribeTime = parcel.readLong();
        unsubscribeTime = parcel.readLong();
        subscribedDate = parcel.readLong();
        hollywoodStatus = parcel.readInt();
        trafficRecordDate = parcel.readInt();
        trafficMegaBytes = parcel.readInt();
        subType = parcel.readInt();
        realUserPhone = parcel.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(subscribeState);
        dest.writeLong(subscribeTime);
        dest.writeLong(unsubscribeTime);
        dest.writeLong(subscribedDate);
        dest.writeInt(hollywoodStatus);
        dest.writeInt(trafficRecordDate);
        dest.writeInt(trafficMegaBytes);
        dest.writeInt(subType);
        dest.writeString(realUserPhone);
    }

    @Override
    public String toString() {
        // realUserPhone is left out of the printed text, and traffic prints as the megabytes, then
        // MB@, then trafficRecordDate.
        return "Subscription{state=" + subscribeState + ", subscribeTime=" + subscribeTime
                + ", unsubscribeTime=" + unsubscribeTime + ", subscribedDate=" + subscribedDate
                + ", hollywoodStatus=" + hollywoodStatus + ", traffic=" + trafficMegaBytes + "MB@"
                + trafficRecordDate + ", subType=" + subType + "}";
    }
}
