/*
 * Handles a tap on one MySubscribeListAdapter row, using the adapter, row view and item fixed when
 * getView bound it. In edit mode it flips the check mark, copies that into the adapter's selection
 * and reports the new count. Otherwise it opens the subscription, choosing the target by live
 * status.
 */
package com.tencent.qqlivebroadcast.business.personal.adapter;

import android.view.View;

import com.tencent.qqlivebroadcast.business.personal.view.MySubscribeItemView;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.LiveTimeUtils;

class MySubscribeClickListener
        implements android.view.View.OnClickListener
{
    final MySubscribeListAdapter adapter;
    final MySubscribeItemView itemView;
    final MySubscribeItem item;

    MySubscribeClickListener(MySubscribeListAdapter adapter,MySubscribeItemView itemView,MySubscribeItem item)
    {
        super();
        this.adapter = adapter;
        this.itemView = itemView;
        this.item = item;
    }

    @Override
    public void onClick(View view)
    {
        if (adapter.editMode)
        {
            // The state before the tap sets the direction: an unchecked row becomes selected and a
            // checked one deselected.
            boolean isChecked = itemView.isChecked();
            itemView.setChecked(!isChecked);
            if (!isChecked)
                adapter.selectItem(item.subscribeInfo);
            else
                adapter.deselectItem(item.subscribeInfo);

            if (adapter.listener != null)
            {
                // The count is read after selectItem or deselectItem, so it already includes this
                // tap.
                adapter.listener.onItemSelected(adapter.showEnded, item.subscribeInfo, adapter.selectedItems.size(), !isChecked);
            }
        }
        else
        {
            if (item.subscribeInfo != null)
            {
                // Status 3 from getLiveStatus runs the poster's own action. Any other status opens
                // the schedule detail view built from pid.
                if (LiveTimeUtils.getLiveStatus(item.subscribeInfo.status, item.subscribeInfo.startTime * 1000L) == 3)
                {
                    ActionManager.doAction(item.subscribeInfo.poster.action, adapter.context);
                }
                else
                {
                    String actionUrl = "txlive://views/ScheduleDetailView?id=" + item.subscribeInfo.pid;
                    Logger.logInfo("MySubscribeListAdapter", "actionUrl = " + actionUrl);
                    ActionManager.doAction(actionUrl, adapter.context);
                }
            }
        }
    }
}
