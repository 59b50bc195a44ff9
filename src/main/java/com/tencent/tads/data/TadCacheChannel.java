/*
 * Serializable container for the channel ad cache: a play round, per-channel ad items, orders
 * keyed by string, and disliked cids. The getters return the stored maps and list themselves, so
 * callers edit the cache in place.
 */
package com.tencent.tads.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * 
 * Channel 广告缓存
 */
public class TadCacheChannel implements Serializable {
	
	private static final long serialVersionUID = 897570033068375845L;
	private TadPlayRound playRound;
	/**
	 * The splashAd inside each ChannelAdItem is transient, so it is lost when this cache is
	 * serialized.
	 */
	private HashMap<String, ChannelAdItem> channelMap;
	private HashMap<String, TadOrder> orderMap;
	private ArrayList<String> dislikeCids;
	
	public TadPlayRound getPlayRound() {
		return playRound;
	}

	public void setPlayRound(TadPlayRound playRound) {
		this.playRound = playRound;
	}
	
	public HashMap<String, ChannelAdItem> getChannelMap() {
		return channelMap;
	}
	
	public void setChannelMap(HashMap<String, ChannelAdItem> channelMap) {
		this.channelMap = channelMap;
	}
	
	public HashMap<String, TadOrder> getOrderMap() {
		return orderMap;
	}
	
	public void setOrderMap(HashMap<String, TadOrder> orderMap) {
		this.orderMap = orderMap;
	}

	public ArrayList<String> getDislikeCids() {
		return dislikeCids;
	}

	public void setDislikeCids(ArrayList<String> dislikeCids) {
		this.dislikeCids = dislikeCids;
	}

}
