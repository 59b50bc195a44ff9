/*
 * List row for a scheduled live broadcast, showing an avatar, title, actors, booking count, a book
 * button and a status line. setSubscribeInfo binds the data, and refreshTime picks the status
 * layout. Clicks either open the schedule detail or toggle the booking through the shared
 * VideoAttentOptionModel singleton. The row listens to that model while attached. It posts its own
 * booking-state updates, and the refreshes the model triggers, to a main-looper handler.
 */
package com.tencent.qqlivebroadcast.business.personal.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.modelv2.VideoAttentListener;
import com.tencent.qqlivebroadcast.component.modelv2.VideoAttentOptionModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SubscribeInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VideoAttentItem;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.SubcribeButtonOrderClickReportObj;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.LiveTimeUtils;
import com.tencent.qqlivebroadcast.util.TimeFormatUtil;
import com.tencent.qqlivebroadcast.util.ToastUtils;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;

import java.util.List;

public class LiveSubscribeItemView extends RelativeLayout implements
        View.OnClickListener,VideoAttentListener {
    /**
     * 主播头像
     */
    private LiveTXImageView actorImage;
    /**
     * 直播的标题
     */
    private TextView titleText;
    /**
     * 预约人数
     */
    private TextView subscribeNumText;
    /**
     * 预约人数
     */
    private long attentCount = 0;
    /**
     * 明星名称
     */
    private TextView actorText;
    /**
     * 预约按钮区域，在直播中不显示
     */
    RelativeLayout attentLayout;
    /**
     * 预约，已预约都用这里来表示
     */
    TextView attentText;
    /**
     * 直播状态
     */
    private TextView liveStatusText;
    /**
     * 直播状态图
     */
    private ImageView timeIcon;
    /**
     * 正在直播时才显示的立即观看
     */
    private RelativeLayout watchLayout;
    /**
     * 整体
     */
    private RelativeLayout mainLayout;

    /**
     * 控制该view文字部分背景drawable
     */
    private View textLayout;
    /**
     * 分组标题
     */
    private LinearLayout groupTitleLayout;
    /**
     * 分组标题文本
     */
    private TextView groupTitleText;
    private ImageView splitView;
    private SubscribeInfo subscribeInfo;

    private Context context;
    private VideoAttentOptionModel subscribeManager;
    /**
     * The handler is bound to the main looper, so updates posted from model callbacks run on the
     * UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the booking item from the last non-null SubscribeInfo. It may be null, in which case
     * no booking state is bound.
     */
    private VideoAttentItem attentItem;
    private LiveSubscribeShareDialog subscribeDialog;

    int normalColor;
    int highlightColor;

    public LiveSubscribeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public LiveSubscribeItemView(Context context) {
        super(context, null);
        initView(context, null);
    }

    /**
     * A null argument is ignored and the previous data stays on screen. The count comes from
     * attentNum and is clamped so a negative value displays as 0, e.g. -5 shows 0.
     */
    public void setSubscribeInfo(SubscribeInfo subscribeInfo) {
        if (subscribeInfo != null) {
            this.subscribeInfo = subscribeInfo;

            attentItem = subscribeInfo.attentItem;

            String imageUrl = subscribeInfo.poster.imageUrl;
            actorImage.setVisibility(View.VISIBLE);
            actorImage.loadImageWithScales(imageUrl, ScalingUtils.ScaleType.CENTER_CROP, R.drawable.common_default_img_74, ScalingUtils.ScaleType.CENTER);
            textLayout.setPadding(0, 0, 0, 0);
            // Booking state is bound only when an attent item exists; otherwise the book button's
            // tag and look are left as they were.
            if (attentItem != null)
            {
                bindAttentState();
                Log.i("LiveSubscribeItemView", "mAttentItem" + attentItem);
            }
            titleText.setText(subscribeInfo.poster.firstLine);
            attentCount = this.subscribeInfo.attentNum;
            if (attentCount < 0)
                attentCount = 0;
            subscribeNumText.setText(TimeFormatUtil.formatNumber(attentCount));
            actorText.setText(LiveTimeUtils.joinActorNames(subscribeInfo.actors));
        }
    }

    /**
     * 设置分组标题
     */
    public void setGroupTitle(boolean isVisible, String text) {
        // Showing a group title hides the split line and hiding the title shows the line, so this
        // call never leaves both visible.
        if (isVisible) {
            groupTitleLayout.setVisibility(View.VISIBLE);
            groupTitleText.setText(text);
            splitView.setVisibility(View.GONE);
        } else {
            groupTitleLayout.setVisibility(View.GONE);
            groupTitleText.setText("");
            splitView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置是否在结尾处显示分割线
     */
    public void setSplitVisible(boolean isVisible) {
        if (isVisible) {
            splitView.setVisibility(View.VISIBLE);
        } else {
            splitView.setVisibility(View.GONE);
        }
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(
                R.layout.live_subscribe_item_view, this);

        // 分组标题
        groupTitleLayout = (LinearLayout) view
                .findViewById(R.id.group_title_layout);
        groupTitleText = (TextView) view.findViewById(R.id.group_title_text);

        splitView = (ImageView) findViewById(R.id.split_view);

        textLayout = view.findViewById(R.id.text_layout);
        /**
         * 主播头像详情
         */
        actorImage = (LiveTXImageView) view.findViewById(R.id.actor_image);
        titleText = (TextView) view.findViewById(R.id.title_text);
        subscribeNumText = (TextView) view.findViewById(R.id.subscribe_num_text);
        actorText = (TextView) view.findViewById(R.id.actor_text);
        liveStatusText = (TextView) view.findViewById(R.id.live_status_text);
        attentLayout = (RelativeLayout) findViewById(R.id.attent_layout);
         /*
         * 预约，以预约
         */
        attentText = (TextView) findViewById(R.id.attent_text);

        watchLayout = (RelativeLayout) view.findViewById(R.id.watch_layout);
        mainLayout = (RelativeLayout) view.findViewById(R.id.main_layout);
        timeIcon = (ImageView) view.findViewById(R.id.iv_subscribe_time);

        // Registers with the shared model at construction. onAttachedToWindow removes this
        // listener and adds it again, and onDetachedFromWindow removes it.
        subscribeManager = VideoAttentOptionModel.getInstance();
        subscribeManager.addListener(this);

        attentLayout.setOnClickListener(this);
        mainLayout.setOnClickListener(this);
        actorImage.setPressEffect(false);

        normalColor = context.getResources().getColor(R.color.white);
        highlightColor = context.getResources().getColor(R.color.white);
    }

    /**
     * Reads the booked state for attentItem from the model and applies it through the handler
     * rather than immediately.
     */
    final void bindAttentState() {
        boolean isAttented = subscribeManager.isAttented(attentItem);
        postAttentUpdate(isAttented);
    }

    /**
     * The toggle reads the previous state from attentLayout's tag. attent is true only when a tag
     * exists and is false, so a missing tag leads to unbooking.
     */
    private void onAttentClick() {
      // The click is reported with the schedule pid before any state changes.
      new SubcribeButtonOrderClickReportObj(subscribeInfo.pid).report();

        Boolean tag = (Boolean) attentLayout.getTag();
        Boolean attent = tag != null && !tag.booleanValue();
        // The model is told the new state first, and the local count and UI updates below do not
        // depend on its outcome.
        this.subscribeManager.setAttention2(attentItem, attent.booleanValue());
        // Worked example: with a count of 10 and tag false, the count becomes 11, a share dialog
        // opens and the booked state is posted. With tag true, a toast shows and the count becomes
        // 9.
        if (attent) {

            attentCount += 1;
            subscribeNumText.setText(TimeFormatUtil.formatNumber(attentCount));
            subscribeDialog = new LiveSubscribeShareDialog(context,subscribeInfo);
            subscribeDialog.show();
            postAttentUpdate(true);
        } else {
            ToastUtils.showShortResource(
                    BroadcastApplication.getAppContext(),
                    R.string.live_unsubscribe_success);
            attentCount -= 1;
            // Clamping keeps the count at 0 when unbooking from 0.
            if (attentCount < 0)
                attentCount = 0;
            subscribeNumText.setText(TimeFormatUtil.formatNumber(attentCount));

            postAttentUpdate(false);
        }
    }

    /**
     * Posting defers the button update to the main thread's queue, so it runs after the current
     * click or callback returns.
     */
    private void postAttentUpdate(boolean isAttent) {

        handler.post(new SubscribeStateUpdater(this, isAttent));
    }

    @Override
    public void onVideoAttentOptionStated(int stateCode, final List<VideoAttentItem> itemList) {
        // The model's state code and item list are ignored; every notification just schedules a
        // SubscribeItemRefresher for this row.
        handler.post(new SubscribeItemRefresher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_layout:
                openScheduleDetail();
                break;
            case R.id.attent_layout:
                onAttentClick();
                break;
            default:
                break;
        }
    }

    private void openScheduleDetail() {
        // The detail view is addressed by an action URL carrying the schedule pid. subscribeInfo
        // must be set before a click, since it is dereferenced here.
        String actionUrl = "txlive://views/ScheduleDetailView?id=" + subscribeInfo.pid;
        Logger.logInfo("LiveSubscribeItemView", "actionUrl = " + actionUrl);
        ActionManager.doAction(actionUrl, context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers on every attach, so a row reattached after onDetachedFromWindow removed it
        // hears model updates again. The remove comes first to pair with the add in initView.
        VideoAttentOptionModel.getInstance().removeListener(this);
        VideoAttentOptionModel.getInstance().addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        VideoAttentOptionModel.getInstance().removeListener(this);
        super.onDetachedFromWindow();
    }

    /**
     * 倒计时
     */
    private void showCountdown(long timeSeconds) {
        // Pre-start state: the status text comes from formatCountdown, the booking button is
        // shown, and the watch button and time icon are hidden.
        liveStatusText.setText(LiveTimeUtils.formatCountdown(timeSeconds));

        attentLayout.setVisibility(View.VISIBLE);
        watchLayout.setVisibility(View.GONE);
        timeIcon.setVisibility(View.GONE);
    }

    public void showStartCountdown(long timeSeconds) {
        liveStatusText.setText(LiveTimeUtils.formatDelayText(timeSeconds));
        attentLayout.setVisibility(View.VISIBLE);
        watchLayout.setVisibility(View.GONE);
        timeIcon.setVisibility(View.GONE);
    }

    /**
     * Only the living state hides the booking button and shows the watch-now layout.
     */
    public void showLiving() {
        liveStatusText.setText(context.getString(R.string.live_mode_is_living));

        attentLayout.setVisibility(View.GONE);
        watchLayout.setVisibility(View.VISIBLE);
        timeIcon.setVisibility(View.GONE);
    }

    private void showFinished() {
        /*
         *已结束
         */
        liveStatusText.setText(context.getString(R.string.live_finished));

        attentLayout.setVisibility(View.VISIBLE);
        watchLayout.setVisibility(View.GONE);
        timeIcon.setVisibility(View.GONE);
    }

    /**
     * startTime is in seconds and is scaled to milliseconds for formatTime, e.g. 60 becomes 60000.
     * Only this state and the in-range schedule show the time icon.
     */
    private void showReplay(long timeSeconds) {
        String timeStr = LiveTimeUtils.formatTime(timeSeconds * 1000);
        liveStatusText.setText(timeStr);

        attentLayout.setVisibility(View.VISIBLE);
        watchLayout.setVisibility(View.GONE);
        timeIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Status 1 shows the countdown, 2 living, 3 finished and 4 the start countdown. Any other
     * value, e.g. 0, falls to the replay layout with a formatted time.
     */
    private void updateLiveStatus(int status, long startTime) {
        switch (status) {
            case 1:
                showCountdown(startTime);
                break;
            case 2:
                showLiving();
                break;
            case 3:
                showFinished();
                break;
            case 4:
                showStartCountdown(startTime);
                break;
            default:
                showReplay(startTime);
                break;
        }
    }

    /**
     * In range, the passed subscribeInfo's startTime is formatted as a schedule time. Otherwise
     * the status and start time come from the bound field, not the argument, so setSubscribeInfo
     * must run first. isInTimeRange is unboxed here, so a null Boolean throws
     * NullPointerException.
     */
    public void refreshTime(SubscribeInfo subscribeInfo, Boolean isInTimeRange) {
        if (isInTimeRange) {
            // 显示小时间
            liveStatusText.setText(LiveTimeUtils.formatSchedule(subscribeInfo.startTime));
            attentLayout.setVisibility(View.VISIBLE);
            watchLayout.setVisibility(View.GONE);
            timeIcon.setVisibility(View.VISIBLE);
        } else {
            // 实现所有状态
            updateLiveStatus(this.subscribeInfo.status,
                    this.subscribeInfo.startTime);
        }
    }

}
