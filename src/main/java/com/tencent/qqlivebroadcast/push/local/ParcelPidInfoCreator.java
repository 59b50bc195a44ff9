/*
 * Rebuilds ParcelPidInfo objects from a Parcel, reading the five fields in exactly the order
 * ParcelPidInfo.writeToParcel writes them. Swapping any two reads on either side would shift every
 * later value into the wrong field. As a raw Creator, its interface methods return Object, and the
 * typed helpers do the real work.
 */
package com.tencent.qqlivebroadcast.push.local;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelPidInfoCreator implements Parcelable.Creator
{

	@Override
	public Object createFromParcel(Parcel source)
	{
		return readPidInfo(source);
	}

	@Override
	public Object[] newArray(int size)
	{
		return createArray(size);
	}

	public ParcelPidInfo[] createArray(int size)
	{
		return new ParcelPidInfo[size];
	}

	public ParcelPidInfo readPidInfo(Parcel parcel)
	{
		String pid = parcel.readString();
		String title = parcel.readString();
		int status = parcel.readInt();
		long preSetBeginTime = parcel.readLong();
		String address =parcel.readString();
		
		ParcelPidInfo parcelPidInfo = new ParcelPidInfo();
		parcelPidInfo.pid = pid;
		parcelPidInfo.title = title;
		parcelPidInfo.status = status;
		parcelPidInfo.preSetBeginTime = preSetBeginTime;
		parcelPidInfo.address =address;
		return parcelPidInfo;
	}
}
