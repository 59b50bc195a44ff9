/*
 * Sets grid span sizes for the network-reds list according to each item's view type.
 */
package com.tencent.qqlivebroadcast.main.fragment;

import android.support.v7.widget.GridLayoutManager;

class NetworkRedsSpanSizeLookup extends GridLayoutManager.SpanSizeLookup{

    final NetworkRedsFragment fragment;

    NetworkRedsSpanSizeLookup(final NetworkRedsFragment parent) {
        this.fragment = parent;
    }

    /**
     * A type 18 item takes 1 span and anything else takes 3. Without an adapter every position
     * gets 3, so with three spans, three type 18 items share one row.
     */
    @Override
    public int getSpanSize(int position) {
        // 类型为18的item占一列，其余item占满三列
        return fragment.mAdapter != null
                && fragment.mAdapter.getItemViewType(position) == 18 ? 1 : 3;
    }
}
