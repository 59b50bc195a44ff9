/*
 * Feeds a wheel widget with text items taken from a list of strings copied at construction; the
 * item count and each item's text come from that copy.
 */
package com.tencent.qqlivebroadcast.business.notice.view;

import android.content.Context;

import com.tencent.qqlivebroadcast.view.wheel.widget.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮控件的适配器
 */
class WheelTextListAdapter extends AbstractWheelTextAdapter {
    final ChangeDateTimeView mDateTimeView;

    List<String> mItems = new ArrayList<String>();

    protected WheelTextListAdapter(ChangeDateTimeView dateTimeView, Context context, int imageResourceId, int textViewResourceId, int currentItemTextSizeId, int itemTextSizeId, int lightTextColor, int lightTextColor2, int lightBgId, int dayBgId, List list) {
        super(context, imageResourceId, textViewResourceId, 0,
              currentItemTextSizeId, itemTextSizeId,
              lightTextColor, lightTextColor2,
              lightBgId, dayBgId);
        mDateTimeView = dateTimeView;
        mItems.clear();
        // Elements must be Strings, since getItemText returns them as such; later changes to the
        // caller's list are not seen.
        mItems.addAll(list);
    }

    @Override
    protected CharSequence getItemText(int index) {
        // index must lie between 0 and getItemsCount() minus 1.
        return mItems.get(index);
    }

    @Override
    public int getItemsCount() {
        return mItems.size();
    }
}
