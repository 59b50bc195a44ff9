/*
 * Shows a dismissible reminder card built from a LiveOrderToPlayback. SetData renders its rich
 * text, reports an exposure and records its ID in preferences. Unless the duration is at or above
 * DEFAULT_DISPLAYDURATION, it also arms a main-thread timer that dismisses the card. The timer is
 * cancelled on detach and restarted at full length on reattach, so time spent off-screen does not
 * count. The timeout, the close button and a click that forwards a usable action all go through
 * dismissMyself, which raises event 1001 to the listener from setViewEventListener and flags the
 * hot channel for refresh.
 */
package com.tencent.qqlivebroadcast.liveview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.common.account.LoginManager;
import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.concert.before.view.ConcertRTView;
import com.tencent.qqlivebroadcast.component.event.EventMessage;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.manager.ViewEventListener;
import com.tencent.qqlivebroadcast.component.manager.ViewEventSource;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DebugInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveOrderToPlayback;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.OrderToPlaybackExposeReportObj;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.main.startup.AppStartup;

import java.util.ArrayList;
import java.util.Map;

public class ONAOrderToPlaybackView extends RelativeLayout implements ViewEventSource, IONAView {
    private String TAG = "ONAOrderToPlaybackView";
    private Context context;
    private ConcertRTView rtRemind;
    private RelativeLayout rlRemindClose;
    private View view;
    /**
     * Durations in seconds at or above this value turn auto-dismiss off; see the end of
     * fillDataToView.
     */
    private static int DEFAULT_DISPLAYDURATION = 10000000;
    /**
     * Auto-dismiss delay in seconds. It starts at -1 and is only replaced by a positive duration
     * from the data, so a later item with no duration keeps the previous item's value.
     */
    private double displaytDuration = -1;
    IActionListener mListener;
    /**
     * Null until the first SetData; dismissMyself sends nothing while it is null.
     */
    private volatile LiveOrderToPlayback liveOrderToPlayback;
    private String orderToPlaybackID;
    public Action action = null;
    private ViewEventListener mViewEventListener;
    /**
     * Stays 0 until setViewEventListener supplies a position; a negative position suppresses the
     * dismiss event and the preference updates.
     */
    private volatile int mPosition;
    /**
     * Bound to the main looper, so the dismiss runnable runs on the UI thread no matter where it
     * is posted from.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * True while an auto-dismiss is armed; onAttachedToWindow uses it to re-post the timer, and
     * dismissMyself clears it.
     */
    private boolean mDismissPending = false;

    public ONAOrderToPlaybackView(Context context) {
        super(context);
        init(context , null);
    }

    public ONAOrderToPlaybackView(Context context, AttributeSet attrs){
        super(context ,attrs);
        init(context ,attrs);
    }

    private void init(Context context ,AttributeSet attrs){
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.ona_layout_order_to_playback, this);
        rtRemind = view.findViewById(R.id.rt_remind);
        rlRemindClose = view.findViewById(R.id.rl_remind_close);
    }

    @Override
    public void setOnActionListener(IActionListener listener) {
        mListener = listener;
    }

    @Override
    public void setConfig(Map<String, String> config) {

    }

    @Override
    public ArrayList<Action> getActionList() {
            return null;
    }

    @Override
    public void SetData(Object structHolder) {
        if(null != structHolder  && structHolder instanceof LiveOrderToPlayback){
            fillDataToView((LiveOrderToPlayback)structHolder);
        }
    }

    @Override
    public void setDebugInfo(DebugInfo debugInfo) {

    }

    @Override
    public void setViewEventListener(ViewEventListener viewEventListener, int position) {
        mViewEventListener = viewEventListener;
        this.mPosition = position;
    }

    private void fillDataToView(final LiveOrderToPlayback liveOrderToPlayback) {
        this.liveOrderToPlayback = liveOrderToPlayback;
        Logger.logDebug(TAG,liveOrderToPlayback.toString());
        // A non-positive duration keeps whatever delay the field already holds.
        if(liveOrderToPlayback.displaytDuration > 0) {
            displaytDuration = liveOrderToPlayback.displaytDuration;
        }
        // An exposure is reported on every fill, tagged with the inner user ID, so repeated
        // SetData calls with the same item report again.
        OrderToPlaybackExposeReportObj exposeReportObj = new OrderToPlaybackExposeReportObj(LoginManager.getInstance().getInnerUserId());
        exposeReportObj.report();
        orderToPlaybackID = liveOrderToPlayback.orderToPlaybackID;
        rtRemind.renderDelta(liveOrderToPlayback.richText);
        // The listener captures this call's parameter rather than the field, so each fill replaces
        // it with one bound to the new item.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    // With no listener, or with a missing action or empty URL, a click does
                    // nothing and the card stays up.
                    if(liveOrderToPlayback.action == null|| TextUtils.isEmpty(liveOrderToPlayback.action.url)){
                        return;
                    }
                    mListener.onViewActionClick(liveOrderToPlayback.action, v, null);
                    dismissMyself();
                }
            }
        });
        rlRemindClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissMyself();
            }
        });

        // The ID goes under the Tmp key as soon as the card is shown; only dismissMyself writes
        // the non-Tmp key.
        PreferenceUtil.putString("channelHotTmpLastOrderToPlaybackID", orderToPlaybackID);
        // Cancels any timer left from a previous item before deciding whether to arm a new one.
        mHandler.removeCallbacks(delayDismissRunnable);
        mDismissPending = displaytDuration < DEFAULT_DISPLAYDURATION;
        if(mDismissPending) {
            // Converts seconds to milliseconds after truncation: a duration of 2.5 becomes 2 and
            // posts a 2000 ms delay.
            mHandler.postDelayed(delayDismissRunnable , ((long) displaytDuration) * 1000);
        }
    }

    private Runnable delayDismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismissMyself();
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the full delay rather than the remaining time, since onDetachedFromWindow
        // dropped the pending callback.
        if (mDismissPending) {
            mHandler.removeCallbacks(delayDismissRunnable);
            mHandler.postDelayed(delayDismissRunnable , ((long) displaytDuration) * 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels before detaching so the runnable cannot run while the view is out of the window;
        // mDismissPending stays set so reattaching re-arms it.
        mHandler.removeCallbacks(delayDismissRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * Cancelling the timer is harmless to repeat, but the event and both preference effects happen
     * again on every call once data and a non-negative position exist.
     */
    final void dismissMyself() {
        mHandler.removeCallbacks(delayDismissRunnable);
        mDismissPending = false;
        if(null != liveOrderToPlayback && mPosition >= 0) {
            sendEvent(1001 ,liveOrderToPlayback ,mPosition);
            PreferenceUtil.putString("channelHotLastOrderToPlaybackID", orderToPlaybackID);
            AppStartup.setChannelHotNeedRefresh(true);
        }
    }

    /**
     * Returns false when no listener is registered. Otherwise it wraps the code and payload in an
     * EventMessage and returns the listener's result, which dismissMyself ignores.
     */
    private boolean sendEvent(int eventCode, Object extra, int position) {
        if (mViewEventListener == null) {
            return false;
        } else {
            EventMessage msg = EventMessage.create(eventCode, extra);
            return mViewEventListener.onViewEvent(msg, ONAOrderToPlaybackView.this, position);
        }
    }
}
