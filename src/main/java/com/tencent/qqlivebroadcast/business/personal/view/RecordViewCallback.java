/*
 * Links a video list to a LiveBackVideoHorizontalView by reading and changing the owner's adapter,
 * list view and count text directly. When the data changes, the list and its item count are shown
 * or hidden. The scroll and child queries go straight through to the owner's list view.
 */
package com.tencent.qqlivebroadcast.business.personal.view;

import android.view.View;

import com.tencent.qqlivebroadcast.business.personal.fansrank.VideoListCallback;

final class RecordViewCallback implements VideoListCallback {

    final LiveBackVideoHorizontalView owner;

    /**
     * 构造一个回调类
     *
     * @param owner 处理回调的View
     */
    RecordViewCallback(LiveBackVideoHorizontalView owner) {
        this.owner = owner;
    }

    @Override
    public final void onDataChanged() {
        // A missing adapter counts as empty. The list is taken out of layout, while the count text
        // keeps its space but is hidden.
        if (owner.adapter == null || owner.adapter.getCount() == 0) {
            owner.listView.setVisibility(View.GONE);
            owner.amountText.setVisibility(View.INVISIBLE);

        } else {
            owner.listView.setVisibility(View.VISIBLE);
            owner.amountText.setVisibility(View.VISIBLE);
            owner.amountText.setText(String.valueOf(owner.adapter.getCount()));
        }
    }

    @Override
    public final void onSelectionChanged() {
        // Do nothing
    }

    @Override
    public final int getFirstVisiblePosition() {
        return owner.listView.getFirstVisiblePosition();
    }

    @Override
    public final int getLastVisiblePosition() {
        return owner.listView.getLastVisiblePosition();
    }

    @Override
    public final View getItemView(int position) {
        // Indexes the list's currently attached child views.
        return owner.listView.getChildAt(position);
    }

    @Override
    public final int getChildCount() {
        return owner.listView.getChildCount();
    }
}
