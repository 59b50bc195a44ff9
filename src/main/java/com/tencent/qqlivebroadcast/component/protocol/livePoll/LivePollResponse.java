/*
 * Encodes and decodes the poll reply, a JCE struct of 24 fields on tags 0 to 23 covering counters,
 * live state, refresh settings, an Action and a list of CMarkInfo entries. The static cache_
 * objects are built once at class load and passed to readFrom as type templates, so the reader
 * knows map key and value types, the struct type and the list element type. Only errCode is
 * required; each primitive whose tag is missing keeps the value already in the field.
 */
package com.tencent.qqlivebroadcast.component.protocol.livePoll;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class LivePollResponse extends JceStruct {
	/**
	 * Both maps hold one sample entry so the reader can learn the key and value types for tags 2
	 * and 3.
	 */
	static Map<String, Integer> cache_refreshTimeOut;
	static Map<String, Integer> cache_refreshFlag;
	/**
	 * Struct template for tag 9, used because the liveEndAction field starts null.
	 */
	static com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action cache_liveEndAction;
	/**
	 * Its single CMarkInfo gives the reader the element type for the list at tag 17.
	 */
	static ArrayList<CMarkInfo> cache_markList;
	public int errCode;
	public String pollContext;
	public Map<String, Integer> refreshTimeOut;
	public Map<String, Integer> refreshFlag;
	public long onlineNumber;
	public long attentNumber;
	public long giftCount;
	public long myGiftCount;

	//直播状态
	public int liveStatus;
	public com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action liveEndAction;
	public int pollTimeOut;
	public long serverTime;

	//直播开始时间
	public long liveStartTime;
	public String streamId;
	public long playCount;
	public long likeNum;
	public int liveSubStatus;
	public ArrayList<CMarkInfo> markList;
	public String markContext;
	public boolean isPraiseOpen;
	public boolean isGiftUse;

	//人气值
	public long popularity;
	public boolean isLiveDmOpen;
	public boolean isVodDmOpen;

	static {
		cache_refreshTimeOut = new HashMap<String, Integer>();
		cache_refreshTimeOut.put("", Integer.valueOf(0));
		cache_refreshFlag = new HashMap<String, Integer>();
		cache_refreshFlag.put("", Integer.valueOf(0));
		cache_liveEndAction = new com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action();
		cache_markList = new ArrayList<CMarkInfo>();
		CMarkInfo info = new CMarkInfo();
		cache_markList.add(info);
	}

	public LivePollResponse() {
		this.errCode = 0;
		this.pollContext = "";
		this.refreshTimeOut = null;
		this.refreshFlag = null;
		this.onlineNumber = 0L;
		this.attentNumber = 0L;
		this.giftCount = 0L;
		this.myGiftCount = 0L;
		this.liveStatus = 0;
		this.liveEndAction = null;
		this.pollTimeOut = 0;
		this.serverTime = 0L;
		this.liveStartTime = 0L;
		this.streamId = "";
		this.playCount = 0L;
		this.likeNum = 0L;
		this.liveSubStatus = 0;
		this.markList = null;
		this.markContext = "";
		// These two flags start true while every other flag starts false; decoding a reply without
		// tags 19 and 20 into a fresh object leaves both true.
		this.isPraiseOpen = true;
		this.isGiftUse = true;
		this.popularity = 0L;
		this.isLiveDmOpen = false;
		this.isVodDmOpen = false;
	}

	/**
	 * Every field is reset to the no-arg default and then replaced by its argument; the maps,
	 * Action and list are stored by reference, not copied.
	 */
	public LivePollResponse(int errCode, String pollContext, Map<String, Integer> refreshTimeOut, Map<String, Integer> refreshFlag, long onlineNumber, long attentNumber, long giftCount, long myGiftCount, int liveStatus, com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action liveEndAction, int pollTimeOut, long serverTime, long liveStartTime, String streamId, long playCount, long likeNum, int liveSubStatus, ArrayList<CMarkInfo> markList, String markContext,
			boolean isPraiseOpen, boolean isGiftUse, long popularity, boolean isLiveDmOpen, boolean isVodDmOpen) {
		this.errCode = 0;
		this.pollContext = "";
		this.refreshTimeOut = null;
		this.refreshFlag = null;
		this.onlineNumber = 0L;
		this.attentNumber = 0L;
		this.giftCount = 0L;
		this.myGiftCount = 0L;
		this.liveStatus = 0;
		this.liveEndAction = null;
		this.pollTimeOut = 0;
		this.serverTime = 0L;
		this.liveStartTime = 0L;
		this.streamId = "";
		this.playCount = 0L;
		this.likeNum = 0L;
		this.liveSubStatus = 0;
		this.markList = null;
		this.markContext = "";
		this.isPraiseOpen = true;
		this.isGiftUse = true;
		this.popularity = 0L;
		this.isLiveDmOpen = false;
		this.isVodDmOpen = false;
		this.errCode = errCode;
		this.pollContext = pollContext;
		this.refreshTimeOut = refreshTimeOut;
		this.refreshFlag = refreshFlag;
		this.onlineNumber = onlineNumber;
		this.attentNumber = attentNumber;
		this.giftCount = giftCount;
		this.myGiftCount = myGiftCount;
		this.liveStatus = liveStatus;
		this.liveEndAction = liveEndAction;
		this.pollTimeOut = pollTimeOut;
		this.serverTime = serverTime;
		this.liveStartTime = liveStartTime;
		this.streamId = streamId;
		this.playCount = playCount;
		this.likeNum = likeNum;
		this.liveSubStatus = liveSubStatus;
		this.markList = markList;
		this.markContext = markContext;
		this.isPraiseOpen = isPraiseOpen;
		this.isGiftUse = isGiftUse;
		this.popularity = popularity;
		this.isLiveDmOpen = isLiveDmOpen;
		this.isVodDmOpen = isVodDmOpen;
	}

	@Override
	public final void writeTo(JceOutputStream out) {
		// Primitives are always written; each object field is written only when non-null, so a
		// null pollContext, map, Action, streamId, list or markContext drops its tag from the
		// stream.
		out.write(this.errCode, 0);
		if (this.pollContext != null) {
			out.write(this.pollContext, 1);
		}

		if (this.refreshTimeOut != null) {
			out.write(this.refreshTimeOut, 2);
		}

		if (this.refreshFlag != null) {
			out.write(this.refreshFlag, 3);
		}

		out.write(this.onlineNumber, 4);
		out.write(this.attentNumber, 5);
		out.write(this.giftCount, 6);
		out.write(this.myGiftCount, 7);
		out.write(this.liveStatus, 8);
		if (this.liveEndAction != null) {
			out.write(this.liveEndAction, 9);
		}

		out.write(this.pollTimeOut, 10);
		out.write(this.serverTime, 11);
		out.write(this.liveStartTime, 12);
		if (this.streamId != null) {
			out.write(this.streamId, 13);
		}

		out.write(this.playCount, 14);
		out.write(this.likeNum, 15);
		out.write(this.liveSubStatus, 16);
		if (this.markList != null) {
			out.write(this.markList, 17);
		}

		if (this.markContext != null) {
			out.write(this.markContext, 18);
		}

		// The booleans and popularity sit at tags 19 to 23 and are optional on read, so a stream
		// that stops at tag 18 still decodes and leaves them at their prior values.
		out.write(this.isPraiseOpen, 19);
		out.write(this.isGiftUse, 20);
		out.write(this.popularity, 21);
		out.write(this.isLiveDmOpen, 22);
		out.write(this.isVodDmOpen, 23);
	}

	@Override
	public final void readFrom(JceInputStream in) {
		// errCode is the only required tag; decoding fails when tag 0 is missing.
		this.errCode = in.read(this.errCode, 0, true);
		this.pollContext = in.readString(1, false);
		// The cache map is passed rather than the field because the field may be null and has no
		// sample entry to type the decode.
		this.refreshTimeOut = (Map) in.read(cache_refreshTimeOut, 2, false);
		this.refreshFlag = (Map) in.read(cache_refreshFlag, 3, false);
		this.onlineNumber = in.read(this.onlineNumber, 4, false);
		this.attentNumber = in.read(this.attentNumber, 5, false);
		this.giftCount = in.read(this.giftCount, 6, false);
		this.myGiftCount = in.read(this.myGiftCount, 7, false);
		this.liveStatus = in.read(this.liveStatus, 8, false);
		this.liveEndAction = (Action) in.read(cache_liveEndAction, 9, false);
		this.pollTimeOut = in.read(this.pollTimeOut, 10, false);
		this.serverTime = in.read(this.serverTime, 11, false);
		this.liveStartTime = in.read(this.liveStartTime, 12, false);
		this.streamId = in.readString(13, false);
		this.playCount = in.read(this.playCount, 14, false);
		this.likeNum = in.read(this.likeNum, 15, false);
		this.liveSubStatus = in.read(this.liveSubStatus, 16, false);
		// Decoding uses the sample list, so elements come back as CMarkInfo, read through
		// CMarkInfo.readFrom.
		this.markList = (ArrayList) in.read(cache_markList, 17, false);
		this.markContext = in.readString(18, false);
		this.isPraiseOpen = in.read(this.isPraiseOpen, 19, false);
		this.isGiftUse = in.read(this.isGiftUse, 20, false);
		this.popularity = in.read(this.popularity, 21, false);
		this.isLiveDmOpen = in.read(this.isLiveDmOpen, 22, false);
		this.isVodDmOpen = in.read(this.isVodDmOpen, 23, false);
	}
}
