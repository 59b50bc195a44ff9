/*
 * List adapter that shows upload tasks as rows and handles taps, multi-selection and status
 * display for them. updateTasks and removeSelectedTasks change the task list and report
 * onDataChanged. getView inflates or reuses a row, stores its position in the holder and in the
 * click listeners, and has bindItemView fill the row, finishing with updateItemStatus for the
 * progress area. Selection is a list of task keys plus an allSelected flag, kept in step by
 * selectItem, deselectItem, selectAll and clearSelection, which report onSelectionChanged.
 * handleTaskClick and playTask map a task's state to UploadManager calls, the info screen or
 * playback.
 */
package com.tencent.qqlivebroadcast.business.backup.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils.ScaleType;
import com.tencent.common.util.StorageSizeUtil;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfoMapper;
import com.tencent.qqlivebroadcast.business.player.view.PlayerViewUIType;
import com.tencent.qqlivebroadcast.business.remind.activity.LocalPlayerActivity;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.main.VideoInfoActivity;
import com.tencent.qqlivebroadcast.member.upload.UploadManager;
import com.tencent.qqlivebroadcast.member.upload.UploadParcelable;
import com.tencent.qqlivebroadcast.member.upload.UploadTask;
import com.tencent.qqlivebroadcast.util.ToastUtils;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

public class BackupVideoAdapter extends BaseAdapter
{
    /**
     * Owning screen, used for inflating, string resources, starting activities and reaching its
     * list view from the click listeners.
     */
    BackupVideoActivity        activity;
    private LayoutInflater     inflater;
    /**
     * Rows in display order, indexed by adapter position. It is package-visible so the click
     * listeners can read it, and updateTasks replaces it whole.
     */
    List<UploadTask>           tasks           = new ArrayList<UploadTask>();

    public int                 displayMode     = 0;

    private boolean            selectionMode;                               //是否是多选状态
    /**
     * Keys of checked tasks. selectItem checks contains before adding, so a key appears at most
     * once.
     */
    private ArrayList<String>  selectedKeys    = null;
    /**
     * Set when the selected count reaches the task count or by selectAll. Any deselect or
     * clearSelection resets it, and toggleSelectAll decides by it.
     */
    private boolean            allSelected     = false;
    BackupSelectionListener    listener;

    public BackupVideoAdapter(BackupVideoActivity context)
    {
        activity = context;

        inflater = LayoutInflater.from(activity);

        selectedKeys = new ArrayList<String>();

        selectionMode = false;
        allSelected = false;

    }

    public void updateTasks(ArrayList<UploadTask> uploadTasks, boolean needNotifyDataSetChanged)
    {
        tasks = null;
        // Copies the caller's list, so later changes to that list do not move rows. The current
        // selection is left as it is.
        tasks = new ArrayList<UploadTask>(uploadTasks);

        // The list view is redrawn only on request, but the listener's onDataChanged fires every
        // time.
        if (needNotifyDataSetChanged)
            notifyDataSetChanged();
        notifyDataChanged();
    }

    /**
     * 设置当前列表状态
     * 
     * @param isMulSelMode
     */
    public void setSelectionMode(boolean isMulSelMode)
    {
        this.selectionMode = isMulSelMode;
    }

    public boolean isSelectionMode()
    {
        return this.selectionMode;
    }

    @Override
    public int getCount()
    {
        return tasks != null ? tasks.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        if (tasks != null && position >= 0 && position < tasks.size())
            return tasks.get(position);
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        // The id is just the position, so ids do not stay with a task when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        UploadTask task = tasks.get(position);

        if (null == task)
            return null;

        View view = null;
        BackupViewHolder holder = null;
        BackupButtonClickListener btnClickListener = null;
        BackupLayoutClickListener layoutClickListener = null;

        // A fresh row gets its listeners created once and kept as id-keyed tags. Recycled rows
        // then reuse them, and only the position and itemView fields change per bind.
        if (convertView == null)
        {
            holder = new BackupViewHolder();
            view = inflater.inflate(R.layout.item_listview_video_backup, null);

            holder.checkBox = (CheckBox) view.findViewById(R.id.choice);
            holder.thumbnail = (LiveTXImageView) view.findViewById(R.id.image_avatar);
            holder.titleView = (TextView) view.findViewById(R.id.textview_title);
            holder.createTimeView = (TextView) view.findViewById(R.id.textview_createtime);
            holder.durationButton = (Button) view.findViewById(R.id.button_duration);
            holder.fileSizeButton = (Button) view.findViewById(R.id.button_filesize);
            holder.uploadingLayout = (RelativeLayout) view.findViewById(R.id.layout_uploading);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.item_progress);
            holder.statusProgressText = (TextView) view.findViewById(R.id.item_status_progress);
            holder.tagImage = (ImageView) view.findViewById(R.id.imageview_tag);
            holder.waitingLayout = view.findViewById(R.id.item_layout_waiting);
            holder.waitingText = (TextView) view.findViewById(R.id.item_textview_waiting);
            holder.uploadButton = (Button) view.findViewById(R.id.item_button_uploadbackup);
            
            btnClickListener = new BackupButtonClickListener(BackupVideoAdapter.this);
            holder.uploadButton.setOnClickListener(btnClickListener);
            view.setTag(holder.uploadButton.getId(), btnClickListener);
            
            layoutClickListener = new BackupLayoutClickListener(BackupVideoAdapter.this);
            // Both status areas dispatch to the button listener, so tapping them runs the same
            // handler as the upload button.
            holder.uploadingLayout.setOnClickListener(btnClickListener);
            holder.waitingLayout.setOnClickListener(btnClickListener);
            view.setTag(holder.uploadingLayout.getId(), layoutClickListener);

            // The holder is the untagged tag, while listeners use id-keyed tags, so neither
            // overwrites the other.
            view.setTag(holder);
        }
        else
        {
            view = convertView;

            holder = (BackupViewHolder) view.getTag();
            btnClickListener = (BackupButtonClickListener) view.getTag(holder.uploadButton.getId());
            layoutClickListener = (BackupLayoutClickListener) view.getTag(holder.uploadingLayout.getId());
        }

        if (null != btnClickListener)
        {
            // A recycled row must point at the current position, or a tap would act on the task
            // the row showed before.
            btnClickListener.position = position;
            btnClickListener.itemView = view;
        }
        if (null != layoutClickListener)
        {
            layoutClickListener.position = position;
            layoutClickListener.itemView = view;
        }

        // bindItemView and updateItemStatus find the task through holder.position, so it is set
        // before binding.
        holder.position = position;

        bindItemView(view);

        // A new row listener per bind captures this task directly.
        view.setOnClickListener(new BackupItemClickListener(BackupVideoAdapter.this, task));

        return view;
    }

    void bindItemView(View view)
    {
        // Returns quietly when there is no holder or the position falls outside tasks, so click
        // handlers can call it after the list has changed.
        if (null == tasks || null == view)
        {
            return;
        }

        BackupViewHolder holder = (BackupViewHolder) view.getTag();
        if (null == holder)
        {
            return;
        }

        if (holder.position < 0 || holder.position >= tasks.size())
        {
            return;
        }

        UploadTask task = tasks.get(holder.position);

        if (null == task)
        {
            return;
        }

        // Outside selection mode the box is also unchecked, so a recycled row shows no leftover
        // tick.
        if (isSelectionMode())
        {
            holder.checkBox.setChecked(isSelected(task.taskKey));
            holder.checkBox.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.checkBox.setChecked(false);
            holder.checkBox.setVisibility(View.GONE);
        }

        // 服务器截图
        if (!TextUtils.isEmpty(task.serverCoverPic))
        {
            holder.thumbnail.loadImageWithScales(task.serverCoverPic, ScaleType.CENTER_CROP, R.drawable.common_default_img_74, ScaleType.CENTER);
        }
        else if (!TextUtils.isEmpty(task.shotPath)) // 本地截图
        {
            File fileshot = new File(task.shotPath);
            // A screenshot file of 400 bytes or less counts as unusable and gets the default image
            // instead.
            if (fileshot != null && fileshot.exists() && fileshot.isFile() && fileshot.length() > 400)
            {
                holder.thumbnail.setImageURI(Uri.fromFile(fileshot));
            }
            else
            {
                holder.thumbnail.loadImageWithScales("", ScaleType.CENTER_CROP, R.drawable.common_default_img_74, ScaleType.CENTER);
            }
        }
        else
        {
            holder.thumbnail.loadImageWithScales("", ScaleType.CENTER_CROP, R.drawable.common_default_img_74, ScaleType.CENTER);
        }

        holder.titleView.setText(task.title);
        String strDuration = "0分0秒";

        // serverDuration is taken as seconds. For example, 3725 gives 1 hour, 2 minutes and 5
        // seconds (1小时2分5秒), and 125 gives 2分5秒. Zero or negative values keep 0分0秒.
        if (task.serverDuration > 0)
        {
            int totalSeconds = (int) task.serverDuration;
            int second = totalSeconds % 60;
            int minute = totalSeconds / 60 % 60;
            int hour = totalSeconds / 3600;
            if (hour > 0)
            {
                strDuration = String.format("%d小时%d分%d秒", hour, minute, second);
            }
            else
            {
                strDuration = String.format("%d分%d秒", minute, second);
            }
        }
        holder.durationButton.setText((strDuration));

        holder.fileSizeButton.setText(StorageSizeUtil.formatSizeWithUnit(task.fileSize, "B"));

        if (task.serverCreateTime > 0)
        {
            long currentTimeMillis = System.currentTimeMillis();
            SimpleDateFormat sdf;
            // serverCreateTime is in seconds and currentTimeMillis is in milliseconds. Both are
            // reduced to whole local days (86400 s, in the default time zone) before comparing. A
            // result one day lower means yesterday.
            long createMillis = task.serverCreateTime * 1000L;
            long currentDay = (currentTimeMillis + TimeZone.getDefault().getOffset(currentTimeMillis)) / (24 * 3600 * 1000L);
            long createDay = (createMillis + TimeZone.getDefault().getOffset(createMillis)) / (24 * 3600 * 1000L);
            // Day numbers, not elapsed time, decide the label. For example, created at 23:30 local
            // and viewed at 00:10 local the next day, the day numbers differ by one, so the row
            // reads 昨天23:30.
            if (currentDay == createDay)
            { // 今天
                sdf = new SimpleDateFormat("HH:mm");// 16:00
                holder.createTimeView.setText("今天" + sdf.format(task.serverCreateTime * 1000L));
            }
            else if (currentDay == createDay + 1)
            {// 昨天
                sdf = new SimpleDateFormat("HH:mm");// 16:00
                holder.createTimeView.setText("昨天" + sdf.format(task.serverCreateTime * 1000L));
            }
            else
            {
                // Older dates show month and day when the year matches in the default time zone,
                // and otherwise include the year.
                Date curdate = new Date(currentTimeMillis);
                Date serverdate = new Date((task.serverCreateTime * 1000L));
                if (curdate.getYear() == serverdate.getYear())
                {
                    sdf = new SimpleDateFormat("MM月dd日HH:mm");
                    holder.createTimeView.setText(sdf.format(task.serverCreateTime * 1000L));
                }
                else
                {
                    sdf = new SimpleDateFormat("yyyy年MM月dd日HH:mm");
                    holder.createTimeView.setText(sdf.format(task.serverCreateTime * 1000L));
                }
            }
        }
        else
        {
            // With no server time the field is blanked, so a recycled row does not keep an old
            // date.
            holder.createTimeView.setText("");
        }

        // The status area is drawn last, from the same holder position.
        updateItemStatus(view);
    }

    public ArrayList<String> getSelectedKeys()
    {
        // Returns the adapter's own list, not a copy, so a caller that changes it bypasses
        // allSelected and the listener.
        return this.selectedKeys;
    }

    /**
     * 获取已选中的记录总数
     * 
     * @return
     */
    public int getSelectedCount()
    {
        return selectedKeys == null ? 0 : selectedKeys.size();
    }

    /**
     * 清除放于selectedKeys的所有选中记录
     */
    public void clearSelection()
    {
        if (selectedKeys != null)
        {
            selectedKeys.clear();
        }
        allSelected = false;

        notifySelectionChanged();

    }

    /**
     * 判断是否已被选中
     * 
     * @param key
     * @return
     */
    public boolean isSelected(String key)
    {
        // A null or empty key never counts as selected.
        return !TextUtils.isEmpty(key) && selectedKeys != null ? selectedKeys.contains(key) : false;
    }

    /**
     * 选中指定视频
     * 
     * @param key
     */
    public void selectItem(String key)
    {
        // Empty keys are ignored entirely and send no notification.
        if (!TextUtils.isEmpty(key))
        {
            if (selectedKeys != null && !selectedKeys.contains(key))
            {
                selectedKeys.add(key);
            }

            if ((selectedKeys != null) && (tasks != null) && (tasks.size() > 0))
            {
                // Only counts are compared. For example, 5 keys against 5 tasks sets allSelected.
                if (selectedKeys.size() == tasks.size())
                {
                    allSelected = true;
                }
            }

            // Notifies even when the key was already selected.
            notifySelectionChanged();
        }
    }

    public void deselectItem(String key)
    {
        if (!TextUtils.isEmpty(key))
        {
            if (selectedKeys != null && selectedKeys.contains(key))
            {
                selectedKeys.remove(key);
            }
            // Any deselect clears allSelected, including for a key that was not selected.
            allSelected = false;

            notifySelectionChanged();
        }

    }

    public void toggleSelectAll()
    {
        // Chooses by the flag, not by comparing selected and task counts.
        if (allSelected)
            clearSelection();
        else
            selectAll();
    }

    public boolean isAllSelected()
    {
        return allSelected;
    }

    public void selectAll()
    {
        // Each selectItem call notifies on its own, so n tasks with non-empty keys give n+1
        // onSelectionChanged calls, the last after allSelected is forced true.
        int size = tasks == null ? 0 : tasks.size();
        for (int i = 0; i < size; i++)
        {
            UploadTask taskVo = tasks.get(i);
            if (taskVo != null)
            {
                selectItem(taskVo.taskKey);
            }
        }
        allSelected = true;

        notifySelectionChanged();

    }

    public void setChangeListener(BackupSelectionListener listener)
    {
        this.listener = listener;
    }

    private void notifySelectionChanged()
    {
        // The listener is optional, and with none set changes go unreported.
        if (listener != null)
        {
            listener.onSelectionChanged();
        }
    }

    private void notifyDataChanged()
    {
        if (listener != null)
        {
            listener.onDataChanged();
        }
    }

    /**
     * 删除已选中的任务
     */
    public void removeSelectedTasks()
    {
        // For each selected key, the first task with an equal key is removed, so at most one task
        // per key goes.
        for (String taskKey : selectedKeys)
        {
            UploadTask uploadTask = null;
            for (Iterator<UploadTask> iterator = tasks.iterator(); iterator.hasNext();)
            {
                UploadTask candidate = iterator.next();
                if (candidate != null && candidate.taskKey != null && candidate.taskKey.equals(taskKey))
                {
                    uploadTask = candidate;
                    // Stopping at the match and removing after the iterator loop means tasks is
                    // not changed while it is being iterated.
                    break;
                }
            }
            if (uploadTask != null)
            {
                tasks.remove(uploadTask);
            }
        }
        // The selection is cleared only after the loop, since the loop walks selectedKeys. It
        // fires onSelectionChanged before the list view and onDataChanged are told.
        clearSelection();
        notifyDataSetChanged();

        notifyDataChanged();
    }

    void handleTaskClick(UploadTask task)
    {
        // A null task or missing UploadManager does nothing.
        UploadManager uploader = UploadManager.getInstance(activity.getApplicationContext());
        if (null == task || null == uploader)
            return;

        // A finished task plays without the local-file path, a waiting or uploading task is
        // cancelled, and any other state goes to stopTasks or to the info screen.
        if (task.isFinished())
        {
            playTask(task, false);
        }
        else if (task.isWaiting() || task.isUploading())
        {
            ArrayList<String> taskKeys = new ArrayList<String>();
            taskKeys.add(task.taskKey);
            uploader.cancelTasks(taskKeys);
        }
        else
        {
            int source = task.taskSource;
            // Tasks with info already written, or whose source is not 30, 20 or 1, call stopTasks
            // when their file exists. Sources 30, 20 and 1 without written info open
            // VideoInfoActivity.
            if (task.hasWriteInfo || (!(source == 30 || source == 20 || source == 1)))
            {
                File file = null;
                if (task.filePath != null && task.filePath.length() > 0)
                {
                    file = new File(task.filePath);
                }

                if (file != null && file.exists())
                {
                    ArrayList<String> taskKeys = new ArrayList<String>();
                    taskKeys.add(task.taskKey);
                    uploader.stopTasks(taskKeys);
                    
                }
                else
                {
                    ToastUtils.showLong(BroadcastApplication.getAppContext(), "上传失败：文件已损坏");
                }
            }
            else
            {
                // The task's fields are copied into a parcelable under a fixed bundle key for
                // VideoInfoActivity.
                UploadParcelable value = new UploadParcelable();
                value.filePath = task.filePath;
                value.shotPath = task.shotPath;
                value.taskKey = task.taskKey;
                value.title = task.title;
                value.fileSize = task.fileSize;
                value.fileName = task.fileName;
                value.serverDuration = task.serverDuration;
                value.serverCreateTime = task.serverCreateTime;
                value.createFrom = task.createFrom;
                value.taskSource = task.taskSource;
                value.topicValue = task.topicValue;
                value.topicId = task.topicId;
                value.coverPic = task.serverCoverPic;
                value.coverPicVertical = task.coverPicVertical;
                value.firstType = task.firstType;
                value.secondType = task.secondType;
                value.firstTypeId = task.firstTypeId;
                value.secondTypeId = task.secondTypeId;
                value.privateType = task.privateType;
                value.streamRatio = task.streamRatio;
                Bundle data = new Bundle();
                data.putParcelable("com.tencent.qqlivebroadcast.main.LiveFinished.taskinfo", value);

                VideoInfoActivity.start(activity, data);

            }
        }
    }

    void playTask(UploadTask task, boolean enableFastClick)
    {
        // For a finished task, server statuses 2, 5 and 6 open the live detail page, and other
        // statuses show a transcoding toast. Unfinished tasks play locally only when
        // enableFastClick is true, which the row listener passes and handleTaskClick does not.
        UploadManager uploader = UploadManager.getInstance(activity.getApplicationContext());
        if (null == task || null == uploader)
            return;

        if (task.isFinished())
        {
            if (2 == task.serverStatus || 5 == task.serverStatus || 6 == task.serverStatus)
            {
                // Without a pid no detail URL is built, so only a warning is logged.
                if (task.pid == null || task.pid.isEmpty()) {
                    Logger.logWarn("task pid is empty!");
                    return;
                }
                Intent intent = new Intent();
                VideoInfo videoInfo = VideoInfoMapper.fromUploadTask(task, false);
                Action action = new Action();
                // Concert live and concert remind UI types pass 2 as the stream ratio, and all
                // others pass 1.
                int streamRatio = (videoInfo.getUiType() == PlayerViewUIType.CONCERT_LIVE || videoInfo.getUiType() == PlayerViewUIType.CONCERT_REMIND) ? 2 : 1;
                action.url = ActionManager.buildLiveDetailUrl(videoInfo.getPid(),
                        streamRatio,
                        videoInfo.isFullScreen() ? 1 : 0,
                        videoInfo.isAdFree() ? 1 : 0,
                        videoInfo.getVid(),
                        videoInfo.getPlayUrl(),
                        videoInfo.getExtraTitle());

                ActionManager.doAction(action, activity);

            }
            else
            {
                ToastUtils.showLong(BroadcastApplication.getAppContext(), "播放失败，请等待转码完成");
            }
        }
        else if (enableFastClick)
        {
            File file = null;
            if (task.filePath != null && task.filePath.length() > 0)
            {
                file = new File(task.filePath);
            }

            // Local playback needs the file to exist, otherwise a damaged-file toast is shown.
            if (file != null && file.exists())
            {
                Intent intent = new Intent();
                intent.setClass(activity, LocalPlayerActivity.class);
                VideoInfo videoInfo = VideoInfoMapper.fromUploadTask(task, true);
                intent.putExtra("extra_video_info", videoInfo);
                activity.startActivity(intent);
                
            }
            else
            {
                ToastUtils.showLong(BroadcastApplication.getAppContext(), "播放失败：文件已损坏");
            }
        }
    }

    public int updateItemStatus(View view)
    {
        // The return value is 2 while uploading, and 1 for finished tasks with server status 91, 0
        // or 1. It is 0 otherwise, including for a missing view, holder or task, or an
        // out-of-range position.
        if (null == view)
        {
            return 0;
        }

        BackupViewHolder holder = (BackupViewHolder) (view.getTag());
        if (null == holder)
        {
            return 0;
        }

        if (holder.position < 0 || holder.position >= tasks.size())
            return 0;

        UploadTask task = tasks.get(holder.position);
        if (null == task)
        {
            return 0;
        }

        int state = 0;
        if (task.isUploading())
        {
            int progress = 0;

            int subType = task.state;
            // Substate 2 shows the init text with getProgress times 100, so 0.37 gives 37.
            // Substate 3 shows speed and the uploaded share of fileSize.
            if (subType == 2)
            {
                progress = (int) (task.getProgress() * 100.0);
                setProgressState(holder, activity.getString(R.string.listitem_is_init_upload_task), progress);
            }
            else if (subType == 3)
            {
                if (task.fileSize > 0)
                {
                    // Done in double so the multiply by 100 cannot overflow. For example, 30 MB of
                    // 120 MB gives 25, and a fileSize of 0 leaves progress at 0.
                    progress = (int) ((((double) task.getUploadedSize() * 100) / task.fileSize));
                }
                String speed = StorageSizeUtil.formatSize(task.getRealUploadSize(), true) + "/s " + progress + "%";
                setProgressState(holder, String.format(activity.getString(R.string.listitem_is_upload_with_speed), speed), progress);
            }

            state = 2;
        }
        else if (task.isFinished())
        {
            if (task.serverStatus == 91)
            {
                setProgressState(holder, activity.getString(R.string.listitem_is_trying_upload), task.convertProgress);

                state = 1;
            }
            else if (task.serverStatus == 0 || task.serverStatus == 1)
            {
                setProgressState(holder, activity.getString(R.string.listitem_is_trying_convert), task.convertProgress);
                state = 1;
            }
            else if (task.serverStatus == 2 || task.serverStatus == 5)
            {
                setProgressState(holder, "上传完成", -1);
            }
            else if (task.serverStatus == 3)
            {
                setProgressState(holder, "转码失败", -1);
            }
            else if (task.serverStatus == 7)
            {
                setProgressState(holder, "回看已删除", -1);
            }
            else if (task.serverStatus == 6)
            {
                setProgressState(holder, "上传完成", -1);
            }
            else if (task.serverStatus == 4)
            {
                setProgressState(holder, "回看已删除", -1);
            }
            else
            {
                // Unmatched statuses of 0x80 and above read as deleted. Smaller ones show the
                // failure text with the raw status appended, for example 上传失败8.
                if (task.serverStatus >= 0x80)
                {
                    setProgressState(holder, "回看已删除", -1);
                }
                else
                {
                    setProgressState(holder, "上传失败" + task.serverStatus, -1);
                }
            }

            // 已完成
        }
        else if (task.isStopped())
        {
            // Error code -1 or 0 means paused, and every other code shows the same
            // retry-on-failure text.
            if (task.errorCode == -1 || task.errorCode == 0)
            {
                setProgressState(holder, "已暂停，点击重试", -1);
            }
            else if (task.errorCode >= 100000)
            {
                setProgressState(holder, "上传失败，点击重试", -1);
            }
            else
            {
                setProgressState(holder, "上传失败，点击重试", -1);
            }

        }
        else if (task.isWaiting())
        {
            // 等待上传
            setProgressState(holder, "准备上传...", -1);

        }
        else if (task.state == 0)
        {
            // Local-only tasks hide the status area and show the waiting area. A bad network shows
            // its note, and sources 30, 20, 1 and 11 hide the text.
            holder.uploadingLayout.setVisibility(View.GONE);
            holder.waitingLayout.setVisibility(View.VISIBLE);
            if (task.isBadNet == 0)
            {
                int source = task.taskSource;
                if (source == 30 || source == 20 || source == 1
                        || source == 11)
                {
                    holder.waitingText.setVisibility(View.GONE);
                }
                else
                {
                    holder.waitingText.setVisibility(View.VISIBLE);
                    holder.waitingText.setText("已为您做本地备份");
                }
            }
            else
            {
                holder.waitingText.setVisibility(View.VISIBLE);
                holder.waitingText.setText("网络不好，已存本地");
            }
        }

        return state;
    }

    private void setProgressState(BackupViewHolder holder, String text, int progress)
    {
        // Shows the status area and hides the waiting area. A negative progress hides the bar, so
        // only the text is seen.
        holder.uploadingLayout.setVisibility(View.VISIBLE);
        holder.waitingLayout.setVisibility(View.GONE);

        if (progress < 0)
        {
            holder.progressBar.setVisibility(View.GONE);
            holder.statusProgressText.setText(text);
        }
        else
        {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(progress);
            holder.statusProgressText.setText(text);
        }
    }
}
