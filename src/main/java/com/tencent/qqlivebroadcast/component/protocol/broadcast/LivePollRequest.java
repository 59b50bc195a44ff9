/*
 * Holds a poll request as a JCE struct, writing lPid at tag 0 and lStartTime at tag 1.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LivePollRequest extends JceStruct {
	public long lPid = 0;
	
	//上次请求到的人气统计时间戳
	public long lStartTime = 0;
	
	public LivePollRequest(){
		
	}
	public LivePollRequest(long lPid,long lStartTime){
		
		this.lPid = lPid;
		this.lStartTime = lStartTime;
	}

	@Override
	public final void writeTo(JceOutputStream jceos) {
		jceos.write(lPid, 0);
		jceos.write(lStartTime, 1);
	}

	@Override
	public final void readFrom(JceInputStream jcis) {
		// Both tags are read as required, so decoding fails if either is missing; the tags must
		// match those in writeTo.
		this.lPid = jcis.read(this.lPid, 0, true);
		this.lStartTime = jcis.read(this.lStartTime, 1, true);
	}

}
