package com.tencent.stat;

import android.content.Context;

import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the MTA statistics SDK (not served). There is no report server here, so every
 * report is dropped.
 */
public final class StatService {
    private StatService() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void trackCustomEvent(Context context, String eventId, String... args) {
    }

    public static void trackCustomBeginEvent(Context context, String eventId, String... args) {
    }

    public static void trackCustomEndEvent(Context context, String eventId, String... args) {
    }

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
    }

    public static void trackCustomBeginKVEvent(Context context, String eventId, Properties properties) {
    }

    public static void trackCustomEndKVEvent(Context context, String eventId, Properties properties) {
    }

    public static void startNewSession(Context context) {
    }

    public static void reportError(Context context, String error) {
    }

    public static void reportException(Context context, Throwable error) {
    }

    public static void reportQQ(Context context, String qq) {
    }

    public static void reportAppMonitorStat(Context context, Object monitor) {
    }

    public static void commitEvents(Context context, int maxNumber) {
    }

    public static void testSpeed(Context context) {
    }

    public static void testSpeed(Context context, Map<String, Integer> domains) {
    }
}
