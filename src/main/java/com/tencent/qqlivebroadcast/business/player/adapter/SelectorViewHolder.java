/*
 * Per-row cache of a selector's Button and the iconResId of the item it was inflated for, kept by
 * SelectorAdapter as the row view's tag.
 */
package com.tencent.qqlivebroadcast.business.player.adapter;

import android.widget.Button;

/**
 * 选择器容器
 */
public final class SelectorViewHolder {

    final SelectorAdapter adapter;
    public Button button;
    public int itemId;

    public SelectorViewHolder(SelectorAdapter adapter) {
        this.adapter = adapter;
        itemId = 0;
    }

}
