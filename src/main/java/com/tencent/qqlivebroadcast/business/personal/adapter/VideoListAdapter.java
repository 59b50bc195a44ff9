/*
 * Adapter for the user's video list, fed by the shared UserHomeVidListModel it registers with at
 * construction. requestLoad starts a model refresh. onLoadFinish filters out some statuses, sorts
 * by createTime when every item has one, and hands the list to updateList. updateList links upload
 * tasks, moves convert progress forward and notifies both the ListView and the VideoListHost.
 * getView and bindView fill rows through VideoViewHolder, and updateConvertState is shared with
 * the ConvertPollTask loop. setHost must be called before setBatchMode, getView or polling,
 * because those paths use host without a null check.
 */
package com.tencent.qqlivebroadcast.business.personal.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.drawable.ScalingUtils;
import com.tencent.common.util.DisplayUtils;
import com.tencent.common.util.NetworkUtil;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.personal.reporter.PersonalReporter;
import com.tencent.qqlivebroadcast.component.model.UserHomeVidListModel;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VidInfo;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.member.upload.UploadManager;
import com.tencent.qqlivebroadcast.member.upload.UploadTask;
import com.tencent.qqlivebroadcast.util.TimeFormatUtil;
import com.tencent.qqlivebroadcast.util.ToastUtils;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoListAdapter extends BaseAdapter implements LoadFinishListener {
    static final String TAG = "VideoListAdapter";

    Context context;
    VideoListHost host;

    /**
     * Set by each requestLoad; when true, a failed load shows no toast in onLoadFinish.
     */
    private boolean silentLoad = false;
    /**
     * Set before a network refresh and cleared in onLoadFinish. While it is true, requestLoad does
     * nothing and returns true.
     */
    private boolean loading = false;
    /**
     * Error code of the last finished load; 0 means success.
     */
    public int errorCode = 0;
    /**
     * Rows are addressed by index into this list. updateList replaces it with a copy, and
     * deleteSelected removes from it in place.
     */
    List<VidInfo> videos = new ArrayList();
    /**
     * Scratch map filled at the start of updateList. It maps each converting item's pid to its
     * previous convertProgress.
     */
    private Map<String, Integer> convertProgressMap = new HashMap();
    /**
     * Keeps startPolling from posting the poll task a second time before stopPolling.
     */
    private boolean polling = false;
    /**
     * Switches bindView to the live-back layout and turns on click and scroll reporting.
     */
    boolean liveBackMode = false;
    private LayoutInflater inflater;
    private boolean batchMode;
    /**
     * Copied from the model on every finished load, whether it succeeded or not.
     */
    private int totalCount = 0;

    /**
     * Drives toggleSelectAll. select sets it when the selection count reaches the list size, and
     * clearSelection and deselect reset it.
     */
    private boolean allSelected = false;
    /**
     * Pids chosen in batch mode; select skips pids already present, so there are no duplicates.
     * getSelectedPids returns this same list.
     */
    private ArrayList<String> selectedPids = null;

    public boolean pendingRefresh = false;

    /**
     * Created with no Looper argument, so it runs posts on the thread that builds the adapter. The
     * poll task touches views, so that must be the UI thread.
     */
    Handler handler = new Handler();
    /**
     * One runnable instance that reposts itself and that stopPolling removes.
     */
    Runnable pollRunnable = new ConvertPollTask(this);

    public VideoListAdapter(Context context, boolean isLiveBackMode) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);

        this.selectedPids = new ArrayList<String>();
        this.batchMode = false;
        this.allSelected = false;

        this.liveBackMode = isLiveBackMode;

        // Every load of the shared model reaches onLoadFinish, which ignores other senders.
        UserHomeVidListModel.getInstance().addListener(this);
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    /**
     * Starts a model refresh unless one is already running. It returns false only when the network
     * is unavailable. When a load is pending it returns true without doing anything.
     */
    public boolean requestLoad(boolean isSilent) {
        boolean result = true;

        if (!this.loading) {
            this.silentLoad = isSilent;

            if (NetworkUtil.isNetworkAvailable(context)) {
                this.loading = true;
                UserHomeVidListModel.getInstance().refresh();
            } else {
                ToastUtils.showLongResource(this.context, R.string.network_unavailable);
                if (this.videos.isEmpty()) {
                    // Offline with nothing shown, an empty update still runs so the host receives
                    // onDataUpdated.
                    updateList(new ArrayList<VidInfo>());
                }
                result = false;
            }
        }

        return result;
    }

    public void updateList(ArrayList<VidInfo> newList) {
        // Saves the old progress of items with status 0 or 1, keyed by pid, before the list is
        // replaced.
        this.convertProgressMap.clear();
        if (this.videos != null && !this.videos.isEmpty()) {
            for (VidInfo c : this.videos) {
                if (c == null) {
                    continue;
                }
                if ((c.status == 0) || (c.status == 1)) {
                    this.convertProgressMap.put(c.pid, c.convertProgress);
                }
            }
        }

        UploadManager um = UploadManager.getInstance(this.context.getApplicationContext());
        if (um != null) {
            // For each new item, an upload task with the same pid marks a tip row when isShowTips
            // is 1, state is 0 and isBadNet is 1. It also receives the server cover if it has
            // none.
            for (VidInfo c : newList) {
                if (c == null) {
                    continue;
                }
                UploadTask task = um.getTaskByKey(c.pid);
                //满足提示条件的上传任务记录其任务key
                if (task != null && task.isShowTips == 1
                        && task.state == 0
                        && task.isBadNet == 1) {
                    c.uploadTaskKey = task.taskKey;
                }

                //服务器封面信息保存到上传任务中
                if (task != null
                        && (task.serverCoverPic == null || task.serverCoverPic.length() == 0)
                        && (c.coverPic != null && c.coverPic.length() > 0)) {
                    task.serverCoverPic = c.coverPic;
                    um.saveTaskState(task, 16384);
                }
            }
        }

        // The list is copied, so deleteSelected removing rows does not change the caller's list.
        this.videos = new ArrayList(newList);

        for (VidInfo c : this.videos) {
            if (c == null) {
                continue;
            }
            if ((c.status == 0) || (c.status == 1)) {
                if (this.convertProgressMap.containsKey(c.pid)) {
                    // Each reload moves a converting item's bar up by one within 90..99. Previous
                    // 95 gives 96, previous 40 gives 41 and is raised to 90, previous 99 gives 100
                    // and is capped at 99. An item not seen before starts at 90.
                    c.convertProgress = ((this.convertProgressMap.get(c.pid)).intValue() + 1);
                    c.convertProgress = Math.min(99, Math.max(c.convertProgress, 90));
                } else {
                    c.convertProgress = 90;
                }
            }
        }

        // The first call redraws the ListView; the second tells the host the data changed.
        notifyDataSetChanged();
        notifyDataUpdated();
    }

    /**
     * Rebinds only child 0, and only when the first visible position is 0. Other rows pick up the
     * new mode when they are next bound.
     */
    public void setBatchMode(boolean mode) {
        this.batchMode = mode;

        if (this.host.getFirstVisiblePosition() == 0) {
            View current = this.host.getChildView(0);
            if (current != null) {
                bindView(current);
            }
        }
    }

    public boolean isBatchMode() {
        return this.batchMode;
    }

    @Override
    public int getCount() {
        return (this.videos != null) ? this.videos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        Object item = null;

        if (this.videos != null) {
            if ((position >= 0) && (position < this.videos.size())) {
                item = this.videos.get(position);
            }
        }

        return item;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift after deleteSelected.
        return position;
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        // No bounds check is needed here, because ListView only asks for positions below getCount.
        VidInfo v = this.videos.get(position);

        View resultView = null;
        // This reduces to v != null or position == 0. A null item at any other position yields a
        // null view. At position 0, a null item gets a row that bindView leaves unfilled.
        if ((v != null) || ((v == null) && (position == 0))) {
            VideoViewHolder holder = null;
            BackupClickListener backupListener = null;
            RetryUploadClickListener retryUploadClickListener = null;
            // A new row inflates the layout and caches its views. The two button listeners are
            // stored as keyed tags under the button ids so a recycled row can find them again. The
            // holder goes in the plain tag.
            if (itemView == null) {
                holder = new VideoViewHolder();
                itemView = this.inflater.inflate(R.layout.item_listview_video_liveback, null);
                holder.itemContainer = ((LinearLayout) itemView.findViewById(R.id.linearlayout_item));
                holder.checkBox = ((CheckBox) itemView.findViewById(R.id.choice));
                holder.thumbnail = ((LiveTXImageView) itemView.findViewById(R.id.image));
                holder.titleView = ((TextView) itemView.findViewById(R.id.textview_title));
                holder.playCountView = ((TextView) itemView.findViewById(R.id.text_play_total_item));
                holder.favorCountView = ((TextView) itemView.findViewById(R.id.text_zantotal_item));
                holder.popularityView = ((TextView) itemView.findViewById(R.id.text_popularity_item));
                holder.dateView = ((TextView) itemView.findViewById(R.id.textview_date));
                holder.uploadFinishLayout = ((RelativeLayout) itemView.findViewById(R.id.layout_uploadfinish));
                holder.uploadingLayout = ((RelativeLayout) itemView.findViewById(R.id.layout_uploading));
                holder.progressBar = ((ProgressBar) itemView.findViewById(R.id.item_progress));
                holder.progressStatusView = ((TextView) itemView.findViewById(R.id.item_status_progress));
                holder.tagIcon = ((ImageView) itemView.findViewById(R.id.imageview_tag));
                holder.topicView = ((TextView) itemView.findViewById(R.id.textview_topic));
                holder.backupLayout = (LinearLayout) itemView.findViewById(R.id.item_layout_backup);
                holder.retryButton = ((Button) itemView.findViewById(R.id.item_button_uploadbackup));
                holder.closeBackupButton = ((Button) itemView.findViewById(R.id.item_button_closebackup));
                holder.rightLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_right);
                holder.paddingLeftDiv = (ImageView) itemView.findViewById(R.id.iv_padding_left_div);
                holder.leftDiv = (ImageView) itemView.findViewById(R.id.iv_left_div);
                holder.rightDiv = (ImageView) itemView.findViewById(R.id.iv_right_div);
                holder.rightHorizontalDiv = (ImageView) itemView.findViewById(R.id.iv_right_for_horizontalview_div);
                holder.horizontalTitleView = (TextView) itemView.findViewById(R.id.tv_horizoltal_title);
                holder.splitLine = (ImageView) itemView.findViewById(R.id.split_line);

                backupListener = new BackupClickListener(this);
                holder.retryButton.setOnClickListener(backupListener);
                itemView.setTag(holder.retryButton.getId(), backupListener);

                retryUploadClickListener = new RetryUploadClickListener(this);
                holder.closeBackupButton.setOnClickListener(retryUploadClickListener);
                itemView.setTag(holder.closeBackupButton.getId(), retryUploadClickListener);

                itemView.setTag(holder);
            } else {
                holder = (VideoViewHolder) itemView.getTag();
                backupListener = (BackupClickListener) itemView.getTag(holder.retryButton.getId());
                retryUploadClickListener = (RetryUploadClickListener) itemView.getTag(holder.closeBackupButton.getId());
            }

            // Recycled listeners are pointed at the current position on every bind, so their
            // clicks act on the item now shown.
            if (backupListener != null) {
                backupListener.position = position;
            }

            if (retryUploadClickListener != null) {
                retryUploadClickListener.position = position;
                retryUploadClickListener.itemView = itemView;
            }

            holder.isFirstItem = (0 == position); //mark the first item for this listview
            holder.position = position;

            // bind data
            bindView(itemView);

            /*如果是回听列表，当滚动到显示条数以外继续滚动时需上报滚动加载回看视频列表*/
            if (position > this.host.getLastVisiblePosition()) {
                if (this.liveBackMode) {
                    PersonalReporter.reportScrollRemindVideoListMore();
                }
            }
            //set click listener
            itemView.setOnClickListener(new VideoItemClickListener(this, v));

            resultView = itemView;
        }

        return resultView;
    }

    /**
     * Finds the item through holder.position rather than a parameter, so any row view from getView
     * can be rebound, for example by the click listeners. It returns early for a missing holder,
     * an out-of-range position or a null item. It then sets the mode layout, checkbox, tip bar,
     * cover, texts and counters, and finally the convert state.
     */
    void bindView(View itemView) {
        if ((this.videos != null) && (itemView != null)) {
            VideoViewHolder holder = (VideoViewHolder) itemView.getTag();
            if (holder == null) {
                return;
            }
            if ((holder.position < 0) || (holder.position >= this.videos.size())) {
                return;
            }

            VidInfo v = this.videos.get(holder.position);

            if (v == null) {
                return;
            }
            holder.itemContainer.setVisibility(View.VISIBLE);
            if (liveBackMode) {
                holder.rightLayout.setVisibility(View.GONE);
                // The first row gets 12 dp of left padding and the others 10 dp. Only the last row
                // shows rightDiv.
                if (holder.position == 0) {
                    holder.paddingLeftDiv.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 12.0F), 1));
                } else {
                    holder.paddingLeftDiv.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 10.0F), 1));
                }
                holder.paddingLeftDiv.setVisibility(View.VISIBLE);
                holder.leftDiv.setVisibility(View.VISIBLE);
                holder.rightHorizontalDiv.setVisibility(View.GONE);
                holder.horizontalTitleView.setVisibility(View.VISIBLE);
                holder.horizontalTitleView.setText(v.title);
                holder.splitLine.setVisibility(View.INVISIBLE);
                if (holder.position == videos.size() - 1) {
                    holder.rightDiv.setVisibility(View.VISIBLE);
                } else {
                    holder.rightDiv.setVisibility(View.GONE);
                }
            } else {
                holder.rightLayout.setVisibility(View.VISIBLE);
                holder.paddingLeftDiv.setVisibility(View.VISIBLE);
                holder.leftDiv.setVisibility(View.VISIBLE);
                holder.rightDiv.setVisibility(View.VISIBLE);
                holder.rightHorizontalDiv.setVisibility(View.GONE);
                holder.horizontalTitleView.setVisibility(View.GONE);
                holder.splitLine.setVisibility(View.VISIBLE);
            }

            // Runs after the mode layout, so batch mode decides leftDiv visibility in both modes.
            if (this.isBatchMode()) {
                holder.checkBox.setChecked(this.isSelected(v.pid));
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.leftDiv.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setChecked(false);
                holder.checkBox.setVisibility(View.GONE);
                holder.leftDiv.setVisibility(View.GONE);
            }

            // The tip bar is hidden in batch mode or when there is no uploadTaskKey. Otherwise it
            // is shown outside live-back mode; in live-back mode it keeps whatever visibility it
            // had.
            if (this.isBatchMode()
                    || TextUtils.isEmpty(v.uploadTaskKey)) {
                holder.backupLayout.setVisibility(View.GONE);
            } else {
                if (!this.liveBackMode) {
                    holder.backupLayout.setVisibility(View.VISIBLE);
                }
            }

            // A null cover is replaced in the item itself before the image load.
            if (v.coverPic == null) {
                v.coverPic = "";
            }
            holder.thumbnail.loadImageWithScales(v.coverPic,
                    ScalingUtils.ScaleType.CENTER_CROP,
                    R.drawable.common_default_img_74,
                    ScalingUtils.ScaleType.CENTER);

            holder.titleView.setText(v.title);

            // Only the first topic is shown, formatted through the list_topic string. INVISIBLE
            // keeps the row height unchanged when there is no topic.
            if ((v.topics != null)
                    && !v.topics.isEmpty()
                    && !v.topics.get(0).topicValue.isEmpty()) {
                String topic = v.topics.get(0).topicValue;
                topic = this.context.getResources().getString(R.string.list_topic, new Object[]{topic});
                holder.topicView.setText(topic);
                holder.topicView.setVisibility(View.VISIBLE);
            } else {
                holder.topicView.setVisibility(View.INVISIBLE);
            }

            holder.playCountView.setText(TimeFormatUtil.formatNumberCompact(v.numPlay));
            Logger.logInfo(TAG, v.toString());
            if (v.renqiFlag == 1) {
                holder.popularityView.setText(TimeFormatUtil.formatNumberCompact(v.numRenqi));
                holder.popularityView.setVisibility(View.VISIBLE);
            } else {
                holder.popularityView.setVisibility(View.GONE);
            }

            if (v.favorFlag == 1) {
                holder.favorCountView.setText(TimeFormatUtil.formatNumberCompact(v.numFavor));
                holder.favorCountView.setVisibility(View.VISIBLE);
            } else {
                holder.favorCountView.setVisibility(View.GONE);
            }

            if (v.promoted) {
                holder.tagIcon.setVisibility(View.VISIBLE);
            } else {
                holder.tagIcon.setVisibility(View.GONE);
            }

            // createTime is in seconds, so it is multiplied by 1000 for the millisecond value that
            // SimpleDateFormat formats. A value of 0 or below shows an empty date.
            if (v.createTime > 0L) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                holder.dateView.setText(format.format(Long.valueOf(v.createTime * 1000L)));
            } else {
                holder.dateView.setText("");
            }

            // The progress or finished layout is set last, with the same call the poll task uses.
            this.updateConvertState(itemView);
        }
    }

    /**
     * Public entry point that RetryUploadClickListener uses to rebind a row.
     */
    public void refreshItemView(View itemView) {
        this.bindView(itemView);
    }

    public ArrayList<String> getSelectedPids() {
        return this.selectedPids;
    }

    public int getSelectedCount() {
        return this.selectedPids == null ? 0 : selectedPids.size();
    }

    public void clearSelection() {
        if (this.selectedPids != null) {
            this.selectedPids.clear();
        }
        this.allSelected = false;
        notifySelectionChanged();
    }

    public boolean isSelected(String pid) {
        // An empty pid is never treated as selected.
        return !(TextUtils.isEmpty(pid) || (this.selectedPids == null)) && this.selectedPids.contains(pid);

    }

    /**
     * Adds a pid once and sets allSelected when the count matches the list size. For example, with
     * 3 videos, the third distinct pid sets it. Only the counts are compared.
     */
    public void select(String pid) {
        if (!TextUtils.isEmpty(pid)) {
            if (!this.selectedPids.contains(pid)) {
                this.selectedPids.add(pid);
            }

            if ((this.selectedPids != null) && (this.videos != null) && (this.videos.size() > 0) && (this.selectedPids.size() == this.videos.size())) {
                this.allSelected = true;
            }

            notifySelectionChanged();
        }
    }

    /**
     * Unlike select, this also sends onDataUpdated to the host.
     */
    public void deselect(String pid) {
        if (!TextUtils.isEmpty(pid)) {
            if ((this.selectedPids != null) && (this.selectedPids.contains(pid))) {
                this.selectedPids.remove(pid);
            }
            this.allSelected = false;

            notifySelectionChanged();
            notifyDataUpdated();
        }
    }

    public void toggleSelectAll() {
        if (this.allSelected) {
            clearSelection();
        } else {
            selectAll();
        }
    }

    /**
     * Each select call notifies the host, and a final notice follows. allSelected becomes true
     * even for an empty list.
     */
    public void selectAll() {
        int count = this.videos == null ? 0 : this.videos.size();

        for (int i = 0; i < count; ++i) {
            VidInfo info = this.videos.get(i);
            if (info != null) {
                select(info.pid);
            }
        }

        this.allSelected = true;

        notifySelectionChanged();
    }

    /**
     * Removes the first item matching each selected pid from the local list only. It then clears
     * the selection and redraws.
     */
    public void deleteSelected() {
        VidInfo[] deleting = new VidInfo[this.selectedPids.size()];
        for (String pid : this.selectedPids) {
            VidInfo item = null;

            // Find item specified by pid.
            for (VidInfo temp : this.videos) {
                if ((temp == null) || (temp.pid == null)) {
                    continue;
                }
                if (temp.pid.equals(pid)) {
                    item = temp;
                    break;
                }
            }

            if (item != null) {
                this.videos.remove(item);
            }
        }
        clearSelection();

        notifyDataSetChanged();
    }

    public void setHost(VideoListHost host) {
        this.host = host;
    }

    private void notifySelectionChanged() {
        if (this.host != null) {
            this.host.onSelectionChanged();
        }
    }

    private void notifyDataUpdated() {
        if (this.host != null) {
            this.host.onDataUpdated();
        }
    }

    /**
     * Records totalCount, errorCode and the end of loading for any result. On success the
     * filtered, possibly sorted list goes to updateList. On failure the shown rows are kept.
     */
    @Override
    public void onLoadFinish(BaseDataModel sender, int errCode, boolean isFirst, boolean isSuccess) {
        Log.i(TAG, "LiveBackVideoListAdapter->onLoadFinish:errCode" + errCode + "isFirstPage" + isFirst + "isHaveNextPage" + isSuccess);
        if (sender == UserHomeVidListModel.getInstance()) {
            this.totalCount = UserHomeVidListModel.getInstance().getTotalCount();
            this.loading = false;
            this.errorCode = errCode;
            if (errCode == 0) {
                ArrayList resultList = UserHomeVidListModel.getInstance().getItems();
                if (resultList == null) {
                    resultList = new ArrayList();
                }
                if (!resultList.isEmpty()) {
                    boolean allHaveTime = true;
                    for (int i = 0; i < resultList.size(); i++) {
                        VidInfo tempVidInfo = (VidInfo) resultList.get(i);
                        // Removing at i shifts the next item into slot i, and i-- makes the loop
                        // check that slot again. For example, with statuses [3, 2], index 0 is
                        // removed, i goes back to 0, and the status-2 item is kept.
                        if (tempVidInfo.status == 100 || tempVidInfo.status == 7 || tempVidInfo.status == 4 || tempVidInfo.status == 3 || tempVidInfo.status == 6) {//去除这些状态的视频
                            resultList.remove(i);
                            i--;
                            continue;
                        }
                        // A single item without a positive time turns off sorting and keeps the
                        // model's order.
                        if (allHaveTime && tempVidInfo.createTime <= 0) {
                            allHaveTime = false;
                        }
                    }
                    if (allHaveTime) {
                        Collections.sort(resultList, new CreateTimeComparator(this));
                    }

                }

                updateList(resultList);
            } else {
                // On failure with nothing shown, an empty update still gives the host an empty
                // state.
                if (this.videos.isEmpty()) {
                    updateList(new ArrayList());
                }
                if (!this.silentLoad) {
                    Toast.makeText(this.context, "列表更新失败，错误码：" + errCode, Toast.LENGTH_SHORT).show();
                }
                notifyDataUpdated();
            }
        }
    }

    /**
     * Returns 1 for status 0, 1 or 100, after showing the progress bar at convertProgress;
     * otherwise it returns 0. Status 2 or 5 switches to the finished layout. Other statuses leave
     * both layouts as they were. The poll task ORs these results to choose its delay.
     */
    public int updateConvertState(View itemView) {
        int needContinue = 0;

        if (itemView == null) {
            return needContinue;
        }
        VideoViewHolder holder = (VideoViewHolder) itemView.getTag();
        if (holder == null) {
            return needContinue;
        }
        if ((holder.position < 0) || (holder.position >= this.videos.size())) {
            return needContinue;
        }

        VidInfo v = this.videos.get(holder.position);
        if (v == null) {
            return needContinue;
        }

        if ((v.status == 0) || (v.status == 1) || (v.status == 100)) {
            holder.uploadingLayout.setVisibility(View.VISIBLE);
            holder.uploadFinishLayout.setVisibility(View.GONE);

            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(v.convertProgress);
            holder.progressStatusView.setText(R.string.listitem_is_trying_handle);
            needContinue = 1;
        } else if ((v.status == 2)
                || (v.status == 5)) {
            holder.uploadingLayout.setVisibility(View.GONE);
            holder.uploadFinishLayout.setVisibility(View.VISIBLE);
        }

        return needContinue;
    }

    /**
     * Always asks the model to refresh if idle. The first poll run is posted 1 s later, and only
     * when polling is not already on, so repeated calls do not stack runnables.
     */
    public void startPolling() {
        UserHomeVidListModel.getInstance().refreshIfIdle();

        if (!this.polling) {
            this.polling = true;

            this.handler.postDelayed(this.pollRunnable, 1000L);
        }
    }

    /**
     * Drops any pending poll run and allows startPolling to post again.
     */
    public void stopPolling() {
        this.handler.removeCallbacks(this.pollRunnable);
        this.polling = false;
    }

    public void refreshList() {
        UserHomeVidListModel.getInstance().refreshIfIdle();
    }

    /**
     * Asks the model for its next page.
     */
    public void cancelLoad() {
        UserHomeVidListModel.getInstance().loadNextPage();
    }
}
