/*
 * Connects the replay list adapter to a LiveBackVideoHorizontalView. The adapter side calls
 * onDataUpdated to show or hide the list and its count. The position and child queries are
 * answered straight from the view's list.
 */
package com.tencent.qqlivebroadcast.business.personal.view;

import android.view.View;

import com.tencent.qqlivebroadcast.business.personal.adapter.VideoListHost;
import com.tencent.qqlivebroadcast.component.model.UserHomeVidListModel;

/**
 * 回播列表与横向列表视图之间的绑定
 */
class LiveBackViewBinder implements VideoListHost
{

    final LiveBackVideoHorizontalView liveBackView;

    LiveBackViewBinder(LiveBackVideoHorizontalView liveBackView)
    {
        this.liveBackView = liveBackView;
    }

    @Override
    public void onDataUpdated()
    {
        // A missing or empty adapter hides both the list and the count, so no stale total is left
        // on screen.
        if (liveBackView.adapter == null || liveBackView.adapter.getCount() == 0)
        {
            liveBackView.listView.setVisibility(View.GONE);
            liveBackView.amountText.setVisibility(View.GONE);
            return;
        }
        liveBackView.listView.setVisibility(View.VISIBLE);
        liveBackView.amountText.setVisibility(View.VISIBLE);
        // The shown number comes from the model singleton's total count rather than from the
        // adapter's item count.
        liveBackView.amountText.setText(UserHomeVidListModel.getInstance().getTotalCount() + "");
    }

    @Override
    public void onSelectionChanged()
    {

    }

    @Override
    public int getFirstVisiblePosition()
    {
        return liveBackView.listView.getFirstVisiblePosition();
    }

    @Override
    public int getLastVisiblePosition()
    {
        return liveBackView.listView.getLastVisiblePosition();
    }

    @Override
    public View getChildView(int position)
    {
        return liveBackView.listView.getChildAt(position);
    }

    @Override
    public int getChildCount()
    {
        return liveBackView.listView.getChildCount();
    }

}
