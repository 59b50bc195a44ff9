package com.goodow.realtime.channel.c;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.goodow.realtime.channel.ChannelHandler;
import com.goodow.realtime.channel.ChannelMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the goodow realtime channel's bus (not served): an in-process publish/subscribe
 * bus, kept under the name the app calls (a.a() gives the bus). A subscription is a topic, or a
 * prefix ending in "#" ("#" alone takes every topic, "logReport/#" every topic under logReport/).
 * Each delivery runs on the main thread, one handler after another, in subscription order.
 */
public final class a {
    private static final String TAG = "RealtimeBus";
    private static final a BUS = new a();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<Subscription> mSubscriptions = new ArrayList<Subscription>();

    private a() {
    }

    /** The process's bus. */
    public static a a() {
        return BUS;
    }

    /** The in-process bus needs no further set-up, so this does nothing. */
    public static void b() {
    }

    /** Publishes payload to every handler whose subscription matches topic. */
    public void a(String topic, Object payload) {
        List<Subscription> matching = new ArrayList<Subscription>();
        synchronized (mSubscriptions) {
            for (Subscription subscription : mSubscriptions) {
                if (subscription.matches(topic)) {
                    matching.add(subscription);
                }
            }
        }
        for (Subscription subscription : matching) {
            deliver(subscription.handler, new ChannelMessage(this, topic, payload, null));
        }
    }

    /** Subscribes handler to topic. */
    public void a(String topic, ChannelHandler<ChannelMessage> handler) {
        synchronized (mSubscriptions) {
            mSubscriptions.add(new Subscription(topic, handler));
        }
    }

    /** Subscribes handler to messages published in this process; here every message is. */
    public void b(String topic, ChannelHandler<ChannelMessage> handler) {
        a(topic, handler);
    }

    /** Hands message to handler on the main thread. */
    public void deliver(final ChannelHandler<ChannelMessage> handler, final ChannelMessage message) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    handler.handleChannelMessage(message);
                } catch (RuntimeException e) {
                    // One failing handler must not stop the bus for the others.
                    Log.e(TAG, "handler failed on " + message.d(), e);
                }
            }
        });
    }

    private static final class Subscription {
        final String topic;
        final ChannelHandler<ChannelMessage> handler;

        Subscription(String topic, ChannelHandler<ChannelMessage> handler) {
            this.topic = topic;
            this.handler = handler;
        }

        boolean matches(String published) {
            if (topic.endsWith("#")) {
                String prefix = topic.substring(0, topic.length() - 1);
                return published.startsWith(prefix)
                        || (prefix.endsWith("/") && published.equals(prefix.substring(0, prefix.length() - 1)));
            }
            return topic.equals(published);
        }
    }
}
