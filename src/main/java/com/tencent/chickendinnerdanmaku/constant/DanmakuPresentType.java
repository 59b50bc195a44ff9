/*
 * Display placements for danmaku, carrying no data beyond their names and ordinals.
 */
package com.tencent.chickendinnerdanmaku.constant;

public enum DanmakuPresentType {
    TYPE_BOTTOM_LIVE_TEXT(),

    TYPE_BOTTOM_VOD_TEXT(),

    TYPE_MIDDLE_TEXT(),

    TYPE_TOP_TEXT_IMG(),
    ;
}
