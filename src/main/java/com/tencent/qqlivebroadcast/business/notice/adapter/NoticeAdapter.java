/*
 * Backs the notice list by loading notices from the shared UserHomePidListModel, moving any
 * expired notices at the head of the list to its end, and building a parallel list of NoticeParams
 * that carries date-group headers. Each row shows the title, start time, cover, attentNum count
 * and first topic, plus a start button whose clickState steps through 0, 1 and 2 together with
 * StartClickListener and the delayed RefreshResetTask. Select mode keeps the chosen pid strings in
 * selectedPids, which deleteSelectedNotices sends to a LiveInfoModel, and onLiveInfoResult then
 * closes the progress dialog and reports the outcome. Every expiry check compares start times in
 * seconds with a preference-driven threshold held in static fields.
 */
package com.tencent.qqlivebroadcast.business.notice.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.tencent.common.util.DisplayUtils;
import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.live.LiveErrorUtils;
import com.tencent.qqlivebroadcast.business.notice.reporter.OrderEventReporter;
import com.tencent.qqlivebroadcast.component.model.LiveInfoListener;
import com.tencent.qqlivebroadcast.component.model.UserHomePidListModel;
import com.tencent.qqlivebroadcast.component.model.LiveInfoModel;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PidInfo;
import com.tencent.qqlivebroadcast.config.AppConfig;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.main.startup.AppStartup;
import com.tencent.qqlivebroadcast.push.local.NativePushManager;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.util.LiveTimeUtils;
import com.tencent.qqlivebroadcast.util.NetworkUtils;
import com.tencent.qqlivebroadcast.util.TimeFormatUtil;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;
import com.tencent.qqlivebroadcast.view.dialog.ProgressDialog2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 预约列表适配器
 */
public class NoticeAdapter extends BaseAdapter implements LoadFinishListener, LiveInfoListener {
    /**
     * Notices in display order after groupByDate. The clickState on each entry holds the
     * start-button state across row recycling, and getCount is sized from this list.
     */
    List<PidInfo> pidInfos = new ArrayList();//数据集合
    private static final String TAG = "NoticeAdapter";
    Context context;
    private final LayoutInflater inflater;

    /**
     * One NoticeParams per entry of pidInfos at the same index, rebuilt by groupByDate. getView
     * and ReminderClickListener read rows from here.
     */
    private List<NoticeParams> items = new ArrayList();

    private LiveCreateListener loadCallback;

    /**
     * Shared model instance. destroy() sets this to null and register() fetches it again.
     */
    private UserHomePidListModel noticeModel;

    /**
     * Delete model owned by this adapter; its results arrive in onLiveInfoResult.
     */
    private LiveInfoModel scheduleModel;

    /**
     * Static, so one value serves every adapter. expiredTimeSeconds is the copy that isExpired,
     * bindTimeText and bindTimeAndButton compare against.
     */
    private static long expiredTimeMs;

    private static long expiredTimeSeconds;

    private long minScheduleIntervalMs;

    private static long minScheduleIntervalSeconds;

    //临近开播的时间阈值
    private static long nearStartThresholdMs;

    private static long nearStartThresholdSeconds;

    //选择模式及已选的pid
    boolean selectMode = false;
    /**
     * Holds pid strings rather than PidInfo objects, so a row's checked state still matches after
     * a reload that returns new objects with the same pid.
     */
    ArrayList<String> selectedPids = new ArrayList<>();
    /**
     * Told of each selection change with the running count. onLiveInfoResult also calls onCancel
     * on it after a successful delete.
     */
    NoticeActionListener selectionListener;
    PidCallback reminderListener; //提醒

    /**
     * new Handler() binds to the looper of the constructing thread, so the adapter must be built
     * on a thread that has one, such as the main thread.
     */
    Handler handler = new Handler();
    /**
     * When true, a start button that times out or sits idle returns to state 0; when false it
     * settles in state 2. Both states show the same label.
     */
    boolean autoCancel = true;
    // Record-now mode keeps the local reminder of a started notice; no screen sets it yet.
    boolean recordNow = false;
    /**
     * A single shared task, so StartClickListener can cancel a pending reset with removeCallbacks
     * before it posts a new one.
     */
    Runnable resetClickTask = new RefreshResetTask(this);
    /**
     * One listener serves every row's reminder header; the row is found from the position tag set
     * in getView.
     */
    private View.OnClickListener tagClickListener = new ReminderClickListener(this);                 //提醒监听
    private boolean compactMode = false;
    private Dialog selectDialog = null;

    /**
     * Each new adapter overwrites the static thresholds below, so the most recently constructed
     * adapter's preference values apply to every instance. Registers with the shared
     * UserHomePidListModel for page loads and with its own ScheduleModel for delete results.
     */
    public NoticeAdapter(final Context context, boolean compactMode) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.compactMode = compactMode;

        if (this.noticeModel == null) {
            this.noticeModel = UserHomePidListModel.getInstance();
        }
        this.noticeModel.addListener(this);
        if (this.scheduleModel == null) {
            this.scheduleModel = new LiveInfoModel();
        }
        this.scheduleModel.addCallback(this);

        // Default 30 * 60 * 1000 = 1,800,000 ms, which gives expiredTimeSeconds = 1800.
        expiredTimeMs = PreferenceUtil.getLong("expiredTimeOfScheduled", 30 * 60 * 1000L);
        expiredTimeSeconds = expiredTimeMs / 1000;

        Logger.logInfo(TAG, "NoticeAdapter:expiredTimeOfScheduled=" + expiredTimeMs);

        // Default 15 * 60 * 1000 = 900,000 ms, which gives minScheduleIntervalSeconds = 900.
        minScheduleIntervalMs = PreferenceUtil.getLong("minScheduleTimeInterval", 15 * 60 * 1000L);
        minScheduleIntervalSeconds = minScheduleIntervalMs / 1000;

        // Fixed at 300 rather than read from preferences. bindTimeAndButton compares
        // seconds-until-start against this value, and the seconds copy works out to 300 / 1000 = 0
        // by integer division.
        nearStartThresholdMs = 300;
        nearStartThresholdSeconds = nearStartThresholdMs / 1000;

        Logger.logInfo(TAG, "NoticeAdapter:minSchedulepretime=" + minScheduleIntervalMs);
    }


    public void setAutoCancel(boolean autoCancel) {
        this.autoCancel = autoCancel;
    }

    /**
     * Runs through RefreshResetTask 3 s after a start tap. Every entry still in state 1 moves to 0
     * (autoCancel) or 2, including entries that bindTimeAndButton raised to 1 near their start
     * time. With autoCancel on, the redraw then lifts a near-start entry from 0 back to 1; with it
     * off, the entry stays at 2.
     */
    final void resetClickStates() {    //点击后超时，将“立即直播”状态恢复
        Iterator iterator = pidInfos.iterator();

        while (iterator.hasNext()) {
            PidInfo item = (PidInfo) iterator.next();
            if (item.clickState == 1) {
                if (autoCancel) {
                    item.clickState = 0;
                } else {
                    item.clickState = 2;
                }
            }
        }

        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public void setLoadCallback(LiveCreateListener callback) {
        this.loadCallback = callback;
    }

    /**
     * Sized from pidInfos, while getItem returns the NoticeParams at the same index in items.
     */
    public int getCount() {  //item的总数，数据总数
        return CommonUtils.isCollectionEmpty(this.pidInfos) ? 0 : this.pidInfos.size();
    }

    /**
     * Returns null past the end of items instead of throwing.
     */
    public Object getItem(int position) { //item的对象
        return this.items != null && this.items.size() > position ? this.items.get(position) : null;
    }

    public long getItemId(int position) { //item的id
        return (long) position;
    }

    private void hideSecondFrame(ViewHolder holder) {
        holder.rightContainer.setVisibility(View.GONE);
    }

    private void showSecondFrame(ViewHolder holder) {
        holder.rightContainer.setVisibility(View.VISIBLE);
    }

    public View getView(final int position, View convertView, ViewGroup parent) {  //返回每个位置（position）的view，数据
        ViewHolder holder;
        // The row's notice comes from the NoticeParams, but bindTimeAndButton and
        // StartClickListener read and write clickState on pidInfos at the same position.
        final NoticeParams item = (NoticeParams) getItem(position);
        final PidInfo data = item.pidInfo;

        // Looks up every child view only once per new row and caches them in a ViewHolder stored
        // as the tag; ItemClickListener also reads that tag.
        if (convertView == null) {
            holder = new ViewHolder(this);
            convertView = this.inflater.inflate(R.layout.notice_list_item, (ViewGroup) null);
            holder.container = (LinearLayout) convertView.findViewById(R.id.ll_notice_horizon);
            holder.titleText= (TextView) convertView.findViewById(R.id.tv_notice_name);
            holder.coverImage = (ImageView) convertView.findViewById(R.id.iv_notice_time_icon);
            holder.subtitleText = (TextView) convertView.findViewById(R.id.tv_notice_time);

            holder.timeText = (TextView) convertView.findViewById(R.id.tv_order_num);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_order_follow_tip);
            holder.countText = (TextView) convertView.findViewById(R.id.tv_order_topic);

            holder.leftContainer = (RelativeLayout) convertView.findViewById(R.id.rl_inner_start_broadcast);
            holder.priceText = (TextView) convertView.findViewById(R.id.tv_broadcast);

            holder.selectBox = (CheckBox) convertView.findViewById(R.id.choice);
            holder.avatarImage = (LiveTXImageView) convertView.findViewById(R.id.notice_image);

            holder.nameText = (TextView) convertView.findViewById(R.id.tv_notice_date);
            holder.tagText = (TextView) convertView.findViewById(R.id.tv_horizoltal_title);
            holder.bottomBar = (RelativeLayout) convertView.findViewById(R.id.rl_notice_image_frame);

            holder.playIcon = (ImageView) convertView.findViewById(R.id.iv_left_div);
            holder.liveIcon = (ImageView) convertView.findViewById(R.id.iv_right_div);

            holder.footer = (LinearLayout) convertView.findViewById(R.id.notice_header_layout);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.split_view);
            holder.moreText = (TextView) convertView.findViewById(R.id.group_title_text);
            holder.moreIcon = (ImageView) convertView.findViewById(R.id.notice_bottom_line);
            holder.rightContainer = (RelativeLayout) convertView.findViewById(R.id.rl_notice_image_second_frame);
            holder.header = (LinearLayout) convertView.findViewById(R.id.ll_share_notice);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set the visibility of each view they touch, because a recycled row keeps
        // whatever the previous bind left, and selectMode can change between binds.
        if (this.compactMode) { //横向紧凑模式
            holder.leftContainer.setVisibility(View.GONE);
            holder.selectBox.setVisibility(View.GONE);

            this.bindTimeText(data.preSetBeginTime, holder, position);

            holder.footer.setVisibility(View.GONE);

            holder.tagText.setText(data.title);
            holder.playIcon.setVisibility(View.GONE);

            if (position == this.getCount() - 1) { //最后一个item显示右分隔线
                holder.liveIcon.setVisibility(View.VISIBLE);
            } else {
                holder.liveIcon.setVisibility(View.GONE);
            }

            LinearLayout.LayoutParams haha;
            if (position == 0) { //第一个item左边距更大
                haha = (LinearLayout.LayoutParams) holder.container.getLayoutParams();
                haha.leftMargin = DisplayUtils.dpToPx(this.context, 12.0F);
                holder.container.setLayoutParams(haha);
            } else {
                haha = (LinearLayout.LayoutParams) holder.container.getLayoutParams();
                haha.leftMargin = DisplayUtils.dpToPx(this.context, 10.0F);
                holder.container.setLayoutParams(haha);
            }

            holder.bottomBar.setVisibility(View.VISIBLE);
            holder.rightContainer.setVisibility(View.VISIBLE);  //图片
            holder.tagText.setVisibility(View.VISIBLE);
            holder.moreIcon.setVisibility(View.GONE);
        } else {
            holder.leftContainer.setVisibility(View.VISIBLE);
            holder.bottomBar.setVisibility(View.GONE);
            holder.rightContainer.setVisibility(View.GONE);
            holder.tagText.setVisibility(View.GONE);
            holder.playIcon.setVisibility(View.VISIBLE);
            holder.liveIcon.setVisibility(View.GONE);
            holder.moreIcon.setVisibility(View.VISIBLE);
            // Outside select mode the reminder header is shown here first; the expiry check
            // further down may hide it again.
            if (!this.selectMode) {
                holder.selectBox.setVisibility(View.GONE);
                holder.playIcon.setVisibility(View.GONE);
                holder.header.setVisibility(View.VISIBLE);
            } else {
                holder.selectBox.setVisibility(View.VISIBLE);
                // The checked state is derived from selectedPids by pid, so a recycled checkbox
                // never keeps another row's tick.
                holder.selectBox.setChecked(this.selectedPids.contains(data.pid));
                holder.playIcon.setVisibility(View.VISIBLE);
                holder.header.setVisibility(View.GONE);
            }

            // This is the NoticeParams flag that groupByDate sets on the first row of each date
            // group, not the adapter field of the same name.
            if (item.recordNow) { //是否显示分组标题
                holder.moreText.setText(item.title);
                holder.footer.setVisibility(View.VISIBLE);
            } else {
                holder.footer.setVisibility(View.GONE);
            }
        }

        // Default time icon and colour. bindTimeAndButton turns them red near start time, and
        // resetting them here keeps a recycled row from staying red.
        holder.titleText.setText(data.title);
        holder.coverImage.setImageResource(R.drawable.icon_notice_time_normal);
        holder.subtitleText.setText(CommonUtils.formatHourMinute(data.preSetBeginTime));
        holder.subtitleText.setTextColor(this.context.getResources().getColor(R.color.notice_time));

        // Writes an empty string back onto the shared PidInfo, so the image load never gets a null
        // URL.
        if (data.coverPic == null) {
            data.coverPic = "";
        }

        holder.avatarImage.loadImageWithScales(data.coverPic, ScalingUtils.ScaleType.CENTER_CROP, R.drawable.common_default_img_74, ScalingUtils.ScaleType.CENTER);
        // Runs after bindTimeText, so for a started but unexpired notice its later-time text
        // replaces the date label.
        this.bindTimeAndButton(data.preSetBeginTime, holder, position);

        // Runs after bindTimeAndButton, so this show or hide of rightContainer is the one that
        // takes effect.
        if (AppConfig.isNewsAccount() || this.compactMode) {
            this.hideSecondFrame(holder);
        } else {
            long price = data.attentNum;
            // Example: attentNum 0 clears the count text and picks the no-follow string. timeText
            // is made visible only in the positive branch.
            if (price > 0L) {
                holder.timeText.setText(TimeFormatUtil.formatNumber(price));
                holder.timeText.setVisibility(View.VISIBLE);
                holder.statusText.setText(this.context.getString(R.string.actor_notice));
            } else {
                holder.timeText.setText("");
                holder.statusText.setText(this.context.getString(R.string.actor_notice_no_follow));
            }

            this.showSecondFrame(holder);
        }

        // Shows only the first topic, and only when its value is non-empty.
        if (data.topics != null && !data.topics.isEmpty() && !data.topics.get(0).topicValue.isEmpty()) {
            holder.countText.setText(this.context.getResources().getString(R.string.list_topic, new Object[]{data.topics.get(0).topicValue}));
            holder.countText.setVisibility(View.VISIBLE);
            holder.countText.setVisibility(View.VISIBLE);
        } else {
            holder.countText.setVisibility(View.GONE);
        }

        // In select mode the header stays hidden from the branch above. Otherwise an expired
        // notice loses its reminder header, and a live one tags the header with its position for
        // ReminderClickListener.
        if (!this.selectMode) {
            boolean time2LongExpired = this.isExpired(data.preSetBeginTime);
            if (time2LongExpired) {
                holder.header.setVisibility(View.GONE);
            } else {
                holder.header.setVisibility(View.VISIBLE);
                holder.header.setTag(position);
                holder.header.setOnClickListener(tagClickListener);
            }
        }

        // A new listener on every bind ties the row view to the data now shown in it.
        convertView.setOnClickListener(new ItemClickListener(this, data));
        return convertView;
    }

    public void setReminderListener(PidCallback listener) {
        this.reminderListener = listener;
    }

    /**
     * Example with the 1800 s default: a start 2000 s ago gives -2000 < -1800, so the notice is
     * expired; a start exactly 1800 s ago does not count yet.
     */
    boolean isExpired(long timeSecond) {
        long now = System.currentTimeMillis() / 1000L;
        return timeSecond - now < -expiredTimeSeconds;
    }

    /**
     * State 1 is the only one that re-enables the button and shows the right-now label. States 0
     * and 2 show the same start label and background, and differ only in how autoCancel and
     * bindTimeAndButton treat them.
     */
    final void updateButtonState(ViewHolder holder, int state) { //（0）预约-》（1）立即直播-》（2）预约，（0）预约-》（1）立即直播
        String text;

        switch (state) {
            case 0:
                text = this.context.getResources().getString(R.string.notice_list_start);
                holder.priceText.setText(text);

                holder.leftContainer.setBackgroundResource(R.drawable.yuyue_btn_live);
                break;
            case 1:
                holder.leftContainer.setEnabled(true);
                holder.leftContainer.setClickable(true);
                text = this.context.getResources().getString(R.string.notice_list_rightnow_start);
                holder.priceText.setText(text);
                break;
            case 2:
                text = this.context.getResources().getString(R.string.notice_list_start);
                holder.priceText.setText(text);

                holder.leftContainer.setBackgroundResource(R.drawable.yuyue_btn_live);
        }

    }

    /**
     * Called only from the compact branch. It uses <=, so a notice exactly 1800 s past start
     * (default) already reads out of date here, while isExpired requires more than that.
     */
    private void bindTimeText(long time, ViewHolder holder, int position) { //更新是否过期显示（几个月几日 时间）（已过期）
        long now = System.currentTimeMillis() / 1000L;
        if (time - now <= -expiredTimeSeconds) {
            String text = this.context.getResources().getString(R.string.notice_list_outofdate);
            holder.nameText.setText(text);
        } else {
            holder.nameText.setText(TimeFormatUtil.formatDayLabelMillis(time) + "开始");
        }
    }

    /**
     * Sets the start button state, its click listener and the near-start styling for one row. An
     * expired notice instead loses the button and the image frame and shows a month-day-time
     * label.
     */
    private void bindTimeAndButton(long ptime, ViewHolder holder, int position) { //更新预约时间显示,更新预约按钮显示
        long now = System.currentTimeMillis() / 1000L;
        // Seconds until start; negative once the start time has passed.
        long time = ptime - now;
        String minute;
        // Example with the 1800 s default: 600 s past start gives time = -600 > -1800 and keeps
        // the button, while 2000 s past start goes to the expired branch.
        if (time > -expiredTimeSeconds) {
            // Brings idle states in line with autoCancel: 0 becomes 2 when autoCancel is off, and
            // 2 becomes 0 when it is on. State 1 is left unchanged.
            if (((PidInfo) this.pidInfos.get(position)).clickState == 0) {
                if (!this.autoCancel) {
                    ((PidInfo) this.pidInfos.get(position)).clickState = 2;
                    this.updateButtonState(holder, 2); //预约
                } else {
                    this.updateButtonState(holder, 0); //预约-》（1）立即直播-》（2）预约
                }
            } else if (((PidInfo) this.pidInfos.get(position)).clickState == 2) {
                if (this.autoCancel) {
                    ((PidInfo) this.pidInfos.get(position)).clickState = 0;
                    this.updateButtonState(holder, 0);
                } else {
                    this.updateButtonState(holder, 2); //预约-》（1）立即直播-》（2）预约
                }
            }

            // Whole minutes of the absolute offset, e.g. time = -600 gives "10". The cast to int
            // happens before Math.abs.
            minute = String.valueOf(Math.abs((int) time) / 60);
            // Covers a start within the next 300 s, or one already past but not expired. Example:
            // time = 120 only turns the clock red, while time = -600 also reveals bottomBar and
            // shows the later-time text with minute "10".
            if (time > -expiredTimeSeconds && time < nearStartThresholdMs) {
                String text;
                if (time > 0L) { //距开播5分钟
                    holder.subtitleText.setTextColor(this.context.getResources().getColor(R.color.notice_time_red));
                    holder.coverImage.setImageResource(R.drawable.icon_notice_time_red);
                } else { //已到开播时间
                    holder.subtitleText.setTextColor(this.context.getResources().getColor(R.color.notice_time_red));
                    holder.coverImage.setImageResource(R.drawable.icon_notice_time_red);
                    holder.bottomBar.setVisibility(View.VISIBLE);
                    text = String.format(this.context.getString(R.string.notice_later_time), minute);
                    holder.nameText.setText(text);
                }

                //预约
                if (((PidInfo) this.pidInfos.get(position)).clickState == 0) {
                    ((PidInfo) this.pidInfos.get(position)).clickState = 1;
                    // Near start an idle entry goes straight to state 1, so a single tap starts
                    // the live. An entry in state 2 is not promoted.
                    this.updateButtonState(holder, 1); //预约-》（1）立即直播-》（2）预约
                }
            }

            holder.leftContainer.setClickable(true); //预约-》（1）立即直播-》（2）预约
            // Rebound on every getView, capturing this position and holder for the tap.
            holder.leftContainer.setOnClickListener(new StartClickListener(this, position, holder)); //预约--》立即直播

            // Set after updateButtonState, so this selector replaces the background chosen there.
            holder.leftContainer.setBackgroundResource(R.drawable.home_hot_my_notice_selector);
            this.showSecondFrame(holder);
        } else { //已过期
            // Only the non-compact branch of getView sets leftContainer visible again, so a
            // recycled row gets its button back on its next live bind.
            holder.leftContainer.setVisibility(View.GONE);
            this.hideSecondFrame(holder);
            holder.coverImage.setImageResource(R.drawable.icon_notice_time_normal);
            holder.subtitleText.setText(CommonUtils.formatMonthDayTimeCompact(ptime));
            holder.subtitleText.setTextColor(this.context.getResources().getColor(R.color.notice_time));
        }

    }

    /**
     * Reads the model's whole current item list, not just the new page. The list goes to native
     * push before the adapter copies it. Every load replaces pidInfos. groupByDate then reorders
     * pidInfos in place and rebuilds items. The callback receives the model's list size.
     */
    public void onLoadFinish(BaseDataModel model, int errCode, boolean isFirstPage, boolean hasMore) {
        List items = this.noticeModel.getItems();
        if (NativePushManager.getEnabled()) {
            NativePushManager.updateNotices(items);
        }

        int size = items.size();
        // The list is cleared before the size check, so an empty load leaves no rows.
        this.pidInfos.clear();

        // On an empty load groupByDate is skipped and items keeps its old entries, but getCount
        // reports 0.
        if (size > 0) {
            this.pidInfos.addAll(items);
            this.groupByDate(this.pidInfos);
            long antiJitter = System.currentTimeMillis() / 1000L;
        }

        if (this.loadCallback != null) {
            this.loadCallback.onResult(errCode, isFirstPage, hasMore, size);
        }

    }

    /**
     * Re-fetches the shared model if destroy() cleared it, adds this listener again and asks for a
     * refresh when the model is idle.
     */
    public void register() {
        if (this.noticeModel == null) {
            this.noticeModel = UserHomePidListModel.getInstance();
        }

        if (this.noticeModel != null) {
            this.noticeModel.addListener(this);
            this.noticeModel.refreshIfIdle();
        }

    }

    public void unregister() {
        if (this.noticeModel != null) {
            this.noticeModel.removeListener(this);
        }
    }

    /**
     * After this only register() restores the model. The refresh and paging methods below use the
     * model directly.
     */
    public void destroy() {
        if (this.noticeModel != null) {
            this.noticeModel.removeListener(this);
            this.noticeModel = null;
        }
    }

    /**
     * Reloads only in autoCancel mode.
     */
    public void refreshIfAutoCancel() {
        if (this.autoCancel) {
            this.noticeModel.refresh();
        }
    }

    // First load and a pull on the list's header.
    public void pauseModel() {
        this.noticeModel.refreshFromNetwork();
    }

    public void resumeModel() {
        this.noticeModel.refreshIfIdle();
    }

    // A pull on the list's footer.
    public void stopModel() {
        this.noticeModel.loadNextPage();
    }

    /**
     * Leaving select mode drops the selection. Redrawing is left to onSelectModeChanged.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        if (!selectMode) {
            this.selectedPids.clear();
        }

    }

    /**
     * Adds the pid only when a loaded notice has the same pid, and stops at the first match. Null
     * data or an empty pid adds nothing.
     */
    void selectPid(PidInfo data) {
        if (data != null && !CommonUtils.isStringEmpty(data.pid)) {
            synchronized (this.pidInfos) {
                Iterator iterator = this.pidInfos.iterator();

                while (iterator.hasNext()) {
                    PidInfo pidInfo = (PidInfo) iterator.next();
                    if (!CommonUtils.isStringEmpty(data.pid)) {
                        if (pidInfo.pid.equals(data.pid)) {
                            this.selectedPids.add(data.pid);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes one occurrence of the pid. Null data or an empty pid does nothing.
     */
    void deselectPid(PidInfo data) {
        if (data != null && !CommonUtils.isStringEmpty(data.pid)) {
            this.selectedPids.remove(data.pid);
        }

    }

    public void onSelectModeChanged(boolean selectMode) {
        this.notifyDataSetChanged();
    }

    /**
     * Rebuilds the selection from scratch. It calls the listener once per notice with a pid, with
     * a running count, e.g. three such notices give counts 1, 2 and 3. Notices without a pid are
     * skipped.
     */
    public void selectAll() {
        this.selectedPids.clear();
        synchronized (this.pidInfos) {
            Iterator iterator = this.pidInfos.iterator();

            while (iterator.hasNext()) {
                PidInfo value = (PidInfo) iterator.next();
                String pid = value.pid;
                if (!CommonUtils.isStringEmpty(pid)) {
                    this.selectedPids.add(pid);
                    if (this.selectionListener != null) {
                        this.selectionListener.onFinish(value, this.selectedPids.size(), true);
                    }
                }
            }

            this.notifyDataSetChanged();
        }
    }

    /**
     * Tells the listener with a null notice and a count of 0.
     */
    public void clearSelection() {
        this.selectedPids.clear();
        this.notifyDataSetChanged();
        if (this.selectionListener != null) {
            this.selectionListener.onFinish((PidInfo) null, 0, false);
        }

    }

    /**
     * Does nothing when the selection is empty. The context must be an Activity. The progress
     * dialog is created once and reused, and it is not shown if the Activity is finishing, though
     * the delete request still goes out.
     */
    public void deleteSelectedNotices() {
        if (!CommonUtils.isCollectionEmpty(this.selectedPids)) {
            if (!((Activity) this.context).isFinishing()) {
                if (this.selectDialog != null && this.selectDialog.isShowing()) {
                    this.selectDialog.dismiss();
                }

                if (this.selectDialog == null) {
                    this.selectDialog = new ProgressDialog2(this.context, null);
                }

                this.selectDialog.show();
            }

            // Sends the whole pid list in one request. Only a successful onLiveInfoResult clears
            // the selection.
            this.scheduleModel.delLiveInfo(this.selectedPids, 1, "fans_live");
            // Collects the matching PidInfo objects for the delete report; a pid that matches
            // several loaded entries adds each of them.
            List<PidInfo> items = new ArrayList();
            Iterator pidIterator = this.selectedPids.iterator();

            while (pidIterator.hasNext()) {
                String pid = (String) pidIterator.next();
                Iterator infoIterator = this.pidInfos.iterator();

                while (infoIterator.hasNext()) {
                    PidInfo data = (PidInfo) infoIterator.next();
                    if (pid.equals(data.pid)) {
                        items.add(data);
                    }
                }
            }

            OrderEventReporter.reportDeleteOrder(items);
        }

    }

    public void setSelectionListener(NoticeActionListener optionListener) {
        this.selectionListener = optionListener;
    }

    /**
     * Result of the LiveInfoModel delete. The dialog is closed either way. On success the
     * selection is cleared and selectionListener.onCancel() is called, so a selection listener
     * must be set. On failure the selection is kept and logged.
     */
    public void onLiveInfoResult(int iRequestID, int errCode, String strVid, String msg) {
        if (this.selectDialog != null && this.selectDialog.isShowing()) {
            this.selectDialog.dismiss();
        }

        if (errCode == 0) {
            NativePushManager.setEnabled(true);
            AppStartup.setChannelHotNeedRefresh(true);
            NetworkUtils.showToast(R.string.delete_notice_success);
            this.selectedPids.clear();
            this.selectionListener.onCancel();
        } else {
            LiveErrorUtils.showErrorText(strVid, iRequestID, msg);
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("onLiveInfoFinished:errorCode=").append(errCode).append(" RequestType=").append(strVid).append(" mSelectedVideoIds=").append(this.selectedPids);
            Logger.logError(TAG, stringBuffer.toString());
        }

    }

    /**
     * Locks on the adapter while it reorders the list and rebuilds items.
     */
    private void groupByDate(List<PidInfo> notices) {
        String lastTitle = "";
        synchronized (this) {
            this.items.clear();
            List<PidInfo> expiredList = new ArrayList();
            expiredList.clear();

            PidInfo notice;
            // 将开头已过期的预约移到列表末尾
            for (Iterator iterator = notices.iterator(); iterator.hasNext(); iterator.remove()) {
                notice = (PidInfo) iterator.next();
                if (!this.isExpired(notice.preSetBeginTime)) {
                    break;
                }

                expiredList.add(notice);
            }

            notices.addAll(expiredList);
            expiredList.clear();

            int size = notices.size();

            // Indexes this.pidInfos directly. onLoadFinish passes that same list as notices, so
            // the indices match.
            for (int i = 0; i < size; ++i) {
                NoticeParams noticeParams = new NoticeParams();
                noticeParams.pidInfo = (PidInfo) this.pidInfos.get(i);
                if (noticeParams.pidInfo != null) {
                    // preSetBeginTime is in seconds; formatDate receives milliseconds.
                    long startTime = ((PidInfo) this.pidInfos.get(i)).preSetBeginTime * 1000;
                    if (this.isExpired(((PidInfo) this.pidInfos.get(i)).preSetBeginTime)) {
                        noticeParams.title = LiveTimeUtils.expiredLabel;
                    } else {
                        noticeParams.title = LiveTimeUtils.formatDate(startTime, false);
                    }

                    // A row starts a group when its title is non-empty and it is either the first
                    // row or its title differs from the previous one. Example: titles [Today,
                    // Today, Tomorrow] give true, false, true.
                    noticeParams.recordNow = !TextUtils.isEmpty(noticeParams.title) && (CommonUtils.isCollectionEmpty(this.items) || !noticeParams.title.equals(lastTitle));
                    lastTitle = noticeParams.title;
                    // Marks each row after the first that continues its group; it is never set on
                    // a header row.
                    noticeParams.shareAfter = !noticeParams.recordNow && this.items.size() != 0;
                    this.items.add(noticeParams);
                }
            }

        }
    }


}
