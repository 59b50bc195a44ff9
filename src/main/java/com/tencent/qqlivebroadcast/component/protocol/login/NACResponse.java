/*
 * Encodes a reply of an error code at tag 0, required on read, and an optional ServerInfo list at
 * tag 1. readFrom builds its one-element template list on first use rather than in a static block,
 * and later calls reuse that same list.
 */
package com.tencent.qqlivebroadcast.component.protocol.login;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.jce.ServerInfo;

import java.util.ArrayList;

public final class NACResponse extends JceStruct {
	static ArrayList<ServerInfo> cache_serverList;
	public int errCode;
	public ArrayList<ServerInfo> serverList;

	public NACResponse() {
		errCode = 0;
		serverList = null;
	}

	public NACResponse(int errCode, ArrayList<ServerInfo> serverList) {
		this.errCode = 0;
		this.serverList = null;
		this.errCode = errCode;
		this.serverList = serverList;
	}

	@Override
	public final void writeTo(JceOutputStream out) {
		out.write(errCode, 0);
		if (serverList != null) {
			out.write(serverList, 1);
		}

	}

	@Override
	public final void readFrom(JceInputStream in) {
		errCode = in.read(errCode, 0, true);
		// The sample ServerInfo only tells the reader the element type for tag 1.
		if (cache_serverList == null) {
			cache_serverList = new ArrayList<ServerInfo>();
			ServerInfo info = new ServerInfo();
			cache_serverList.add(info);
		}

		serverList = (ArrayList) in.read(cache_serverList, 1, false);
	}
}
