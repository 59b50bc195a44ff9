package com.goodow.realtime.channel;

/**
 * Stand-in for the goodow realtime channel (not served): receives what the in-process bus
 * delivers.
 */
public interface ChannelHandler<T> {
    void handleChannelMessage(T message);
}
