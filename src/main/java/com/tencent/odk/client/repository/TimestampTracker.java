/*
 * Turns a millisecond timestamp stored under a key into whole elapsed seconds, taking the entry
 * out so each stored timestamp is read at most once.
 */
package com.tencent.odk.client.repository;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

//时间戳跟踪器，按键保存时间戳，用来计算经过的秒数
public class TimestampTracker {
    /**
     * Shared static map from key to a Long holding System.currentTimeMillis milliseconds.
     */
    private static ConcurrentHashMap timestamps = new ConcurrentHashMap();
    private static ConcurrentLinkedQueue keyQueue = new ConcurrentLinkedQueue();
    private static int capacity = 1024;

    public static final long getElapsedSeconds(Context context, String key) {//返回自记录时间戳以来经过的秒数，至少为1
        long elapsedS = 1;
        // Removing from both map and queue means a repeat call for the same key finds nothing and
        // returns 1.
        Long timestamp = (Long) timestamps.remove(key);
        keyQueue.remove(key);
        if (timestamp == null) {
            return elapsedS;
        }
        // Integer division truncates, so 2500 ms gives 2 and 800 ms gives 0, which is raised to 1
        // below.
        elapsedS = (System.currentTimeMillis() - timestamp) / 1000;
        if (elapsedS <= 0) {
            elapsedS = 1;
        }
        return elapsedS;
    }
}
