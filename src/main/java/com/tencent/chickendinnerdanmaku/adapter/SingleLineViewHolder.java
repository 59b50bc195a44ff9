/*
 * Holds the root view and text view of a single-line broadcast row, found once in the inflated
 * layout with the same view IDs that a comment row uses.
 */
package com.tencent.chickendinnerdanmaku.adapter;

import android.view.View;
import android.widget.TextView;

import com.tencent.chickendinnerdanmaku.ViewIds;
import com.tencent.chickendinnerdanmaku.view.DanmakuViewHolder;

/**
 * 单行弹幕布局
 */
public class SingleLineViewHolder extends DanmakuViewHolder {
    public View rootView;
    public TextView textView;

    public SingleLineViewHolder(View itemView) {
        super(itemView);
        rootView = itemView.findViewById(ViewIds.itemRoot);
        textView = (TextView) itemView.findViewById(ViewIds.contentText);
    }
}
