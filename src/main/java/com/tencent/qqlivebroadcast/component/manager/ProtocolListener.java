/*
 * Callback interface with four notifyResult overloads that deliver protocol responses, or a
 * request's result code, to a listener.
 */
package com.tencent.qqlivebroadcast.component.manager;

import com.qq.taf.jce.JceStruct;

public interface ProtocolListener
{
	void notifyResult(int respIndex, String pageContext, String key, JceStruct rsp );
	
	boolean notifyResult(int savedSeq, JceStruct req, JceStruct rsp, TaskSnapshot sTask );
	
	boolean notifyResult(String sRfc, JceStruct rsp,TaskSnapshot sTask );
	
	void notifyResult(int reqSeq, int resultCode, TaskInfo t); 
}
