/*
 * Parcelable copy of a PidInfo that converts to and from it field by field, so an item can cross
 * the binder to PushService. writeToParcel writes pid, title, status, begin time and address in
 * that order. ParcelPidInfoCreator must read them back in the same order, because Parcel values
 * carry no names.
 */
package com.tencent.qqlivebroadcast.push.local;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PidInfo;

@SuppressWarnings("unused")
public final class ParcelPidInfo implements Parcelable
{
   
    /**
     * Used by Parcel.createTypedArrayList and by PushCallbackStub to rebuild instances on the
     * receiving side.
     */
    public static final Parcelable.Creator<ParcelPidInfo> CREATOR = new ParcelPidInfoCreator(); 
    public String pid = "";
    public String title = "";
    public int status = 0;
    public long preSetBeginTime = 0;
    public String address = "";

    public ParcelPidInfo()
    {
    }

    public ParcelPidInfo(PidInfo pidInfo)
    {
        pid = pidInfo.pid;
        title = pidInfo.title;
        status = pidInfo.status;
        preSetBeginTime = pidInfo.preSetBeginTime;
        address =pidInfo.address;
    }
    
    /**
     * Derives the PendingIntent and notification request code from the begin time, taking the
     * remainder so the value fits an int. For example, 3000000000 % 2147483647 gives 852516353,
     * while 1500000000 stays unchanged. Items with equal begin times get equal codes.
     */
    public int getRequestCode()
    {
        return (int) ( (preSetBeginTime)%Integer.MAX_VALUE );
    }
    
    public PidInfo toPidInfo()
    {
        PidInfo pidInfo = new PidInfo();
        pidInfo.pid = pid;
        pidInfo.title = title;
        pidInfo.status = status;
        pidInfo.preSetBeginTime = preSetBeginTime;
        pidInfo.address =address;
        return pidInfo;
    }
    

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
       out.writeString(pid);
       out.writeString(title);
       out.writeInt(status);
       out.writeLong(preSetBeginTime);
       out.writeString(address);
    }
    
    
    @Override
    public String toString()
    {
        return "ParcelPidInfo [pid=" + pid + ", title=" + title + ", status=" + status + ", preSetBeginTime="
                + preSetBeginTime + ", address=" + address + "]";
    }
}
