/*
 * Row-wide click handler that getView creates again on each bind, capturing the task shown at that
 * moment. In selection mode it toggles the checkbox and the adapter's selection for the captured
 * task's key, then rebinds the row. Otherwise it looks the task up again through the holder's
 * position and asks the adapter to play it. It passes true, so an unfinished upload whose local
 * file exists still opens in the local player.
 */
package com.tencent.qqlivebroadcast.business.backup.activity;

import android.view.View;

import com.tencent.qqlivebroadcast.member.upload.UploadTask;

class BackupItemClickListener implements View.OnClickListener
{
    final BackupVideoAdapter adapter;
    final UploadTask task;
    
    BackupItemClickListener(BackupVideoAdapter adapter, UploadTask task)
    {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(View v)
    {
        if (adapter.isSelectionMode())
        {
            // 多选模式下，点击其他非复选区域也可以执行选中操作
            if (v != null)
            {
                // This listener is set on the row view itself, so v's tag is the row's holder.
                BackupViewHolder holder = (BackupViewHolder) v.getTag();
                if (holder != null && holder.checkBox != null)
                {
                    if (holder.checkBox.isChecked())
                    {
                        holder.checkBox.setChecked(false);
                        adapter.deselectItem(task.taskKey);
                    }
                    else
                    {
                        holder.checkBox.setChecked(true);
                        adapter.selectItem(task.taskKey);
                    }

                    adapter.bindItemView(v);
                }
            }
        }
        else
        {
            if (v != null)
            {
                BackupViewHolder holder = (BackupViewHolder) v.getTag();
                // holder.position reflects the row's latest bind, and it is bounds-checked because
                // the task list can shrink.
                if (holder != null && holder.position >= 0 && holder.position < adapter.tasks.size())
                {
                    UploadTask uploadTask = (UploadTask) adapter.tasks.get(holder.position);
                    if (null != uploadTask)
                    {
                        adapter.playTask(uploadTask, true);                    
                        // Redraws the status text and progress bar from the task's current state.
                        adapter.updateItemStatus(v);

                    }
                }
            }
        }
    }

}
