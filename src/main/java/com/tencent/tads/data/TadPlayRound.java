package com.tencent.tads.data;

import java.io.Serializable;
import java.util.HashMap;

/**
 * How many focus ads each channel has played today; the round picks the next order in turn.
 */
public class TadPlayRound implements Serializable {
	private static final long serialVersionUID = 1L;

	private HashMap<String, Integer> channelFocusRounds = new HashMap<String, Integer>();

	public synchronized void addChannelFocusRound(String channel) {
		channelFocusRounds.put(channel, getChannelFocusRound(channel) + 1);
	}

	public synchronized int getChannelFocusRound(String channel) {
		Integer round = channelFocusRounds.get(channel);
		return round == null ? 0 : round;
	}
}
