package com.tencent.qqlivebroadcast.push.services.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * The fields are public and written in the order shown. writeToParcel and the creator must keep
 * the same order.
 */
public class RemotePushData
  implements Parcelable
{
  public static final Parcelable.Creator<RemotePushData> CREATOR = new RemotePushDataCreator();
  public int type;
  public int subType;
  public int subCmd;
  public long pushTime;
  public int length;
  public byte[] data;
  public int pushId;

  public RemotePushData()
  {
  }

  public RemotePushData(int paramInt1, int paramInt2, int paramInt3, long paramLong, int paramInt4, byte[] paramArrayOfByte, int paramInt5)
  {
    this.type = paramInt1;
    this.subType = paramInt2;
    this.subCmd = paramInt3;
    this.pushTime = paramLong;
    this.length = paramInt4;
    this.data = paramArrayOfByte;
    this.pushId = paramInt5;
  }

  public int describeContents()
  {
    return 0;
  }

  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeInt(this.type);
    paramParcel.writeInt(this.subType);
    paramParcel.writeInt(this.subCmd);
    paramParcel.writeLong(this.pushTime);
    paramParcel.writeInt(this.length);
    // This writes its own length prefix before the bytes. The reader needs that prefix to equal
    // length, so data must be non-null and hold at least length bytes.
    paramParcel.writeByteArray(this.data, 0, this.length);
    paramParcel.writeInt(this.pushId);
  }

  public String toString()
  {
    // This prints the whole data array, not just the first length bytes.
    return "RemotePushData{type=" + this.type + ", subType=" + this.subType + ", subCmd=" + this.subCmd + ", pushTime=" + this.pushTime + ", length=" + this.length + ", data=" + Arrays.toString(this.data) + ", pushId=" + this.pushId + '}';
  }
}
