/*
 * Background looper thread that other threads post to through its PoolHandler. postDelayed blocks
 * the caller until run has created the handler and woken waiters. Instead of Looper.loop, run
 * pulls messages through reflective calls, dispatches only those aimed at a PoolHandler, and
 * clears the Binder calling identity around each one. It ends when no message comes back.
 */
package com.tencent.qqlivebroadcast.cache;

import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import com.tencent.common.util.ConfigUtil;
import com.tencent.common.util.ReflectionUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class PoolThread extends Thread {
    private PoolHandler handler;

    public PoolThread(String name, int priority) {
        super(name);
        setPriority(priority);
    }

    public void postDelayed(Runnable r, long delay) {
        PoolHandler h = awaitHandler();
        if(h != null){
            h.postDelayed(r, delay);
        }
    }

    /**
     * The fast path returns the handler once it is set; otherwise the caller waits on this
     * thread's monitor for run's notifyAll. If interrupted, it returns whatever is set, possibly
     * null, and postDelayed then drops the runnable.
     */
    private PoolHandler awaitHandler() {

        if (handler != null) {
            return handler;
        }

        synchronized (this) {
            if (handler != null) {
                return handler;
            } else {
                try {
                    wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return handler;
            }
        }
    }

    @Override
    public void run() {
        Looper.prepare();

        // Created after Looper.prepare so that it binds to this thread's looper; waiters are woken
        // only once it is assigned.
        handler = new PoolHandler();

        synchronized (this) {
            notifyAll();
        }

        final Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new RuntimeException("No Looper; Looper.prepare() wasn't called on this thread.");
        }
        // If the queue cannot be obtained, the thread ends and posted work never runs.
        MessageQueue queue = getMessageQueue(looper);
        if (queue == null) {
            return;
        }
        Binder.clearCallingIdentity();
        Binder.clearCallingIdentity();
        while (true) {
            // A null message, from a quit queue or a failed reflective call, ends the loop.
            Message msg = nextMessage(queue);
            if (msg == null) {
                return;
            }
            Handler target = msg.getTarget();
            // Messages for other handlers are removed from the queue without being dispatched.
            if (target instanceof PoolHandler) {
                target.dispatchMessage(msg);
            }
            Binder.clearCallingIdentity();
            try {
                // From API 21 the platform refuses to recycle a message still marked in use, so
                // recycling is left to it there; any error is ignored so the loop keeps running.
                if (!ConfigUtil.isAtLeastApi21()) {
                    msg.recycle();
                }
            } catch (Throwable t) {
            }
        }
    }

    private MessageQueue getMessageQueue(Looper looper) {
        MessageQueue queue = null;
        try {
            Method queueMethod = looper.getClass().getMethod("getQueue");
            queue = (MessageQueue) queueMethod.invoke(looper);
        } catch (NoSuchMethodException e) {
            // Ignore
        } catch (IllegalAccessException e) {
            // Ignore
        } catch (InvocationTargetException e) {
            // Ignore
        }
        return queue;
    }

    private Message nextMessage(MessageQueue queue) {
        Message nextMessage = null;
        try {
            Method nextMethod = ReflectionUtils.getAccessibleMethod(queue, "next", null);
            nextMessage = (Message) nextMethod.invoke(queue);
        } catch (NoSuchMethodException e) {
            // Ignore
        } catch (IllegalAccessException e) {
            // Ignore
        } catch (InvocationTargetException e) {
            // Ignore
        }
        return nextMessage;
    }
}
