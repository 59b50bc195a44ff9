package com.goodow.realtime.channel;

/**
 * Stand-in for the goodow realtime channel (not served): one message on the in-process bus. The
 * method names are the ones the app calls: d() the topic, a() the body, a(reply) the answer.
 */
public class ChannelMessage {
    private final String mTopic;
    private final Object mBody;
    private final ChannelHandler<ChannelMessage> mReplyHandler;
    private final com.goodow.realtime.channel.c.a mBus;

    public ChannelMessage(com.goodow.realtime.channel.c.a bus, String topic, Object body,
            ChannelHandler<ChannelMessage> replyHandler) {
        mBus = bus;
        mTopic = topic;
        mBody = body;
        mReplyHandler = replyHandler;
    }

    /** The topic the message was published to. */
    public String d() {
        return mTopic;
    }

    /** The payload. */
    public Object a() {
        return mBody;
    }

    /** Answers the sender, when it asked for an answer; otherwise the reply is dropped. */
    public void a(Object reply) {
        if (mReplyHandler != null) {
            mBus.deliver(mReplyHandler, new ChannelMessage(mBus, mTopic, reply, null));
        }
    }
}
