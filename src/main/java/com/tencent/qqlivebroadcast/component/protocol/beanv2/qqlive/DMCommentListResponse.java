/*
 * Holds a comment-list reply: an error code, timing and paging values, a session key, and three
 * lists of DMComment entries at tags 2, 7 and 8. writeTo emits tags 0 to 8 in order and skips any
 * null list or null session key. readFrom requires only tags 0 and 1. Each list is decoded against
 * a static one-element template list, whose element tells the stream that the entries are
 * DMComment structs.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class DMCommentListResponse extends JceStruct {
	public int errCode = 0;
	public int dwNextTimeDur = 0;
	/**
	 * Null until it is decoded or assigned; a null list is left out of the output rather than
	 * written as empty.
	 */
	public ArrayList<DMComment> commentList = null;
	public long ddwLastStamp = 0;
	public int dwLoopInterval = 0;
	public int bContinued = 0;
	public String strSessionKey = "";
	public ArrayList<DMComment> vPropCommentList = null;
	public ArrayList<DMComment> vOpCommentList = null;
	public DMCommentListResponse() {
	}
	public DMCommentListResponse(int errCode, int dwNextTimeDur, ArrayList<DMComment> commentList, long ddwLastStamp, int dwLoopInterval, int bContinued, String strSessionKey, ArrayList<DMComment> vPropCommentList, ArrayList<DMComment> vOpCommentList) 
	{
		this.errCode = errCode;
		this.dwNextTimeDur = dwNextTimeDur;
		this.commentList = commentList;
		this.ddwLastStamp = ddwLastStamp;
		this.dwLoopInterval = dwLoopInterval;
		this.bContinued = bContinued;
		this.strSessionKey = strSessionKey;
		this.vPropCommentList = vPropCommentList;
		this.vOpCommentList = vOpCommentList;
	}
	public void writeTo(JceOutputStream _os) 
	{
		_os.write(this.errCode, 0);
		_os.write(this.dwNextTimeDur, 1);
		if(this.commentList != null)
		{
			_os.write(this.commentList, 2);
		}
		_os.write(this.ddwLastStamp, 3);
		_os.write(this.dwLoopInterval, 4);
		_os.write(this.bContinued, 5);
		if(this.strSessionKey != null) 
		{
			_os.write(this.strSessionKey, 6);
		}
		if(this.vPropCommentList != null)
		{
			_os.write(this.vPropCommentList, 7);
		}
		if(this.vOpCommentList != null)
		{
			_os.write(this.vOpCommentList, 8);
		}
	}
	/**
	 * JCE decodes a list by reading each entry into the shape of the template's first element.
	 * That is why each template here holds one blank DMComment: an empty template would give the
	 * decoder no element type.
	 */
	static ArrayList<DMComment> cache_commentList;
	static
	{
		cache_commentList = new ArrayList<DMComment>();
		cache_commentList.add(new DMComment());
	}
	static ArrayList<DMComment> cache_vPropCommentList;
	static
	{
		cache_vPropCommentList = new ArrayList<DMComment>();
		cache_vPropCommentList.add(new DMComment());
	}
	static ArrayList<DMComment> cache_vOpCommentList;
	static
	{
		cache_vOpCommentList = new ArrayList<DMComment>();
		cache_vOpCommentList.add(new DMComment());
	}

	/**
	 * Tags 0 and 1 are required, so a reply without an error code or a next duration fails to
	 * decode. Lists missing from the stream are not required and do not stop the remaining reads.
	 */
	public void readFrom(JceInputStream _is) 
	{
		this.errCode = _is.read(this.errCode, 0, true);
		this.dwNextTimeDur = _is.read(this.dwNextTimeDur, 1, true);
		this.commentList = (ArrayList<DMComment>) _is.read(cache_commentList, 2, false);
		this.ddwLastStamp = _is.read(this.ddwLastStamp, 3, false);
		this.dwLoopInterval = _is.read(this.dwLoopInterval, 4, false);
		this.bContinued = _is.read(this.bContinued, 5, false);
		this.strSessionKey = _is.readString(6, false);
		this.vPropCommentList = (ArrayList<DMComment>) _is.read(cache_vPropCommentList, 7, false);
		this.vOpCommentList = (ArrayList<DMComment>) _is.read(cache_vOpCommentList, 8, false);
	}
}
