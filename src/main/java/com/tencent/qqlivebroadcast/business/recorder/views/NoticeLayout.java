/*
 * Shows the broadcaster's next scheduled live notice with a countdown and a start button whose
 * style follows the live status. onResume attaches this view to a static PidListModel shared by
 * all instances, starts loading, schedules refreshRunnable after refreshInterval and starts the
 * one-second timer; onPause detaches and cancels both. Each load result rebuilds noticeList, picks
 * the next notice, fills the views and reports counts through the EventCallback. updateCountdown
 * recolours the time text as the begin time nears or passes, and onStatusChanged and
 * refreshButtonState pick among three button styles from the live flag and how close the notice
 * is.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.business.recorder.callback.EventCallback;
import com.tencent.qqlivebroadcast.business.recorder.utils.LiveSpeedTest;
import com.tencent.qqlivebroadcast.business.recorder.utils.ScheduleManager;
import com.tencent.qqlivebroadcast.component.encoder.stats.EncodeStats;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.component.model.PidListModel;
import com.tencent.qqlivebroadcast.component.model.base.BaseModel;
import com.tencent.qqlivebroadcast.component.model.base.LoadListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PidInfo;
import com.tencent.qqlivebroadcast.config.AppConfig;
import com.tencent.qqlivebroadcast.push.local.PushRegistry;
import com.tencent.qqlivebroadcast.util.AppUtils;
import com.tencent.qqlivebroadcast.util.DensityUtil;
import com.tencent.qqlivebroadcast.util.NumberUtil;

import java.util.ArrayList;
import java.util.List;

/*
 * 直播预告信息模块
 */
public class NoticeLayout  extends BaseRelativeLayout implements LoadListener
{
    /**
     * 用户填写的全部公告列表.
     */
    private final List<PidInfo> noticeList = new ArrayList<>();
    private TextView nameView;
    private TextView timeView;
    private TextView orderNumView;
    private RelativeLayout beginButton;
    private RelativeLayout noticeContainer;
    private TextView broadcastText;
    private TextView remindView;
    private TextView topicView;
    private LinearLayout firstUseTips;

    // 列表刷新间隔
    static long refreshInterval = 60000;
    /**
     * Milliseconds after the begin time during which a passed notice is still shown in the warning
     * style; init also reloads it from preferences.
     */
    private static long expiredTime = 1800000;
    BaseActivity activity;
    // 共享的公告列表 model
    static PidListModel sharedModel;

    EventCallback listener;
    // 最近的一个公告信息
    PidInfo nextNotice;

    /**
     * Bound to the looper of the thread that constructs the view; every timer and refresh is
     * posted through it.
     */
    Handler handler = new Handler();
    private Runnable refreshRunnable = new RefreshRunnable(this);
    // 过期标志
    boolean outOfDate = false;
    // 直播状态
    boolean live = true;
    Runnable speedTestRunnable = new SpeedTestRunnable(this);
    Runnable timerRunnable = new TimerRunnable(this);

    // 按直播状态和公告时间恢复按钮样式
    static void refreshButtonState(NoticeLayout layout) {
        // While live, an imminent or passed notice keeps its current style and outOfDate flag;
        // otherwise the normal start style returns. When not live, style 2 is shown. Both of these
        // reset paths clear outOfDate.
        if (layout.live) {
            if (!layout.isNoticeImminent()) {
                layout.updateButtonState(0);
                layout.outOfDate = false;
            }
        } else {
            layout.updateButtonState(2);
            layout.outOfDate = false;
        }
    }

    // 每秒刷新一次公告时间的显示
    static void updateCountdown(NoticeLayout layout) {
        if (layout.nextNotice != null) {
            // Times are in seconds, since preSetBeginTime is compared with the current epoch
            // second. E.g. 120 s ahead gives style 2 with the formatted 120 s. 600 s past with the
            // default 1800000 ms gives 600 < 1800, so style 1. Exactly zero, 300 s or more ahead,
            // or past the expiry window all fall back to the plain begin time.
            long now = System.currentTimeMillis() / 1000L;
            long offset = layout.nextNotice.preSetBeginTime - now;
            // The absolute value lets one formatter print both the remaining and the elapsed time.
            String timeText = DensityUtil.formatDuration(Math.abs((int) offset));
            if (offset < 300L) {
                if (offset > 0L) {
                    layout.updateTimeText(2, timeText);
                } else if (offset < 0L && 0L - offset < expiredTime / 1000L) {
                    layout.updateTimeText(1, timeText);
                } else {
                    layout.updateTimeText(0, DensityUtil.formatBeginTime(layout.nextNotice.preSetBeginTime));
                }
            } else {
                layout.updateTimeText(0, DensityUtil.formatBeginTime(layout.nextNotice.preSetBeginTime));
            }
        }
        // Re-posts timerRunnable one second later on every call, whether or not a notice exists.
        layout.handler.postDelayed(layout.timerRunnable, 1000L);
    }

    static void showStartNowButton(NoticeLayout layout) {
        layout.updateButtonState(1);
    }

    /**
     * Sets the flag and returns true in every case.
     */
    static boolean markOutOfDate(NoticeLayout layout) {
        layout.outOfDate = true;
        return true;
    }

    static void requestSchedule(NoticeLayout layout) {
        ScheduleManager.getInstance().requestSchedule(layout.nextNotice, false, new ScheduleCallback(layout));
    }

    public NoticeLayout(Context context) {
        super(context);
        init(context);
    }

    public NoticeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NoticeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void startTimer() {
        // Removing first keeps at most one pending tick, because onResume and each load with a
        // notice both call startTimer; otherwise every call would add another pending tick.
        handler.removeCallbacks(timerRunnable);
        handler.postDelayed(timerRunnable, 1000);
    }

    private void stopTimer() {
        handler.removeCallbacks(timerRunnable);
    }

    public final void onPause() {
        if (sharedModel != null) {
            sharedModel.removeListener(this);
        }
        stopTimer();
        handler.removeCallbacks(refreshRunnable);
    }

    public final void onResume() {
        // The model reference is static and may have been nulled by release, so it is fetched
        // again when needed.
        if (sharedModel == null) {
            sharedModel = PidListModel.getInstance();
        }
        sharedModel.addListener(this);

        // 启动进入直播页面后，获取一次数据
        if (LiveSpeedTest.getInstance().getLevel() != -1) {
            sharedModel.forceRefresh();
        }
        sharedModel.startLoading();
        // Removing before posting keeps a single pending refresh across repeated resumes.
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, refreshInterval);
        startTimer();
    }

    public final void release() {
        if (sharedModel != null) {
            sharedModel.removeListener(this);
        }
        // Clears the static reference for every instance; the next onResume fetches the model
        // again.
        sharedModel = null;
    }

    public final void setListener(EventCallback listener) {
        this.listener = listener;
    }

    private void init(Context context) {
        if (context instanceof BaseActivity)
            activity = (BaseActivity) context;
        LayoutInflater.from(context).inflate(R.layout.layout_view_notice_main, this);
        beginButton = (RelativeLayout) findViewById(R.id.rl_begin_broadcast);
        timeView = (TextView) findViewById(R.id.tv_notice_time);
        nameView = (TextView) findViewById(R.id.tv_notice_name);
        orderNumView = (TextView) findViewById(R.id.tv_order_num);
        topicView = (TextView) findViewById(R.id.tv_order_topic);
        broadcastText = (TextView) findViewById(R.id.tv_broadcast);
        remindView = (TextView) findViewById(R.id.tv_record_remind);
        noticeContainer = (RelativeLayout) findViewById(R.id.rl_notice_all);
        firstUseTips = (LinearLayout) findViewById(R.id.llnotice_frist_tips);

        // Both values are read in milliseconds from preferences, with defaults of one minute and
        // thirty minutes.
        refreshInterval = AppUtils.getValueFromPrefrences("notificationListRefreshTime", 60000L);
        expiredTime = AppUtils.getValueFromPrefrences("expiredTimeOfScheduled", 1800000L);
        Logger.logDebug("NoticeLayout", "refreshTime " + refreshInterval);
        Logger.logDebug("NoticeLayout", "expiredTimeOfScheduled " + expiredTime);

        handler.removeCallbacks(speedTestRunnable);
        beginButton.setOnClickListener(new BeginButtonClickListener(this));
    }

    /**
     * Style 0 is the normal start button, 1 the red selector with the notice_list_rightnow_start
     * text, and 2 the button_rec_default35 background with record-coloured text; other values do
     * nothing. All of them need activity, which is set only for a BaseActivity context.
     */
    private void updateButtonState(int style) {
        switch (style) {
            case 0:
                nameView.setTextColor(activity.getResources().getColor(R.color.white));
                orderNumView.setTextColor(activity.getResources().getColor(
                        R.color.notice_item_order_normal));
                String start = activity.getResources().getString(R.string.notice_list_start);
                broadcastText.setTextColor(activity.getResources().getColor(R.color.white));
                broadcastText.setText(start);
                beginButton.setBackgroundResource(R.drawable.notice_list_selector);
                break;
            case 1:
                nameView.setTextColor(activity.getResources().getColor(R.color.white));
                orderNumView.setTextColor(activity.getResources().getColor(
                        R.color.notice_item_order_normal));
                broadcastText.setTextColor(activity.getResources().getColor(R.color.white));
                beginButton.setBackgroundResource(R.drawable.notice_list_red_selector);
                String startRightNow = activity.getResources().getString(
                        R.string.notice_list_rightnow_start);
                broadcastText.setText(startRightNow);
                break;
            case 2:
                beginButton.setBackgroundResource(R.drawable.button_rec_default35);
                String startLive = activity.getResources().getString(R.string.notice_list_start);
                broadcastText.setText(startLive);
                broadcastText.setTextColor(activity.getResources().getColor(
                        R.color.record_color));
                break;
            default:
                break;
        }
    }

    /**
     * Style 0 shows the plain time in the normal colour. Style 1, used once the begin time has
     * passed, and style 2, used within 300 s before it, wrap time in their format strings in the
     * warning colour.
     */
    private void updateTimeText(int style, String time) {
        switch (style) {
            case 0:
                timeView.setText(time);
                timeView.setTextColor(activity.getResources().getColor(
                        R.color.notice_item_date_normal));
                break;
            case 1:
                String timeoutString = activity.getResources().getString(
                        R.string.notice_time_outofdate);
                timeView.setTextColor(activity.getResources().getColor(
                        R.color.notice_item_date_warn));
                timeView.setText(String.format(timeoutString, time));
                break;
            case 2:
                String rightnowString = activity.getResources().getString(
                        R.string.notice_time_rightnow);
                timeView.setTextColor(activity.getResources().getColor(
                        R.color.notice_item_date_warn));
                timeView.setText(String.format(rightnowString, time));
                break;
            default:
                break;
        }
    }

    final boolean isNoticeImminent() {
        if (nextNotice != null) {
            long now = System.currentTimeMillis() / 1000;
            long offset = nextNotice.preSetBeginTime - now;
            // True when the begin time is less than 300 s away or already passed; an offset of
            // exactly 0 counts as false. E.g. 299 s ahead is imminent but 300 s ahead is not.
            return (offset > 0 && offset < 300) || offset < 0;
        }
        return false;
    }

    public final void onStatusChanged(int status, EncodeStats stats) {
        if (stats != null) {
            // The speed text shows only above a bitrate of 100; null stats leave the remind view
            // as it was.
            if (stats.bitrate > 100) {
                remindView.setText(DensityUtil.formatSpeedText(stats, activity));
                remindView.setVisibility(View.VISIBLE);
            } else {
                remindView.setVisibility(View.GONE);
            }
        }
        // -1 clears live and shows style 2. Codes 0, 1 and 3 set live and pick style 1 with
        // outOfDate set if the notice is imminent, otherwise style 0. Other codes change only the
        // speed text.
        switch (status) {
            case -1:
                updateButtonState(2);
                live = false;
                break;
            case 0:
            case 1:
            case 3:
                live = true;
                if (isNoticeImminent()) {
                    updateButtonState(1);
                    outOfDate = true;
                } else {
                    updateButtonState(0);
                }
                break;
            default:
                break;
        }
    }

    public static String formatOrderCount(Context context, long count) {
        // Zero or negative counts show the fans_zreo_remind string instead of a formatted count.
        return count > 0 ? String.format(
                context.getResources().getString(R.string.notice_list_order),
                NumberUtil.format(count)) : context.getResources().getString(R.string.fans_zreo_remind);
    }

    @Override
    public void onLoadFinish(BaseModel model, int errorType, boolean hasMore, boolean isCache) {
        // The callback's arguments are not consulted; the list is rebuilt from sharedModel on
        // every call.
        noticeList.clear();
        noticeList.addAll(DensityUtil.toPidInfos(sharedModel.getPidInfoList()));
        if (PushRegistry.isEnabled()) {
            PushRegistry.update(noticeList);
        }
        Logger.logDebug("NoticeLayout", noticeList.toString());

        // 首次使用提示
        boolean isFirstUse = AppUtils.getValueFromPrefrences("key_is_notice_user_frist_use", true);
        int listSize = noticeList.size();
        int orderCount = DensityUtil.countOrders(noticeList);
        // An empty list hides the notice and shows the first-use tip only once, because the
        // preference is then set to false. Event 34 carries zeros here, and the list size and
        // order total otherwise.
        if (listSize == 0) {
            if (listener != null) {
                listener.onEvent(34, 0L, 0L, null);
            }
            noticeContainer.setVisibility(View.GONE);
            if (isFirstUse) {
                firstUseTips.setVisibility(View.VISIBLE);
                AppUtils.setValueToPrefrences("key_is_notice_user_frist_use", false);
            } else {
                firstUseTips.setVisibility(View.GONE);
            }
        }
        // 有直播信息
        if (listSize > 0) {
            if (listener != null) {
                listener.onEvent(34, listSize, orderCount, null);
            }
            // findNextPid may return null even when notices exist, which stops the countdown and
            // hides the container.
            nextNotice = DensityUtil.findNextPid(noticeList);
            if (nextNotice != null) {
                // A newly chosen notice starts with outOfDate cleared and the plain begin time,
                // and the timer then restyles it.
                outOfDate = false;
                noticeContainer.setVisibility(View.VISIBLE);
                nameView.setText(nextNotice.title);
                timeView.setText(DensityUtil.formatBeginTime(nextNotice.preSetBeginTime));
                // 显示活动标题
                if (nextNotice.topics != null && !nextNotice.topics.isEmpty()) {
                    topicView.setText(nextNotice.topics.get(0).topicValue);
                    topicView.setVisibility(View.VISIBLE);
                } else {
                    topicView.setVisibility(View.GONE);
                }
                // 新闻账号下，不显示该内容
                if (AppConfig.isNewsAccount()) {
                    orderNumView.setVisibility(View.GONE);
                } else {
                    orderNumView.setVisibility(View.VISIBLE);
                    // The order count comes from the notice's attentNum, e.g. 0 shows the
                    // zero-fans text.
                    orderNumView.setText(formatOrderCount(activity, nextNotice.attentNum));
                }
                noticeContainer.setOnClickListener(new NoticeClickListener(this));
                startTimer();
            } else {
                stopTimer();
                noticeContainer.setVisibility(View.GONE);
            }
            // 首次提醒gone掉
            firstUseTips.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onStartLoading(int action) {
    }

    @Override
    public final void onStopLoading(int action) {
    }
}
