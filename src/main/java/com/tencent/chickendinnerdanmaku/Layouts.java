/*
 * Names the app's layout resource IDs used to inflate the comment, single-line and gift rows of
 * the danmaku lists.
 */
package com.tencent.chickendinnerdanmaku;

import com.tencent.qqlivebroadcast.R;

/**
 * Item layouts of the danmaku lists.
 */
public final class Layouts {
    public static final int commentItem = R.layout.comment_list_item;
    public static final int singleLineItem = R.layout.danmaku_single_line_item;
    public static final int giftItem = R.layout.comment_list_gift_item;
}
