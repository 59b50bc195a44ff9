/*
 * Gives the danmaku code its own names for view IDs of the app's R class, which item holders use
 * to find their child views; the combo text and its shadow text are separate views.
 */
package com.tencent.chickendinnerdanmaku;

import com.tencent.qqlivebroadcast.R;

/**
 * Views that the danmaku item holders look up.
 */
public final class ViewIds {
    public static final int itemRoot = R.id.danmaku_item_root;
    public static final int contentText = R.id.danmaku_content_text;
    public static final int giftRoot = R.id.danmaku_gift_root;
    public static final int iconImage = R.id.danmaku_icon_image;
    public static final int nameText = R.id.danmaku_name_text;
    public static final int countText = R.id.danmaku_count_text;
    public static final int badgeImage = R.id.danmaku_badge_image;
    public static final int containerLayout = R.id.danmaku_container_layout;
    public static final int comboText = R.id.danmaku_combo_text;
    public static final int comboShadowText = R.id.danmaku_combo_shadow_text;
}
