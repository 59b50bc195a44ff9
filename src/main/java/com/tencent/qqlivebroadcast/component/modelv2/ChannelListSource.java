/*
 * Contract for a holder of channel list items: setting the list returns a boolean, and cached
 * channels are read separately.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ChannelListItem;

import java.util.ArrayList;

public interface ChannelListSource {
    public boolean setChannelList(ArrayList<ChannelListItem> channelList);
    public ArrayList<ChannelListItem> getChannelList();
    public ArrayList<ChannelListItem> getCachedChannels();
}
