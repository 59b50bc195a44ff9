/*
 * Countdown card that shows either the time left before a concert trailer starts or a rich-text
 * title. SetData stores LiveConcertTrailerCountdown data and binds it. For uiType 0, bindCountdown
 * starts a TrailerCountDownTimer, which writes into the shared timerUnitViews and timerTextViews
 * arrays on each tick; any other uiType shows the rich-text title instead. SetData sets uiType to
 * 1 before binding, so data arriving through SetData takes the rich-text path.
 */
package com.tencent.qqlivebroadcast.business.concert.before.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.concert.before.ConcertTimeListener;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DebugInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveConcertTrailerCountdown;
import com.tencent.qqlivebroadcast.liveview.IONAView;

import java.util.ArrayList;
import java.util.Map;

public class ONALiveTrailerCountdownView extends RelativeLayout implements IONAView {
    private View countDownLayout;
    private Object data;
    private TextView tipTextView;
    private TextView tipTitleView;
    private ConcertRTView rtTitleView;
    /**
     * Released on detach: onEnter is called on it once and the reference is dropped.
     */
    ConcertTimeListener timerTask;
    /**
     * Keys 0 to 3 stand for second, minute, hour and day in both arrays; key 3, the day unit, is
     * hidden when no whole day remains.
     */
    SparseArray<View> timerUnitViews = new SparseArray<>(4);
    SparseArray<TextView> timerTextViews = new SparseArray<>(4);

    public ONALiveTrailerCountdownView(Context context) {
        super(context);
        initView(context, null);
    }

    public ONALiveTrailerCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ONALiveTrailerCountdownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, null);
    }

    private void initView(Context context, AttributeSet attrs) {
        View root = LayoutInflater.from(context).inflate(R.layout.ona_layout_live_timer, this);
        // Left and right padding come from the spacedp_13 theme attribute; top and bottom padding
        // are zero.
        int padding = DisplayUtils.getAttrDimension(new int[]{R.attr.spacedp_13}, 26);
        setPadding(padding, 0, padding, 0);
        this.tipTitleView = (TextView) root.findViewById(R.id.linear_tip_title);
        this.rtTitleView = (ConcertRTView) root.findViewById(R.id.linear_rt_title);
        this.tipTextView = (TextView) root.findViewById(R.id.tip_txt);
        this.countDownLayout = root.findViewById(R.id.count_down_layout);
        // The day unit goes in last at key 3, which both bindCountdown and the timer use when
        // hiding it.
        this.timerUnitViews.put(0, root.findViewById(R.id.timer_second));
        this.timerUnitViews.put(1, root.findViewById(R.id.timer_minute));
        this.timerUnitViews.put(2, root.findViewById(R.id.timer_hour));
        this.timerUnitViews.put(3, root.findViewById(R.id.timer_day));
        this.timerTextViews.put(0, (TextView) root.findViewById(R.id.live_timer_second));
        this.timerTextViews.put(1, (TextView) root.findViewById(R.id.live_timer_minute));
        this.timerTextViews.put(2, (TextView) root.findViewById(R.id.live_timer_hour));
        this.timerTextViews.put(3, (TextView) root.findViewById(R.id.live_timer_day));
    }

    /**
     * Sets the countdown background and white title text (-1 is opaque white as an ARGB int), then
     * uses uiType to choose between the digit countdown and the rich-text title.
     */
    private void bindCountdown(LiveConcertTrailerCountdown countdown) {
        setBackgroundColor(getResources().getColor(R.color.countdown_bg));
        this.tipTitleView.setTextColor(-1);
        if (countdown.uiType == 0) {
            this.tipTextView.setVisibility(View.VISIBLE);
            this.countDownLayout.setVisibility(View.VISIBLE);
            // The start-minus-server difference is scaled by 1000 to give the timer milliseconds;
            // for example, a startTime 90 ahead of serverTime gives 90000 ms, so the display
            // starts at about 00:01:30.
            long startTs = (countdown.startTime - countdown.serverTime) * 1000L;
            // If the start time is at or before the server time, no timer runs: seconds, minutes
            // and hours show 00 and the day unit is hidden.
            if (startTs > 0) {
                // The timer updates the digit views itself through onTick and onFinish, calling
                // onTick roughly once per 1000 ms.
                new TrailerCountDownTimer(this, startTs, 1000L).start();
                return;
            }
            for (int i = 0; i < 3; i++) {
                this.timerTextViews.get(i).setText("00");
            }
            this.timerUnitViews.get(3).setVisibility(View.GONE);
            return;
        }
        // Any uiType other than 0 shows the rich-text title built from countdown.doc and hides
        // both the tip text and the digit block.
        this.rtTitleView.setVisibility(View.VISIBLE);
        this.rtTitleView.renderDelta(countdown.doc);
        this.tipTextView.setVisibility(View.GONE);
        this.countDownLayout.setVisibility(View.GONE);
    }

    @Override // android.view.View
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the reference after onEnter means a later detach skips the call, because the
        // null check fails.
        if (this.timerTask != null) {
            this.timerTask.onEnter();
            this.timerTask = null;
        }
    }

    @Override // com.tencent.qqlivebroadcast.liveview.IONAView
    public ArrayList<Action> getActionList() {
        return null;
    }

    @Override // com.tencent.qqlivebroadcast.liveview.IONAView
    public void setOnActionListener(IActionListener listener) {
    }

    @Override // com.tencent.qqlivebroadcast.liveview.IONAView
    public void setConfig(Map<String, String> map) {
    }

    @Override // com.tencent.qqlivebroadcast.liveview.IONAView
    public void SetData(Object data) {
        // instanceof already rejects null; data of any other type is ignored and earlier data is
        // kept.
        if (data != null && (data instanceof LiveConcertTrailerCountdown)) {
            // The caller's own object is stored, not a copy, so the uiType write below is seen by
            // every holder of that reference.
            this.data = data;
            ((LiveConcertTrailerCountdown) this.data).uiType = 1;
            bindCountdown((LiveConcertTrailerCountdown) this.data);
        }
    }

    @Override // com.tencent.qqlivebroadcast.liveview.IONAView
    public void setDebugInfo(DebugInfo debugInfo) {
    }
}
