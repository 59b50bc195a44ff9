/*
 * Recommendation pager model built with 0 for its base constructor, using the channel item cache
 * path and a ChannelListMixer as channel store.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.tencent.qqlivebroadcast.cache2.CacheFilePaths;

public class ConfigurableModel extends RecommendPagerBaseModel {
	private ChannelListMixer delegate = null;

	public ConfigurableModel() {
		super(0);
		cacheKey = CacheFilePaths.getChannelItemPath();
		delegate = new ChannelListMixer();
		channelStore = delegate;
	}
}
