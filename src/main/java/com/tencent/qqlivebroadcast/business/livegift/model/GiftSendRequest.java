/*
 * Carries the parameters of a gift-send call: the target actor as both GiftActorEntry and
 * ActorItem, and the gift. It also holds either the count, multiple, title, subtitle, rtDeltas and
 * orderId set, or an index and text pair. Each constructor fills one set and leaves the other at
 * Java defaults (0 or null), so callers should read only the getters that match the constructor
 * used.
 */
package com.tencent.qqlivebroadcast.business.livegift.model;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftItemLive;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.RTDelta;

import java.util.List;

/**
 * 礼物赠送请求
 * 
 */
public class GiftSendRequest {
	/**主播*/
	private GiftActorEntry entry;
	/**主播*/
	private ActorItem actorItem;
	/**礼物信息*/
	private GiftItemLive gift;
	/**礼物数量*/
	private int count;
	/**连击*/
	private int multiple;
	/**低调或不低调*/
	private String title;
	private String subtitle;
	/**不同版本信息*/
	private List<RTDelta> rtDeltas;
	/**礼物赠送订单号*/
	private String orderId;
	
	/**文字转礼物扣费参数*/
	private int index;
	private String text;
	
	/**
	 * The rtDeltas list is stored by reference, so later changes to the caller's list show through
	 * getRtDeltas.
	 */
	public GiftSendRequest(GiftActorEntry entry, ActorItem actorItem, GiftItemLive gift, int count, int multiple, String title, String subtitle, List<RTDelta> rtDeltas, String orderId) {
		this.entry = entry;
		this.actorItem = actorItem;
		this.gift = gift;
		this.count = count;
		this.multiple = multiple;
		this.title = title;
		this.subtitle = subtitle;
		this.rtDeltas = rtDeltas;
		this.orderId = orderId;
	}
	
	/**
	 * Text-to-gift constructor: count and multiple stay 0, and title, subtitle, rtDeltas and
	 * orderId stay null.
	 */
	public GiftSendRequest(GiftActorEntry entry, ActorItem actorItem, GiftItemLive gift, int index, String text) {
		this.entry = entry;
		this.actorItem = actorItem;
		this.gift = gift;
		this.index = index;
		this.text = text;
	}

	public GiftActorEntry getActorEntry() {
		return entry;
	}

    public ActorItem getActorItem() { return actorItem; }

	public GiftItemLive getGift() {
		return gift;
	}

	public int getCount() {
		return count;
	}

	public int getMultiple() {
		return multiple;
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

    public int getIndex() {
		return index;
	}

	public String getText() {
		return text;
	}
	
    public List<RTDelta> getRtDeltas() {
        return rtDeltas;
    }

    public String getOrderId() {
        return orderId;
    }
}
