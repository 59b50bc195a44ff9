/*
 * Request to buy or use gifts aimed at a target actor within a scene, serialized to JCE tags 0 to
 * 12 and 16 to 18; tags 13 to 15 are not used by this class. writeTo always emits tags 0 to 11 and
 * 16, and adds 12, 17 and 18 only when their values are non-null. readFrom demands tags 0 to 8 and
 * reads the rest as optional. Static templates for the gift list and ticket info let the stream
 * decode those nested types.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class BuyUseGiftRequest extends JceStruct {

	// [产品标识]
	public int productType;

	// [终端类型]
	public int terminalType;

	// [业务场景]
	public int sceneType;

	// [场景ID]
	public String sceneId;

	// [购买或使用]
	public int requestType;

	// [赠送道具列表]
	public ArrayList<GiftItem> giftItems;

	// [操作seq]
	public long seq;

	// [目标人类型]
	public int actorType;

	// [目标人id]
	public String actorId;

	// Do not use this field any longer
	// [使用类型]
	public int OBSOLETE_useType;

	// Do not use this field any longer
	// [目标名次]
	public int OBSOLETE_targetRank;

	// [客户端用于区分页面显示模式]
	public int model;

	// Do not use this field any longer
	// [时间戳]
	public String OBSOLETE_dataKey;

	// [赠送方式]
	public int sendType;

	// [连击会话的唯一id]
	public String comboSessionId;

	// Ticket礼物信息
	public TickInfo tickInfo;

	public BuyUseGiftRequest() {
		this.productType = 0;
		this.terminalType = 0;
		this.sceneType = 0;
		this.sceneId = "";
		this.requestType = 0;
		this.giftItems = null;
		this.seq = 0;
		this.actorType = 0;
		this.actorId = "";
		this.OBSOLETE_useType = 0;
		this.OBSOLETE_targetRank = 0;
		this.model = 0;
		this.OBSOLETE_dataKey = "";
		this.sendType = 0;
		this.comboSessionId = "";
		this.tickInfo = null;
	}

	/**
	 * Positional constructor; useType, targetRank and dataKey land in the OBSOLETE_ fields, which
	 * are still sent under tags 9, 10 and 12.
	 */
	public BuyUseGiftRequest(int productType, int terminalType, int sceneType, String sceneId, int requestType,
			ArrayList<GiftItem> giftItems, long seq, int actorType, String actorId, int useType, int targetRank,
			int model, String dataKey, int sendType, String comboSessionId, TickInfo tickInfo) {
		this.productType = productType;
		this.terminalType = terminalType;
		this.sceneType = sceneType;
		this.sceneId = sceneId;
		this.requestType = requestType;
		this.giftItems = giftItems;
		this.seq = seq;
		this.actorType = actorType;
		this.actorId = actorId;
		this.OBSOLETE_useType = useType;
		this.OBSOLETE_targetRank = targetRank;
		this.model = model;
		this.OBSOLETE_dataKey = dataKey;
		this.sendType = sendType;
		this.comboSessionId = comboSessionId;
		this.tickInfo = tickInfo;
	}

	public void writeTo(JceOutputStream jceOutputStream) {
		jceOutputStream.write(this.productType, 0);
		jceOutputStream.write(this.terminalType, 1);
		jceOutputStream.write(this.sceneType, 2);
		jceOutputStream.write(this.sceneId, 3);
		jceOutputStream.write(this.requestType, 4);
		// The gift list is written without a null check and readFrom requires tag 5, so a request
		// meant for encoding carries a list here.
		jceOutputStream.write(this.giftItems, 5);
		jceOutputStream.write(this.seq, 6);
		jceOutputStream.write(this.actorType, 7);
		jceOutputStream.write(this.actorId, 8);
		jceOutputStream.write(this.OBSOLETE_useType, 9);
		jceOutputStream.write(this.OBSOLETE_targetRank, 10);
		jceOutputStream.write(this.model, 11);
		if (this.OBSOLETE_dataKey != null) {
			jceOutputStream.write(this.OBSOLETE_dataKey, 12);
		}
		// Tag numbers jump from 12 to 16 here; sendType must stay on 16 to match readFrom, and any
		// new field needs a tag not already taken.
		jceOutputStream.write(this.sendType, 16);
		if (this.comboSessionId != null) {
			jceOutputStream.write(this.comboSessionId, 17);
		}
		if (this.tickInfo != null) {
			jceOutputStream.write(this.tickInfo, 18);
		}
	}

	public void readFrom(JceInputStream jceInputStream) {
		this.productType = jceInputStream.read(this.productType, 0, true);
		this.terminalType = jceInputStream.read(this.terminalType, 1, true);
		this.sceneType = jceInputStream.read(this.sceneType, 2, true);
		this.sceneId = jceInputStream.readString(3, true);
		this.requestType = jceInputStream.read(this.requestType, 4, true);
		// The template list's single GiftItem tells the stream what element type to build for tag
		// 5.
		this.giftItems = (ArrayList<GiftItem>) jceInputStream.read(cache_giftItems, 5, true);
		this.seq = jceInputStream.read(this.seq, 6, true);
		this.actorType = jceInputStream.read(this.actorType, 7, true);
		this.actorId = jceInputStream.readString(8, true);
		// From tag 9 on every read is optional: ints keep their current values when absent, while
		// strings and tickInfo become null.
		this.OBSOLETE_useType = jceInputStream.read(this.OBSOLETE_useType, 9, false);
		this.OBSOLETE_targetRank = jceInputStream.read(this.OBSOLETE_targetRank, 10, false);
		this.model = jceInputStream.read(this.model, 11, false);
		this.OBSOLETE_dataKey = jceInputStream.readString(12, false);
		this.sendType = jceInputStream.read(this.sendType, 16, false);
		this.comboSessionId = jceInputStream.readString(17, false);
		// tickInfo is decoded with cache_tickInfo as its type template and stays null when tag 18
		// is missing.
		this.tickInfo = (TickInfo) jceInputStream.read(cache_tickInfo, 18, false);
	}

	/**
	 * Lists every field, including the OBSOLETE_ ones, and relies on the toString of giftItems and
	 * tickInfo, printing null when either is unset.
	 */
	@Override
	public String toString() {
		return "BuyUseGiftRequest{" + "productType=" + productType
			+ ", terminalType=" + terminalType
			+ ", sceneType=" + sceneType
			+ ", sceneId='" + sceneId + '\''
			+ ", requestType=" + requestType
			+ ", giftItems=" + giftItems
			+ ", seq=" + seq
			+ ", actorType=" + actorType
			+ ", actorId='" + actorId + '\''
			+ ", OBSOLETE_useType=" + OBSOLETE_useType
			+ ", OBSOLETE_targetRank=" + OBSOLETE_targetRank
			+ ", model=" + model
			+ ", OBSOLETE_dataKey='" + OBSOLETE_dataKey + '\''
			+ ", sendType=" + sendType
			+ ", comboSessionId='" + comboSessionId + '\''
			+ ", tickInfo=" + tickInfo
			+ '}';
	}

	/**
	 * Shared decoding templates, initialized once when the class loads and used by readFrom for
	 * tags 5 and 18.
	 */
	static ArrayList<GiftItem> cache_giftItems = new ArrayList<GiftItem>();
	static {
		cache_giftItems.add(new GiftItem());
	}

	static int cache_requestType = 0;
	static TickInfo cache_tickInfo = new TickInfo();
}
