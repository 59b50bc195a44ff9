/*
 * Holds one channel's ad slot data: a style id plus separate location items for the stream, focus,
 * seed and splash slots, serializable for caching. merge folds a freshly parsed item into this
 * one, always taking the new style id but keeping an old slot item wherever the new one has none.
 */
package com.tencent.tads.data;

import java.io.Serializable;

/**
 * 
 * 
 * 单个channel 的广告实体
 */
public class ChannelAdItem implements Serializable {
	
	private static final long serialVersionUID = -403246324521102665L;
	private String channel;
	private String styleId;
	
	private TadLocItem streamAd;
	
	private TadLocItem focusAd;
	
	private TadLocItem seedAd;
	
	/**
	 * Marked transient, so the splash item is not serialized and reads back as null after the
	 * object is restored.
	 */
	private transient TadLocItem splashAd;
	
	
	public String getChannel() {
		return channel;
	}


	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getStyleId() {
		return styleId;
	}

	public void setStyleId(String styleId) {
		this.styleId = styleId;
	}

	public TadLocItem getStreamAd() {
		return streamAd;
	}


	public void setStreamAd(TadLocItem streamAd) {
		this.streamAd = streamAd;
	}
	

	public TadLocItem getFocusAd() {
		return focusAd;
	}

	public void setFocusAd(TadLocItem focusAd) {
		this.focusAd = focusAd;
	}

	public TadLocItem getSeedAd() {
		return seedAd;
	}


	public void setSeedAd(TadLocItem seedAd) {
		this.seedAd = seedAd;
	}
	
	public TadLocItem getSplashAd() {
		return splashAd;
	}

	public void setSplashAd(TadLocItem splashAd) {
		this.splashAd = splashAd;
	}


	/***
	 * 合并ChannelAdItem中的LocItem
	 * @param item	解析出来的ChannelAdItem
	 */
	public void merge(ChannelAdItem item) {
		if (item == null) {
			return;
		}
		// Copied even when null, unlike the slot items below, so a parsed item without a style
		// clears the stored one.
		styleId = item.styleId;//每次都取最新的
		
		if (item.streamAd != null) {
			streamAd = item.streamAd;
		}
		
		if (item.focusAd != null) {
			focusAd = item.focusAd;
		}
		
		if (item.seedAd != null) {
			seedAd = item.seedAd;
		}
	}
	
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(channel);

		builder.append(",Focus:").append(focusAd);
		builder.append(",Stream:").append(streamAd);
		builder.append(",Seed:").append(seedAd);
		
		return builder.toString();
	}

}
