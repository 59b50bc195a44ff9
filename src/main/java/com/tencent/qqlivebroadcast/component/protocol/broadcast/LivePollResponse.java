/*
 * Holds the poll reply as a JCE struct: an error code and message, the pid, the online and praise
 * counts, the delay before the next poll, and a statistics timestamp. writeTo and readFrom must
 * use the same tags.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LivePollResponse extends JceStruct {
	public int iError = 0;
	public String strErrMsg = "";
	public long lPid = 0;
	public long lOnlineNum = 0;
	public long lPraiseNum = 0;
	public int iNextTimeDur = 0; //!< 多长时间获取一次
	
	//统计时间戳
	public long lLastStamp = 0;
	
	public LivePollResponse(){
		
	}
	
	public LivePollResponse(int iError,String strErrMsg,
			               long lPid,long lOnlineNum,long lPraiseNum,int iNextTimeDur,long lLastStamp){
		
		this.iError = iError;
		this.strErrMsg = strErrMsg;
		this.lPid = lPid;
		this.lOnlineNum = lOnlineNum;
		this.lPraiseNum = lPraiseNum;
		this.iNextTimeDur = iNextTimeDur;
		this.lLastStamp = lLastStamp;
	}

	@Override
	public final void writeTo(JceOutputStream jceos) {
		jceos.write(this.iError, 0);
		jceos.write(this.strErrMsg, 1);
		jceos.write(this.lPid, 2);
		jceos.write(this.lOnlineNum, 3);
		jceos.write(this.lPraiseNum, 4);
		jceos.write(this.iNextTimeDur, 5);
		// Written at tag 7, not 6, so readFrom must read this field at tag 7.
		jceos.write(this.lLastStamp, 7);
	}

	@Override
	public final void readFrom(JceInputStream jcis) {
		this.iError = jcis.read(this.iError, 0, true);
		this.strErrMsg = jcis.readString(1, true);
		this.lPid = jcis.read(this.lPid, 2, true);
		this.lOnlineNum = jcis.read(this.lOnlineNum, 3, true);
		this.lPraiseNum = jcis.read(this.lPraiseNum, 4, true);
		this.iNextTimeDur = jcis.read(this.iNextTimeDur, 5, true);
		// Read as optional, so a reply without tag 7 still decodes and keeps lLastStamp's current
		// value, which is 0 on a new object.
		this.lLastStamp = jcis.read(this.lLastStamp, 7, false);
	}

}
