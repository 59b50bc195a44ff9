/*
 * A callback that receives a state code together with a list of attention items.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VideoAttentItem;

import java.util.List;

public interface VideoAttentListener {
	public abstract void onVideoAttentOptionStated(int state, List<VideoAttentItem> videoAttentItems);
}
