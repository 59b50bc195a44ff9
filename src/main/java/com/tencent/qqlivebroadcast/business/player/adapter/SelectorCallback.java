/*
 * Receives selector button taps with the position, context, holder and the adapter's full
 * ButtonStyle list, plus onDismiss2 when SelectorAdapter.onToggle sees the controller hidden.
 */
package com.tencent.qqlivebroadcast.business.player.adapter;

import android.content.Context;

import com.tencent.qqlivebroadcast.business.player.view.ButtonStyle;

import java.util.ArrayList;

/**
 * 自定义选择器回调
 */
public interface SelectorCallback {
    void onItemClick(int position, Context context, SelectorViewHolder holder, ArrayList<ButtonStyle> list);

    public void onDismiss2();
}
