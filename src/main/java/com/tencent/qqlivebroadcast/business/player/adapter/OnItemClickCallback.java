/*
 * Receives row taps forwarded by CidListClickListener with the row position, context and holder.
 */
package com.tencent.qqlivebroadcast.business.player.adapter;

import android.content.Context;

/**
 * 自定义点击事件回调
 */
public interface OnItemClickCallback {
    void onItemClick(int position, Context context, CidListItemViewHolder holder);
}
