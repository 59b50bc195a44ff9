/*
 * Rebuilds Subscription objects from a Parcel and allocates Subscription arrays for Android's
 * Parcelable machinery. The two untyped interface methods just delegate to the typed ones.
 */
package com.tencent.qqlivebroadcast.component.net.carrier.unicom;

import android.os.Parcel;
import android.os.Parcelable;

final class SubscriptionCreator
  implements Parcelable.Creator
{
  @Override
  public Object createFromParcel(Parcel parcel)
  {
    return createSubscription(parcel);
  }
  
  /**
   * Reads the fields back through the Subscription(Parcel) constructor, so they must come in the
   * order that type writes them.
   */
  public Subscription createSubscription(Parcel parcel)
  {
    return new Subscription(parcel);
  }
  
  @Override
  public Object[] newArray(int size)
  {
    return newSubscriptionArray(size);
  }
  
  public Subscription[] newSubscriptionArray(int size)
  {
    return new Subscription[size];
  }
}
