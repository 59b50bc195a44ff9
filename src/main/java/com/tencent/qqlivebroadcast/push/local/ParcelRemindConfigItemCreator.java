/*
 * Rebuilds ParcelRemindConfigItem objects from a Parcel by reading, in fixed order, a long remind
 * time, the type, message and message parameter strings, and a long reserved value. Parcel values
 * carry no names, so this order must stay identical to the order in which the item writes itself.
 * As a raw Creator, its interface methods return Object, and the typed helpers build the array or
 * the item.
 */
package com.tencent.qqlivebroadcast.push.local;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelRemindConfigItemCreator implements Parcelable.Creator
{

	@Override
	public Object createFromParcel(Parcel source)
	{
		return readRemindConfigItem(source);
	}

	@Override
	public Object[] newArray(int size)
	{
		return createArray(size);
	}

	public ParcelRemindConfigItem[] createArray(int size)
	{
		return new ParcelRemindConfigItem[size];
	}

	public ParcelRemindConfigItem readRemindConfigItem(Parcel parcel)
	{
		long remindTime = parcel.readLong();
		String remindType = parcel.readString();
		String message = parcel.readString();
		String messageParam = parcel.readString();
		long reserved = parcel.readLong();

		ParcelRemindConfigItem parcelRemindConfigItem = new ParcelRemindConfigItem();
		parcelRemindConfigItem.remindTime = remindTime;
		parcelRemindConfigItem.remindType = remindType;
		parcelRemindConfigItem.message = message;
		parcelRemindConfigItem.messageParam = messageParam;
		parcelRemindConfigItem.reserved = reserved;
		return parcelRemindConfigItem;
	}
}
