/*
 * Process-wide scheduler for cache tasks, plus a keyed store of pooled objects. It owns a
 * low-priority cache thread and a main-looper handler. postIdle delays work on the main thread,
 * waits for that thread to idle, then moves the work to the cache thread, while post and
 * postDelayed run work on the main thread. Work sent to the cache thread is wrapped so that view
 * run queues are cleared from that thread's locals afterward.
 */
package com.tencent.qqlivebroadcast.cache;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.common.util.ReflectionUtils;
import com.tencent.qqlivebroadcast.feature.FeatureFlags;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

public class ObjectPool {

    private static volatile ObjectPool instance;
    /**
     * Deques keyed by buildKey; acquire removes from the head of the matching deque.
     */
    private final Map<String, Deque<Object>> pools = new HashMap<String, Deque<Object>>();
    /**
     * At Thread.MIN_PRIORITY, cache work yields to other threads.
     */
    private PoolThread cacheThread = new PoolThread("QQLiveCacheThread", Thread.MIN_PRIORITY);

    private final Handler mainHandler;

    private ObjectPool() {
        cacheThread.start();

        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static ObjectPool getInstance() {
        if (instance == null) {
            synchronized (ObjectPool.class) {
                if (instance == null) {
                    instance = new ObjectPool();
                }
            }
        }
        return instance;
    }

    /**
     * For example, type View with id "abc" gives "View_abc"; a null type yields the id alone.
     */
    private String buildKey(Type type, String id) {
        String key = "";
        if (type == null) {
            key = (id == null) ? "" : id;
        } else {
            key = type + "_" + id;
        }
        return key;
    }

    /**
     * Inspects the cache thread's table whichever thread calls it.
     */
    final void clearThreadLocals() {
        try {
            // Drop ViewRootImpl$RunQueue entries from the cache thread's ThreadLocal table
            Object o = ReflectionUtils.getFieldValueByName("java.lang.ThreadLocal$Values", "table",
                    ReflectionUtils.getFieldValue(Thread.class, "localValues", cacheThread));
            Class freeFormClass = Class.forName("android.view.ViewRootImpl$RunQueue");
            if (freeFormClass != null && o instanceof Object[]) {
                Object[] objs = (Object[]) o;
                for (int i = 0; i < objs.length; i++) {
                    if (freeFormClass.isInstance(objs[i])) {
                        objs[i] = null;
                    }
                }
            }

        } catch (Throwable e) {
            // Failures of the reflective lookups are swallowed so the calling thread carries on;
            // they are logged only when FeatureFlags.isDisabled() is true.
            if (FeatureFlags.isDisabled()) {
                Logger.logError("ObjectPoll", e);
            }
            // eat;
        }
    }

    /**
     * Returns null for a null type, a null or empty id, an unknown key or an empty deque.
     */
    public synchronized Object acquire(Type type, String id) {
        if (type == null || TextUtils.isEmpty(id)) {
            return null;
        }
        String key = buildKey(type, id);
        Deque<Object> pool = pools.get(key);
        if(pool == null){
            return null;
        }else{
            return pool.pollFirst();
        }
    }

    /**
     * Dispatch a runnable on the cache thread and clear thread local
     */
    public synchronized void postOnCacheThread(Runnable r, int delay) {
        if (r != null) {
            cacheThread.postDelayed(new ClearThreadLocalRunnable(this, r), delay);
        }
    }

    /**
     * With delay 1000, the work reaches the cache thread at the first main-thread idle after one
     * second.
     */
    public synchronized void postIdle(Runnable r, int delay) {
        Logger.logInfo("ObjectPoll", "executeIdel:runnable" + r + ",delay:" + delay);
        if (r != null) {
            mainHandler.postDelayed(new IdleRunnable(this, r, delay), delay);
        }
    }

    public synchronized void post(Runnable r) {
        postDelayed(r, 0);
    }

    public synchronized void postDelayed(Runnable r, int delay) {
        if (r != null) {
            mainHandler.postDelayed(r, delay);
        }
    }

    public enum Type {
        Fragment,
        View;
    }
}
