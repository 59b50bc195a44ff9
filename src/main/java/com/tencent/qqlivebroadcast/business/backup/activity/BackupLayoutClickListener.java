/*
 * Position-tracking click handler of which getView creates one per inflated row, stored as a view
 * tag keyed by the uploading layout's id. Every bind updates its position and itemView fields, so
 * a recycled row acts on the task it currently shows. A tap is dropped when it comes too fast or
 * when the stored position is no longer inside the task list. In selection mode the tap toggles
 * the checkbox and the selected key, then rebinds the row. Otherwise the task goes to
 * handleTaskClick, and the row's status is redrawn if it is visible.
 */
package com.tencent.qqlivebroadcast.business.backup.activity;

import android.view.View;
import android.widget.ListView;

import com.tencent.qqlivebroadcast.member.upload.UploadTask;
import com.tencent.qqlivebroadcast.util.CommonUtils;

class BackupLayoutClickListener implements View.OnClickListener
{

    final BackupVideoAdapter adapter;
    
    public int position;

    public View itemView;
    
    BackupLayoutClickListener(BackupVideoAdapter videoAdapter)
    {
        this.adapter = videoAdapter;
        this.position = -1;
        this.itemView = null;
        
    }

    @Override
    public void onClick(View v)
    {
        if (CommonUtils.isFastClick())
            return;
        // Guards against a stale position after the task list was replaced or trimmed.
        if (position < 0 || position >= adapter.tasks.size())
            return;
        UploadTask uploadTask = (UploadTask) adapter.tasks.get(position);
        if (null != uploadTask)
        {
            if (adapter.isSelectionMode() && null != itemView)
            {
                // 多选模式下，点击其他非复选区域也可以执行选中操作
                BackupViewHolder holder = (BackupViewHolder) itemView.getTag();
                if (holder != null && holder.checkBox != null)
                {
                    if (holder.checkBox.isChecked())
                    {
                        holder.checkBox.setChecked(false);
                        adapter.deselectItem(uploadTask.taskKey);
                    }
                    else
                    {
                        holder.checkBox.setChecked(true);
                        adapter.selectItem(uploadTask.taskKey);
                    }
                }
                adapter.bindItemView(itemView);
            }
            else
            {
                adapter.handleTaskClick(uploadTask);
                // The visible child for an adapter position sits at position minus the first
                // visible index. For example, position 7 with first visible 5 is child 2.
                ListView listView = ((BackupVideoActivity) adapter.activity).getListView();
                int start = listView.getFirstVisiblePosition();
                int end = listView.getLastVisiblePosition();
                if ((position >= start) && (position <= end))
                {
                    View v0 = listView.getChildAt(position - start);
                    if (v0 != null)
                    {
                        adapter.updateItemStatus(v0);
                    }
                }
            }
            
        }
    }

}
