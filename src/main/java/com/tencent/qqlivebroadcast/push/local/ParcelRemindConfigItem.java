package com.tencent.qqlivebroadcast.push.local;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One reminder of the remind config: how long before a live's start it fires (remindTime, in
 * seconds), how it shows (remindType, "toast" or a notification), and its message. "%@" in the
 * message is replaced by messageParam, the config's "event"; reserved holds its "delaytime".
 * writeToParcel and ParcelRemindConfigItemCreator.readRemindConfigItem use the same field order.
 */
public class ParcelRemindConfigItem implements Parcelable, Comparable<ParcelRemindConfigItem> {

    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<ParcelRemindConfigItem> CREATOR = new ParcelRemindConfigItemCreator();

    public long remindTime;
    public String remindType = "";
    public String message = "";
    public String messageParam = "";
    public long reserved;

    public ParcelRemindConfigItem() {
    }

    public ParcelRemindConfigItem(long remindTime, String remindType, String message) {
        this.remindTime = remindTime;
        this.remindType = remindType;
        this.message = message;
    }

    public long getRemindTime() {
        return remindTime;
    }

    public String getRemindType() {
        return remindType;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageParam() {
        return messageParam;
    }

    /** The config's "event"; a missing one leaves the parameter empty. */
    public void setEvent(String event) {
        this.messageParam = event == null ? "" : event;
    }

    public void setDelayTime(int delayTime) {
        this.reserved = delayTime;
    }

    /** Longest lead time first, so the list is walked in the order the reminders fire. */
    @Override
    public int compareTo(ParcelRemindConfigItem other) {
        return remindTime > other.remindTime ? -1 : (remindTime < other.remindTime ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(remindTime);
        dest.writeString(remindType);
        dest.writeString(message);
        dest.writeString(messageParam);
        dest.writeLong(reserved);
    }

    @Override
    public String toString() {
        return "[remindTime:" + remindTime + " remindType:" + remindType + " message:" + message
                + " messageParam:" + messageParam + " reserved:" + reserved + "]";
    }
}
