/*
 * Parcelable record of one push message, holding type fields, a time, a byte payload and an id.
 * writeToParcel writes the fields in an order that RemotePushDataCreator reads back one for one,
 * so the two must change together.
 */
package com.tencent.qqlivebroadcast.push.services.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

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

  public RemotePushData(int type, int subType, int subCmd, long pushTime, int length, byte[] data, int pushId)
  {
    this.type = type;
    this.subType = subType;
    this.subCmd = subCmd;
    this.pushTime = pushTime;
    this.length = length;
    this.data = data;
    this.pushId = pushId;
  }

  public int describeContents()
  {
    return 0;
  }

  public void writeToParcel(Parcel dest, int flags)
  {
    dest.writeInt(this.type);
    dest.writeInt(this.subType);
    dest.writeInt(this.subCmd);
    dest.writeLong(this.pushTime);
    dest.writeInt(this.length);
    // Only the first length bytes are sent, prefixed by their count: with a 10-byte data and
    // length 4, the receiver builds a 4-byte array.
    dest.writeByteArray(this.data, 0, this.length);
    dest.writeInt(this.pushId);
  }

  public String toString()
  {
    return "RemotePushData{type=" + this.type + ", subType=" + this.subType + ", subCmd=" + this.subCmd + ", pushTime=" + this.pushTime + ", length=" + this.length + ", data=" + Arrays.toString(this.data) + ", pushId=" + this.pushId + '}';
  }
}
