/*
 * Handles a tap on one selector button by forwarding the position captured in getView, the
 * context, the holder and the adapter's item list to the SelectorCallback. The callback is read at
 * click time, and a tap is dropped when none is set.
 */
package com.tencent.qqlivebroadcast.business.player.adapter;

import android.view.View;

class SelectorClickListener implements View.OnClickListener {
    final SelectorAdapter adapter;
    final int position;
    final SelectorViewHolder holder;

    SelectorClickListener(SelectorAdapter adapter, int position, SelectorViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    /**
     * 当单击选择按钮时
     */
    @Override
    public void onClick(View v) {
        if (adapter.callback != null) {

            adapter.callback.onItemClick(position, adapter.context, holder, adapter.items);
        }

    }
}
