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

  public Object[] newArray(int paramInt)
  {
    return newRemotePushDataArray(paramInt);
  }

  /**
   * Reads the fields in writeToParcel order: three ints, a long, length, the byte array, then
   * pushId.
   */
  public RemotePushData readRemotePushData(Parcel parcel)
  {
    int i = parcel.readInt();
    int j = parcel.readInt();
    int k = parcel.readInt();
    long l = parcel.readLong();
    int m = parcel.readInt();
    // Bounds the length by the bytes left in the parcel. A negative or oversized value fails
    // before any allocation.
    if ((m < 0) || (m > parcel.dataAvail()))
      throw new BadParcelableException("bad data length: " + m);
    byte[] arrayOfByte = new byte[m];
    // This also checks the array's own written prefix against m and throws if they differ.
    parcel.readByteArray(arrayOfByte);
    return new RemotePushData(i, j, k, l, m, arrayOfByte, parcel.readInt());
  }

  public RemotePushData[] newRemotePushDataArray(int paramInt)
  {
    return new RemotePushData[paramInt];
  }
}
