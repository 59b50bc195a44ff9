/*
 * Receives realtime channel messages and hands each one to TopicDispatcher along with a new
 * NetCallbackAdapter built around this listener.
 */
package com.tencent.qqlivebroadcast.base;

import com.goodow.realtime.channel.ChannelHandler;
import com.goodow.realtime.channel.ChannelMessage;
import com.tencent.qqlivebroadcast.component.net.TopicDispatcher;

class ApplicationChannelListener implements ChannelHandler<ChannelMessage> {
	final BroadcastApplication application;

	ApplicationChannelListener(BroadcastApplication application) {
		this.application = application;
	}

	@Override
	public void handleChannelMessage(ChannelMessage msg) {
		TopicDispatcher.dispatch(msg, new NetCallbackAdapter(this));
	}
}
