/*
 * Parcelable copy of a PidInfo, so pid entries can cross a binder and be turned back into a
 * PidInfo with toPidInfo. writeToParcel writes the five fields in a fixed order that CREATOR must
 * read back identically. getRequestCode derives the int request code the push service uses for an
 * item's alarms and notification.
 */
package com.tencent.qqlivebroadcast.push;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqlivebroadcast.component.protocol.bean.PidInfo;

public final class ParcelPidInfo implements Parcelable {
    public static final Parcelable.Creator<ParcelPidInfo> CREATOR = new ParcelPidInfoCreator();
    /**
     * These defaults make a no-argument instance write empty strings and zeros rather than nulls.
     */
    public String pid = "";
    public String title = "";
    public int status = 0;
    public long preSetBeginTime = 0;
    public String address = "";

    public ParcelPidInfo() {
    }

    public ParcelPidInfo(PidInfo pidInfo) {
        this.pid = pidInfo.pid;
        this.title = pidInfo.title;
        this.status = pidInfo.status;
        this.preSetBeginTime = pidInfo.preSetBeginTime;
        this.address = pidInfo.address;
    }

    public final int getRequestCode() {
        // Reduces the begin time modulo Integer.MAX_VALUE so it fits an int; for example
        // 2147483650 gives 3. Items with equal begin times share a code.
        return (int) (this.preSetBeginTime % Integer.MAX_VALUE);
    }

    public final PidInfo toPidInfo() {
        PidInfo pidInfo = new PidInfo();
        pidInfo.pid = this.pid;
        pidInfo.title = this.title;
        pidInfo.status = this.status;
        pidInfo.preSetBeginTime = this.preSetBeginTime;
        pidInfo.address = this.address;
        return pidInfo;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.pid);
        parcel.writeString(this.title);
        parcel.writeInt(this.status);
        parcel.writeLong(this.preSetBeginTime);
        parcel.writeString(this.address);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "ParcelPidInfo [pid=" + this.pid + ", title=" + this.title + ", status=" + this.status + ", preSetBeginTime=" + this.preSetBeginTime + ", address=" + this.address + "]";
    }
}
