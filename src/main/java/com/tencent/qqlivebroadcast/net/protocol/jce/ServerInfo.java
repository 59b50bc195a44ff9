/*
 * Holds a server address string and an integer mode, serialized as JCE tags 0 and 1. On read, tag
 * 0 is required, while a missing tag 1 leaves netMode at its current value.
 */
package com.tencent.qqlivebroadcast.net.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

@SuppressWarnings("unused")
public final class ServerInfo extends JceStruct
{
	public String ip = "";
	public int netMode = 0;

	public ServerInfo()
	{
	}

	public ServerInfo(String serverIp, int mode)
	{
		ip = serverIp;
		netMode = mode;
	}

	public void writeTo(JceOutputStream jos)
	{
		jos.write(ip, 0);
		jos.write(netMode, 1);
	}

	public void readFrom(JceInputStream jis)
	{
		ip = jis.readString(0, true);
		netMode = jis.read(netMode, 1, false);
	}
}
