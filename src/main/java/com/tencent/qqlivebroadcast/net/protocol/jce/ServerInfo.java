package com.tencent.qqlivebroadcast.net.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Tags 0 and 1 are the wire contract, so writeTo and readFrom must keep the same tag numbers.
 */
@SuppressWarnings("unused")
public final class ServerInfo extends JceStruct
{
	public String ip = "";
	public int netMode = 0;

	public ServerInfo()
	{
	}

	public ServerInfo(String paramString, int paramInt)
	{
		ip = paramString;
		netMode = paramInt;
	}

	public void writeTo(JceOutputStream paramJceOutputStream)
	{
		paramJceOutputStream.write(ip, 0);
		paramJceOutputStream.write(netMode, 1);
	}

	public void readFrom(JceInputStream paramJceInputStream)
	{
		// ip is required on read; netMode is optional and keeps its current value when tag 1 is
		// absent.
		ip = paramJceInputStream.readString(0, true);
		netMode = paramJceInputStream.read(netMode, 1, false);
	}
}
