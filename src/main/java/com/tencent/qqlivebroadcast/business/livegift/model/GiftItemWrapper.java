/*
 * Wraps one gift event: the gift, the actor it goes to, the sender name, the message, the count
 * and extra data. Each instance records its creation time and an id built from that time, the
 * inner user id and the device id. Instances are Comparable, so a sorted collection follows
 * compareWith: free items first, then higher gift moneyNum, then descending id string.
 */
package com.tencent.qqlivebroadcast.business.livegift.model;

import com.tencent.common.account.LoginManager;
import com.tencent.qqlivebroadcast.util.DeviceUtils;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftItemLive;

/**
 * 礼物数据包装类
 * 
 */
public class GiftItemWrapper implements Comparable {
    /**礼物*/
    private GiftItemLive gift;
    /**被赠送主播信息*/
	private ActorInfo actor;
	/**赠送用户名称*/
	private String name;
	/**附带信息，是否低调赠送*/
	private boolean free;
	/**附带信息*/
	private String message;
	/**礼物数量*/
	private int count;
	/**唯一ID*/
	private String id;
	/**额外信息*/
	private String extra;
	/**产生的时间*/
	private long createdAt;
	
	@Override
	public int compareTo(Object other) {
		// The cast has no type check, so comparing with anything other than a GiftItemWrapper
		// throws ClassCastException.
		return compareWith((GiftItemWrapper) other); 
	}

	public GiftItemWrapper() {
		this.createdAt = System.currentTimeMillis();
		// createdAt must be set before buildId, because the id string starts with it.
		this.id = buildId();
	}
	
	private String buildId(){
		// For one user and device, ids differ first in the millisecond timestamp, so later items
		// sort first while timestamps have equal digit counts. Two wrappers created in the same
		// millisecond get identical ids and compare as equal.
		StringBuffer sb = new StringBuffer();
		sb.append(createdAt);
		sb.append(LoginManager.getInstance().getInnerUserId());
		sb.append(DeviceUtils.getDeviceId(BroadcastApplication.getAppContext()));
		return sb.toString();
	}
	
	public GiftItemWrapper(GiftItemLive gift, ActorInfo actor, String name, String msg,
			boolean isFree, int count, String extra) {
		this.gift = gift;
		this.actor = actor;
		this.name = name;
		this.message = msg;
		this.free = isFree;
		this.count = count;
		this.extra = extra; 
		this.createdAt = System.currentTimeMillis();
		this.id = buildId();
	}
	
	public GiftItemLive getGift() {
		return gift;
	}

	public ActorInfo getActor() {
		return actor;
	}
	
	public String getId() {
		return id;
	}

	public int getCount() {
		return count;
	}

	public String getName() {
		return name;
	}

	public boolean isFree() {
		return free;
	}

	public String getMessage() {
		return message;
	}

	public String getExtra() {
		return extra;
	}
	
	/**
	 * 排序规则：
	 * 1、isFree为true的排在前面
	 * 2、礼物金额高的排在前面
	 * 3、金额一样时，id大的排在前面
	 * @return
	 */
	public int compareWith(GiftItemWrapper wrapper) {
		// A null argument is reported as equal rather than throwing.
		if(wrapper == null)
			return 0;
		
		if (isFree() != wrapper.isFree()) {
			// Example: a free item compared with a non-free one returns -1, which places it
			// earlier in an ascending sort.
			return isFree() ? -1 : 1;
		}
		
		return compareByMoney(this, wrapper);
	}
	
	/**
	 * 根据money比较，然后再比较时间
	 * @param wrapper1
	 * @param wrapper2
	 * @return
	 */
	private int compareByMoney(GiftItemWrapper wrapper1, GiftItemWrapper wrapper2){
		// If either gift is missing, the money step is skipped and only the id order applies.
		if(wrapper1.getGift() == null || wrapper2.getGift() == null)
			return compareById(wrapper1, wrapper2);
		
		// Subtracting this item's moneyNum from the other's gives descending order: 10 against 5
		// returns 5-10 = -5, so the pricier gift comes first.
		if(wrapper1.getGift().moneyNum != wrapper2.getGift().moneyNum)
			return wrapper2.getGift().moneyNum - wrapper1.getGift().moneyNum;
		return compareById(wrapper1, wrapper2);
	}
	
	/**
	 * 根据生成的时间ID进行比较，按降序
	 * @param wrapper1
	 * @param wrapper2
	 * @return
	 */
	private int compareById(GiftItemWrapper wrapper1, GiftItemWrapper wrapper2){
		return wrapper2.getId().compareTo(wrapper1.getId());
	}
}
