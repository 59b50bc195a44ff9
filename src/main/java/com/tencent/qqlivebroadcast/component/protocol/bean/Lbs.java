/*
 * Holds a latitude and longitude pair as doubles under JCE tags 1 and 2. Both tags are marked
 * required in readFrom, while writeTo always emits both.
 */
package com.tencent.qqlivebroadcast.component.protocol.bean;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Lbs extends JceStruct
{
	public double latitude = 0;
	public double longitude = 0;

	public Lbs()
	{
	}

	public Lbs(double latitude, double longitude)
	{
		this.latitude = latitude;
		this.longitude = longitude;

	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(latitude, 1);
		_os.write(longitude, 2);
	}

	@Override
	public String toString()
	{
		// Debug text only; it is not used for serialization.
		return "LBS [latitude=" + latitude + ", longitude=" + longitude + "]";
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		latitude = _is.read(latitude, 1, true);
		longitude = _is.read(longitude, 2, true);
	}
}
