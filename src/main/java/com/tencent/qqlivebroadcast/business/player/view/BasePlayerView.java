/*
 * Player container that polls live data for one live id and re-arms a timer after each poll.
 * setLiveId stores the id and requests a poll. onLoadFinish sends each successful result to the
 * sink as event 30604, picks the next interval from the response and schedules autoHideTimer with
 * it. pause makes refresh stop polling until event 20005 resumes it, while events 11, 20003 and
 * 20006 cancel the pending timer.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.event.EventHandler;
import com.tencent.qqlivebroadcast.business.player.event.EventSink;
import com.tencent.qqlivebroadcast.business.player.event.EventSource;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.modelv2.LivePollModel;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.view.VideoSlideViewPager;

public class BasePlayerView extends RelativeLayout implements EventHandler, EventSource,
        LoadFinishListener {

    /**
     * Reused as the poll timer: onLoadFinish schedules it with the next refresh interval in
     * milliseconds.
     */
    protected DelayedViewHandler autoHideTimer;

    public EventSink eventListener;
    protected VideoSlideViewPager viewPager;

    private String liveId;

    /**
     * Held in milliseconds; it is 7000 whenever the response gives no usable interval or the load
     * fails.
     */
    private int refreshInterval;

    private boolean paused;
    // 轮询接口
    private LivePollModel livePollModel;

    public BasePlayerView(Context context) {
        super(context);
        init(context);
    }

    public BasePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BasePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        autoHideTimer = new DelayedViewHandler(this);
        livePollModel = new LivePollModel();
        livePollModel.addListener(this);
    }

    /**
     * Only unregisters this view from the model, so later poll results no longer reach
     * onLoadFinish; a request already issued is not cancelled here.
     */
    public void stopPolling() {
        livePollModel.removeListener(this);
    }

    @Override
    public boolean onGiftSent(Event event) {

        switch (event.getType()) {

            case 11:
                autoHideTimer.cancelScheduled();
                break;
            case 20003:
                autoHideTimer.cancelScheduled();
                break;
            case 20006:
                autoHideTimer.cancelScheduled();
                break;
            case 20005:
                // Polling resumes only when a live id is set and polling was paused. The poll is
                // requested directly because refresh would skip it while paused is still true.
                if (!TextUtils.isEmpty(liveId)) {
                    if (paused) {
                        livePollModel.requestPoll(liveId);
                        paused = false;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void attach(EventSink eventListener) {
        this.eventListener = eventListener;
    }

    protected void setLiveId(String id) {
        this.liveId = id;
        // Clears any earlier pause so that refresh polls the new id at once.
        this.paused = false;
        refresh();
    }

    public void refresh() {
        if (!TextUtils.isEmpty(liveId) && !paused) {
            livePollModel.requestPoll(liveId);
        }
    }

    public void pause() {
        this.paused = true;
    }


    @Override
    public void onLoadFinish(BaseDataModel dataModel, int operation, boolean isAllLoaded, boolean isLoadOldData) {
        if (dataModel instanceof LivePollModel) {
            if (operation == 0) {
                LivePollModel model = (LivePollModel) dataModel;
                // 通知事件
                if (eventListener != null) {
                    eventListener.consume(Event.create(30604,
                            model));
                }
                // 读取时间间隔
                if (model.nextPollTimeDur > 0 && model.nextPollTimeDur < 3600) {
                    refreshInterval = model.nextPollTimeDur * 1000;
                } else {
                    refreshInterval = 7000;
                }
            } else {
                refreshInterval = 7000;
                Logger.logError("BasePlayerView", "onLoadFinish，LivePollModel获取失败，错误码：" + operation);
            }
            // 开始计时
            autoHideTimer.scheduleHide(refreshInterval);
        }

    }
}
