/*
 * Reply to a gift purchase or use, mapped to JCE tags 0 to 11. It carries an error code and
 * message, the delivered gift items, user and actor profile details, the fans level, the caller's
 * updated properties and extra text comments. Only tags 0 to 2 are required on read, and writeTo
 * omits each later object field that is null. Three static single-element lists serve as
 * element-type templates for the list tags.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class BuyUseGiftResponse extends JceStruct {

	// [错误码]
	public int errCode;

	// [错误消息]
	public String errMsg;

	// [赠送成功返回的具体信息]
	public ArrayList<GiftItem> giftItems;

	// Do not use this field any longer
	// [订单号]
	public String OBSOLETE_orderNum;

	// [用户昵称]
	public String userNick;

	// [用户头像]
	public String userAvatar;

	// [主播昵称]
	public String actorNick;

	// [粉丝等级]
	public int fansLevel;

	// [购买后客户端最新的道具]
	public ArrayList<PropertyItemData> myProperty;

	// [扩展文字返回]
	public ArrayList<RTDelta> extendTextComments;

	// [主播头像]
	public String actorAvatar;

	// [礼物发送ID]
	public String giftSendId;

	/**
	 * There is only a no-argument constructor; the lists start null and are filled by readFrom or
	 * by direct field assignment.
	 */
	public BuyUseGiftResponse() {
		this.errCode = 0;
		this.errMsg = "";
		this.giftItems = null;
		this.OBSOLETE_orderNum = "";
		this.userNick = "";
		this.userAvatar = "";
		this.actorNick = "";
		this.fansLevel = 0;
		this.myProperty = null;
		this.extendTextComments = null;
		this.actorAvatar = "";
		this.giftSendId = "";
	}

	public void writeTo(JceOutputStream jceOutputStream) {
		jceOutputStream.write(this.errCode, 0);
		jceOutputStream.write(this.errMsg, 1);
		// giftItems is written unconditionally, matching its required status in readFrom.
		jceOutputStream.write(this.giftItems, 2);
		if (this.OBSOLETE_orderNum != null) {
			jceOutputStream.write(this.OBSOLETE_orderNum, 3);
		}
		if (this.userNick != null) {
			jceOutputStream.write(this.userNick, 4);
		}
		if (this.userAvatar != null) {
			jceOutputStream.write(this.userAvatar, 5);
		}
		if (this.actorNick != null) {
			jceOutputStream.write(this.actorNick, 6);
		}
		// fansLevel is a primitive and is always written, even when zero.
		jceOutputStream.write(this.fansLevel, 7);
		if (this.myProperty != null) {
			jceOutputStream.write(this.myProperty, 8);
		}
		if (this.extendTextComments != null) {
			jceOutputStream.write(this.extendTextComments, 9);
		}
		if (this.actorAvatar != null) {
			jceOutputStream.write(this.actorAvatar, 10);
		}
		if (this.giftSendId != null) {
			jceOutputStream.write(this.giftSendId, 11);
		}
	}

	public void readFrom(JceInputStream jceInputStream) {
		this.errCode = jceInputStream.read(this.errCode, 0, true);
		this.errMsg = jceInputStream.readString(1, true);
		// A missing tag 0, 1 or 2 is an error for the stream. From tag 3 on, absent strings and
		// lists come back null and fansLevel keeps its current value.
		this.giftItems = (ArrayList<GiftItem>) jceInputStream.read(cache_giftItems, 2, true);
		this.OBSOLETE_orderNum = jceInputStream.readString(3, false);
		this.userNick = jceInputStream.readString(4, false);
		this.userAvatar = jceInputStream.readString(5, false);
		this.actorNick = jceInputStream.readString(6, false);
		this.fansLevel = jceInputStream.read(this.fansLevel, 7, false);
		this.myProperty = (ArrayList<PropertyItemData>) jceInputStream.read(cache_myProperty, 8, false);
		this.extendTextComments = (ArrayList<RTDelta>) jceInputStream.read(cache_extendTextComments, 9, false);
		this.actorAvatar = jceInputStream.readString(10, false);
		this.giftSendId = jceInputStream.readString(11, false);
	}

	/**
	 * Each template list holds one default element so the stream can tell which type to build for
	 * tags 2, 8 and 9.
	 */
	static ArrayList<GiftItem> cache_giftItems = new ArrayList<GiftItem>();
	static {
		cache_giftItems.add(new GiftItem());
	}

	static ArrayList<PropertyItemData> cache_myProperty = new ArrayList<PropertyItemData>();
	static {
		cache_myProperty.add(new PropertyItemData());
	}

	static ArrayList<RTDelta> cache_extendTextComments = new ArrayList<RTDelta>();
	static {
		cache_extendTextComments.add(new RTDelta());
	}
}
