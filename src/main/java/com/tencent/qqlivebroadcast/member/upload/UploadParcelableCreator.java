/*
 * Parcelable.Creator for UploadParcelable: createFromParcel rebuilds one through the
 * UploadParcelable(Parcel) constructor, and newArray returns an array of the requested size with
 * every slot null.
 */
package com.tencent.qqlivebroadcast.member.upload;

import android.os.Parcel;
import android.os.Parcelable;

final class UploadParcelableCreator
  implements Parcelable.Creator
{
  public Object createFromParcel(Parcel source)
  {
    return parseParcel(source);
  }

  public Object[] newArray(int size)
  {
    return createArray(size);
  }

  public UploadParcelable parseParcel(Parcel source)
  {
    return new UploadParcelable(source);
  }

  public UploadParcelable[] createArray(int size)
  {
    return new UploadParcelable[size];
  }
}
