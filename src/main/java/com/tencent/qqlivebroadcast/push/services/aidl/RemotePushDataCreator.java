/*
 * Rebuilds RemotePushData from a Parcel in the exact field order that writeToParcel uses, and
 * rejects an impossible payload length before allocating.
 */
package com.tencent.qqlivebroadcast.push.services.aidl;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

final class RemotePushDataCreator
  implements Parcelable.Creator
{
  public Object createFromParcel(Parcel parcel)
  {
    return readRemotePushData(parcel);
  }

  public Object[] newArray(int size)
  {
    return newRemotePushDataArray(size);
  }

  public RemotePushData readRemotePushData(Parcel parcel)
  {
    int type = parcel.readInt();
    int subType = parcel.readInt();
    int subCmd = parcel.readInt();
    long pushTime = parcel.readLong();
    int length = parcel.readInt();
    // Rejects a negative length or one larger than the bytes left, so length 5 with 3 bytes
    // remaining throws instead of allocating.
    if ((length < 0) || (length > parcel.dataAvail()))
      throw new BadParcelableException("bad data length: " + length);
    byte[] data = new byte[length];
    // This also checks the array's own written prefix against length and throws if they differ.
    parcel.readByteArray(data);
    // pushId is read last because it follows the byte array.
    return new RemotePushData(type, subType, subCmd, pushTime, length, data, parcel.readInt());
  }

  public RemotePushData[] newRemotePushDataArray(int size)
  {
    return new RemotePushData[size];
  }
}
