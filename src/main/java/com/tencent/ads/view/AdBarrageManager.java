/*
 * Runs a timed loop of barrage ads on a Handler tied to the creating thread's looper. start()
 * posts the first tick after the configured first-ad delay, and every tick calls makeAd() and
 * schedules the next tick one interval later. makeAd() builds a view from the next item of the
 * current response and passes it to the listener. When the items run out it renews the request and
 * asks the AdView to load again, and the new response comes back through handlerAdResponse().
 * Static maps and currentAdView let the static attach, detach and click handlers find each item's
 * response and monitor; stop() clears them all.
 */
package com.tencent.ads.view;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.tencent.ads.common.patch.Hack;
import com.tencent.ads.data.AdItem;
import com.tencent.ads.service.AdConfig;
import com.tencent.ads.service.AdMonitor;
import com.tencent.ads.service.AdPing;
import com.tencent.ads.service.AdQuality;
import com.tencent.ads.service.AdResponse;
import com.tencent.ads.utility.SLog;

import java.util.HashMap;
import java.util.Map;

public class AdBarrageManager {
    /**
     * 弹幕广告的管理类，控制弹幕广告的行为
     * 控制流程
     * start()、pause()、resume，stop()
     */
    private static final String TAG = "AdBarrageManager";
    /**
     * Host view whose context builds barrage views and whose loadAd() fetches the next response.
     */
    private final AdView adView;
    private int status = STATUS_IDLE;// 当前控制器的控制状态
    /**
     * Position of the next item to show in currentResp; reset to 0 for each new response.
     */
    private int currentAdIndex;
    private AdRequest adRequest;
    private AdResponse currentResp;
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_PAUSE = 2;
    public static final int STATUS_STOP = 3;

    //---------- 以下三个map静态变量，用于上报的做管理用------------------
    //记录reqId与response
    private static Map<String, AdResponse> reqRespMap = new HashMap<>();
    //记录item 与 response
    private static Map<AdItem, AdResponse> respMap = new HashMap<>();
    //记录item 与 监控对象的
    private static Map<AdItem, AdMonitor> monitorMap = new HashMap<>();
    //全局单例变量，在onClick里使用
    private static AdView currentAdView;
    /**
     * Count of ticks; resume() also adds the intervals that passed while paused, and
     * resetRequest() sends it with the next request.
     */
    int zcindex = 0;
    /**
     * elapsedRealtime of the last tick; 0 until the first one, which makes resume() skip the
     * catch-up step.
     */
    long lastMakeTime;
    /**
     * Time already spent in the current interval when pause() ran, so resume() waits only for the
     * rest of it.
     */
    private long loopSpendTime;
    private AdBarrageListener mAdBarrageListener;


    /**
     * All scheduling uses message 0; it is removed before each post so at most one tick is
     * pending.
     */
    private Handler repeatHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                makeAd();
                lastMakeTime = SystemClock.elapsedRealtime();
                zcindex++;
                removeMessages(0);
                sendEmptyMessageDelayed(0, intervalTime());
            }
        }
    };

    /**
     * The condition unboxes to false, so the print never runs.
     */
    public AdBarrageManager(AdView adView) {
        this.adView = adView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setAdRequest(AdRequest adRequest) {
        this.adRequest = adRequest;
    }

    /**
     * Passing null doubles as a shutdown: it stops the loop and clears all shared report state.
     */
    public void setListener(AdBarrageListener listener) {
        this.mAdBarrageListener = listener;
        if (mAdBarrageListener == null) {
            stop();
        }
    }

    public int getStatus() {
        return status;
    }

    /**
     * 弹幕广告开始播放控制
     */
    public void start() {
        // With the config switch off, status and the scheduled ticks stay unchanged.
        if (!AdConfig.getInstance().isEnableWD()) {
            SLog.w(TAG, "cancel start, config 'enablewd' is false");
            return;
        }
        repeatHandler.removeMessages(0);
        repeatHandler.sendEmptyMessageDelayed(0, startDelayTime());
        status = STATUS_RUNNING;
        // Publishes this manager's view to the static click and report handlers.
        currentAdView = adView;
        SLog.d(TAG, "start");
    }

    /**
     * 弹幕广告恢复播放控制
     */
    public void resume() {
        if (!AdConfig.getInstance().isEnableWD()) {
            SLog.w(TAG, "cancel resume, config 'enablewd' is false");
            return;
        }
        // Counts whole intervals missed since the last ad: with a 30000 ms interval and 65000 ms
        // elapsed, zcindex grows by 2.
        if (lastMakeTime > 0 && SystemClock.elapsedRealtime() > lastMakeTime) {
            zcindex = zcindex + (int) ((SystemClock.elapsedRealtime() - lastMakeTime) / intervalTime());
        }
        repeatHandler.removeMessages(0);
        // Example: paused 12000 ms after the last ad with a 30000 ms interval, the next tick comes
        // 18000 ms after resume.
        repeatHandler.sendEmptyMessageDelayed(0,
                intervalTime() - loopSpendTime);
        status = STATUS_RUNNING;
        SLog.d(TAG, "resume");
    }

    /**
     * 弹幕广告暂停播放控制
     */
    public void pause() {
        loopSpendTime = SystemClock.elapsedRealtime() - lastMakeTime;
        repeatHandler.removeMessages(0);
        status = STATUS_PAUSE;
        SLog.d(TAG, "pause");
    }

    /**
     * 弹幕广告停止播放控制
     */
    public void stop() {
        repeatHandler.removeMessages(0);
        // Dropping the listener means a tick still in flight would build a view that nobody
        // receives.
        mAdBarrageListener = null;
        //在广告按钮点击的时候使用，结束播放的时候可以清空
        reqRespMap.clear();
        respMap.clear();
        monitorMap.clear();
        //在广告按钮点击的时候使用，结束播放的时候，需要被销毁
        currentAdView = null;
        status = STATUS_STOP;
        SLog.d(TAG, "stop");
    }

    /**
     * Runs on every tick; it shows at most one item per call, so a response with three items lasts
     * three ticks before a reload.
     */
    final void makeAd() {
        SLog.d(TAG, "makeAd");
        if (currentResp != null && currentAdIndex < currentResp.getAdItemArray().length) {
            final AdItem item = currentResp.getAdItemArray()[currentAdIndex];
            final AdBarrageView adBarrageView = new AdBarrageView(adView.getContext());
            adBarrageView.setData(item);
            // Attach reports an exposure and detach fires the item's monitor ping; this is the
            // same wiring as AdBarrageView.create().
            adBarrageView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    AdBarrageManager.handlerAttach(adBarrageView);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    AdBarrageManager.handlerDetach(adBarrageView);
                }
            });
            adBarrageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdBarrageManager.handlerAdClick(adBarrageView);
                }
            });
            if (mAdBarrageListener != null) {
                mAdBarrageListener.onAdBarrageReceive(adBarrageView);
            }
            //---处理上报----
            reqRespMap.put(adRequest.getRequestId(), currentResp);
            respMap.put(item, currentResp);
            monitorMap.put(item, adRequest.getAdMonitor());
            currentAdIndex++;
        } else {
            // Out of items or no response yet: new request id and monitor, then a fresh load whose
            // result should reach handlerAdResponse().
            resetRequest();
            adView.loadAd(adRequest);
        }
    }

    //将本次广告的序号置空，用于再次请求用
    private void resetRequest() {
        if (adRequest != null) {
            // A new id keeps reports of the coming response apart from the old one in reqRespMap.
            adRequest.initRequestId();
            adRequest.setZCIndex(zcindex);
            // Copies the request's id and playback fields into a fresh monitor, so each request
            // gets its own monitor.
            AdMonitor monitor = new AdMonitor();
            monitor.setRequestId(adRequest.getRequestId());
            monitor.setMovieId(adRequest.getVid());
            monitor.setPu(adRequest.getPu());
            monitor.setLive(adRequest.getLive());
            monitor.setOffline(String.valueOf(adRequest.getOffline()));
            adRequest.setAdMonitor(monitor);
        }
    }

    private static AdResponse getAdResponseForItem(AdItem item) {
        return respMap.get(item);
    }

    /**
     * Matches by reference, not equals(); returns -1 when the array is null or the item is not in
     * it.
     */
    private static int getItemIndexInResponse(AdItem item, AdResponse response) {
        int ret = -1;
        if (response.getAdItemArray() != null) {
            for (int i = 0; i < response.getAdItemArray().length; i++) {
                if (response.getAdItemArray()[i] == item) {
                    ret = i;
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * 弹幕广告view attach 显示的时候做上报展示
     */
    public static void handlerAttach(AdBarrageView barrageView) {
        // The exposure ping uses the current view's request, not the attached item's own response.
        if (currentAdView != null && currentAdView.getAdRequest() != null) {
            AdPing.handlePing(currentAdView.getAdRequest(), 0, 0, true, false);
        }
    }

    public static void handlerDetach(AdBarrageView barrageView) {
        if (currentAdView != null && currentAdView.getAdRequest() != null) {
            AdItem item = barrageView.getData();
            // remove() instead of get() fires the monitor ping only on the first detach of an
            // item, even if the view is attached again.
            AdMonitor monitor = monitorMap.remove(item);
            if (monitor != null) {
                AdPing.doMonitorPing(monitor);
            }
        }
    }

    public static void handlerAdClick(AdBarrageView barrageView) {
        Log.e(TAG, "handlerAdClick");
        AdItem item = barrageView.getData();
        final AdResponse response = AdBarrageManager.getAdResponseForItem(item);
        if (response != null) {
            int index = AdBarrageManager.getItemIndexInResponse(barrageView.getData(), response);
            // A click after stop() does nothing, because stop() empties respMap and clears
            // currentAdView.
            if (index >= 0 && AdBarrageManager.currentAdView != null) {
                AdBarrageManager.currentAdView.doClick(response, index);
            }
        }
    }

    /**
     * Shows the first item right away instead of waiting for the next tick; an empty response
     * shows nothing, and the following tick triggers another load.
     */
    public void handlerAdResponse(AdResponse response) {
        currentResp = response;
        currentAdIndex = 0;
        if (response.getAdItemArray().length != 0) {
            makeAd();
        }

    }

    /**
     * Quality data for a request id no longer in reqRespMap, for example after stop(), is dropped.
     */
    public static void addQuality(AdQuality item) {
        AdResponse response = reqRespMap.get(item.reqId);
        if (response != null) {
            response.getMediaItemStats()[item.index].addItem(item);
        }
    }

    private long startDelayTime() {
        // The config values are in seconds; a value of 5 gives a 5000 ms delay.
        return AdConfig.getInstance().getFirstBarrageAdTime() * 1000;
    }

    final long intervalTime() {
        return AdConfig.getInstance().getBarrageAdTimeInterval() * 1000;
    }

}
