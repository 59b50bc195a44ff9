/*
 * Decides whether an ad request may run and then runs it in the background. doRequest runs
 * preCheckAd; the first failing ErrorCode goes straight to the load's listener, otherwise
 * requestAd starts a Task. runningTasks maps each in-flight AdLoad to its Task, so a second
 * request for the same AdLoad is refused and cancellation can find the task. A main-looper message
 * posted after the task starts reports 205 and cancels, unless the task finishes first and removes
 * that message. preLoadAd and loadOfflineAd wrap this flow with their own listeners, feeding
 * AdStore's preload slot or OfflineManager plus monitor pings.
 */
package com.tencent.ads.service;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.tencent.ads.common.patch.Hack;
import com.tencent.ads.data.AdTickerInfo;
import com.tencent.ads.data.LoadAdItem;
import com.tencent.ads.offline.OfflineManager;
import com.tencent.ads.utility.SLog;
import com.tencent.ads.utility.SystemUtil;
import com.tencent.ads.utility.Utils;
import com.tencent.ads.view.AdListener;
import com.tencent.ads.view.AdRequest;
import com.tencent.ads.view.ErrorCode;

import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AdService {
    private static final String TAG = "AdService";
    /**
     * Built eagerly, so getInstance never returns null.
     */
    private static final AdService mAdService = new AdService();
    /**
     * Keyed by AdLoad instance: requestAd adds entries with putIfAbsent, and cancelRequest or
     * onPostExecute removes them. Being concurrent lets cancelAllRequest walk the keys while
     * cancelRequest removes entries.
     */
    private final ConcurrentHashMap<AdLoad, Task> runningTasks = new ConcurrentHashMap<AdLoad, Task>();

    public AdService(){
        if(Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

    public static synchronized AdService getInstance(){
        return mAdService;
    }

    @Deprecated
    public void cancelRequest(){
        cancelAllRequest();
    }

    /**
     * The load is marked cancelled even when no task is registered for it. cancel(true) makes the
     * AsyncTask deliver onCancelled instead of onPostExecute, so the listener gets no result from
     * that task.
     */
    public void cancelRequest(AdLoad load){
        if(load!=null){
            load.cancel();
            Task task = runningTasks.remove(load);
            if(task!=null){
                task.cancel(true);
                if(SLog.isDebug()){
                    SLog.i(TAG, "cancel task#"+task.hashCode());
                }
            }
        }
    }

    public void cancelAllRequest(){
        // This is a live key view; removing keys while iterating it is allowed for
        // ConcurrentHashMap and does not throw.
        Set<AdLoad> set = runningTasks.keySet();
        for(AdLoad load : set){
            cancelRequest(load);
        }
    }

    /**
     * The load must not be null. When a check fails, the listener is told synchronously, and no
     * task, map entry or timeout is created.
     */
    public void doRequest(AdLoad load){
        ErrorCode error = preCheckAd(load);
        if(error!=null){
            AdRequestListener listener = load.getAdRequestListener();
            if(listener!=null){
                listener.onFailed(error);
            }
        }else{
            requestAd(load);
        }
    }

    /**
     * Test users skip every check and always pass. Other requests need wifi, all-network mode, or
     * playMode 2 with adType 1, or they get 112. The checks then run in order: ad switch (111),
     * frequency for types 1 and 3 (206), then the repeat-play check for type 1.
     */
    private ErrorCode preCheckAd(AdLoad load){
        //1. wifi check
        if(!AdConfig.getInstance().isTestUser()){
            AdRequest adRequest = load.getAdRequest();
            if((adRequest.getPlayMode() == 2 && adRequest.getAdType() == 1)
                    || SystemUtil.isWifiConnected() || AdConfig.getInstance().isAllNetworkAd()){
                if(!AdConfig.getInstance().isOpenAd()){
                    return new ErrorCode(111, "ad service has been set to false.");
                }

                //2. frequency check
                int adType = load.getAdRequest().getAdType();
                if(adType == 1 || adType == 3){
                    long lastAdPlayTime = AdConfig.getInstance().getLastAdPlayTime();
                    long nowTime = System.currentTimeMillis();
                    // For example, a last play 30000 ms ago gives delta 30; with frequency 60 that
                    // returns 206. A last play time in the future or within the same second gives
                    // delta <= 0 and skips the check.
                    long delta = (nowTime - lastAdPlayTime)/1000;

                    if(delta > 0){
                        if(delta < AdConfig.getInstance().getFrequency()){
                            return new ErrorCode(206, "Frequency control.");
                        }
                    }
                }

                //3. free video check
                if(adType == 1){
                    ErrorCode errorCode = checkFreeVideo(load);
                    if(errorCode!=null)
                        return errorCode;
                }

            }else{
                return new ErrorCode(112, "net status is not wifi.");
            }
        }
        return null;
    }

    /**
     * Returns 126 when the play controller reports a crash. Otherwise, if this vid was played
     * within the live or non-live interval, it hands the cached ticker info to the ad listener and
     * returns 120. The 120 path needs an ad listener and a request that is not offline CPD; in
     * every other case it returns null.
     */
    private ErrorCode checkFreeVideo(AdLoad load){
        ErrorCode errorCode = null;
        if(AdPlayController.getInstance().isNoAdForCrash()){
            errorCode = new ErrorCode(126, "no ad due to app crash.");
        }else{
            boolean isLive = (load.getAdRequest() != null
                    && load.getAdRequest().getLive() == 1);
            //4. checkFreeVideo
            AdPlayController.AdPlayInfo adPlayInfo = AdPlayController.getInstance().getLastPlayedInfo(load.getVid());
            if(adPlayInfo != null){
                int vidPlayInterval = isLive ? AdConfig.getInstance().getLiveVidPlayInterval() : AdConfig.getInstance().getVidPlayInterval();
                Date date = adPlayInfo.getLastPlayedDate();
                // With an interval of 300 the threshold is now minus 300000 ms, and a last-played
                // date after that threshold counts as continued play.
                Date now = new Date(System.currentTimeMillis() - vidPlayInterval * 1000);
                if(date.compareTo(now) > 0){
                    if(load.getAdRequest().getAdListener()!=null && !load.getAdRequest().isOfflineCPD()){
                        List<AdTickerInfo> tickerInfoList = adPlayInfo.getTickerInfoList();
                        if(tickerInfoList!=null){
                            // The cached tickers are filtered with the same live flag before they
                            // reach the listener.
                            tickerInfoList = AdResponse.getFilterredTickerInfoList(tickerInfoList, isLive);
                            load.getAdRequest().getAdListener().onGetTickerInfoList(tickerInfoList);
                            SLog.d("get ticker info from cache: "+tickerInfoList.toString());
                        }

                        errorCode = new ErrorCode(120, "no ad for continued play.");
                    }
                }
            }
        }
        return errorCode;
    }

    /**
     * Maps playMode to a blocking ErrorCode; a null request or a mode not listed here returns
     * null. Several modes share 119.
     */
    public ErrorCode checkPlayModeForAd(AdRequest adRequest){
        ErrorCode errorCode = null;
        if(adRequest!=null){
            int playMode = adRequest.getPlayMode();
            SLog.d(TAG, "playMode: "+playMode);
            if(playMode==1){
                // no restriction for this play mode
            }else if(playMode==3){
                errorCode = new ErrorCode(116, "no ad due to operating closed.");
            }else if(playMode==4){
                // Only mode 4 also overwrites the vid's last-played info with null before
                // blocking.
                AdPlayController.getInstance().updateLastPlayedInfo(adRequest.getVid(), null);
                errorCode = new ErrorCode(119, "no ad due to hot video.");
            }else if(playMode==5){
                errorCode = new ErrorCode(119, "no ad due to hot video.");
            }else if(playMode==9){
                errorCode = new ErrorCode(119, "no ad due to hot video.");
            }else if(playMode==6){
                // Modes 6 and 8 block everything except live requests of adType 7; mode 6 also
                // passes when whyme is enabled.
                if(adRequest.getAdType() != 7 || adRequest.getLive() != 1){
                    if(AdConfig.getInstance().isEnableWhyme()){
                        //广告服务白名单
                    }else{
                        errorCode = new ErrorCode(122, "no ad due to WHYME VIDEO.");
                    }
                }
            }else if(playMode==8){
                if(adRequest.getAdType() != 7 || adRequest.getLive() != 1){
                    errorCode = new ErrorCode(125, "no ad due to vertical video.");
                }
            }else if(playMode == 10){
                errorCode = new ErrorCode(129, "no ad due to multi-camera video");
            }else if(playMode == 11 || playMode == 12){
                // Modes 11 and 12 let only adType 1 through.
                if(adRequest.getAdType() != 1)
                    errorCode = new ErrorCode(119, "no ad due to hot video.");
            }else if(playMode==2){
                // Offline 1 is blocked unless cache-video ads are enabled. Other offline ads use
                // offline 2 (cellular) to pick the cellular flag; any other offline value falls
                // back to the cache-video flag.
                int offline = adRequest.getOffline();
                boolean enableAdForCacheVideo = AppAdConfig.getInstance().isEnableAdForCacheVideo();
                if(offline==1){
                    if(!enableAdForCacheVideo){
                        errorCode = new ErrorCode(115, "no ad due to cache video.");
                    }
                }else if(adRequest.isOfflineAd()){
                    if(offline==2){//网络类型为2G/3G/4G的离线播放
                        if(AdConfig.getInstance().isEnableCellularOffline()){

                        }else{
                            errorCode = new ErrorCode(131, "network status is cellular, no ad due to closed");
                        }
                    }else{//网络环境不可用的离线播放
                        if(!enableAdForCacheVideo){
                            errorCode = new ErrorCode(133, "network status is unavailable, no ad due to closed");
                        }
                    }
                }
            }
        }
        return errorCode;
    }

    /**
     * A value of -99 disables a limit. The interval is checked first: with a minimum of 10 and a
     * last play 4000 ms ago, it returns 603. Otherwise 5 plays against a daily maximum of 5
     * returns 601. A timeDiff of 0 or less never trips the interval check.
     */
    public ErrorCode preCheckAppConfig(){
        int intervalLimit = AppAdConfig.getInstance().getMinAdInterval();
        int adFrequency = AppAdConfig.getInstance().getMaxAdFrequencyPerDay();
        int playedAmout = AppConfigController.getInstance().getAdPlayedAmount();
        long playedLastTime = AppConfigController.getInstance().getAdPlayedLastTime();
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime-playedLastTime;
        SLog.d(TAG, "PlayedAmount: "+playedAmout+" MinAdInterval: "+intervalLimit+" MaxAdFrequencyPerDay: "+adFrequency);
        if(intervalLimit!=-99 && (timeDiff>0 && timeDiff<intervalLimit*1000)){
            return new ErrorCode(603, "Minimum ad play interval not reached.");
        }else if(adFrequency!=-99 && playedAmout>=adFrequency){
            return new ErrorCode(601, "Maximum ad play frequency per day reached.");
        }
        return null;
    }

    /**
     * Messages use what 0 and the AdLoad as obj, so removeMessages(0, load) clears only that
     * load's timeout. Firing reports 205 first, then cancels, so the task's own onCancelled does
     * not report again.
     */
    Handler cancelHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            AdLoad load = (AdLoad)msg.obj;
            if(load!=null){
                AdRequestListener listener = load.getAdRequestListener();
                if(listener!=null){
                    listener.onFailed(new ErrorCode(205, "ad request is timeout, e.g. 5 seconds."));
                    SLog.i(TAG, "ad request canceled, report 205");
                }
                cancelRequest(load);
                SLog.i(TAG, "request ad timeout, cancel request");
            }
        }
    };

    private void requestAd(final AdLoad load){
        // Uses elapsedRealtime so the debug cost time is not affected by wall-clock changes.
        final long startTime = SystemClock.elapsedRealtime();
        final Task task = new Task(load){
            @Override
            protected void onPostExecute(Object result) {
                // Dropping the pending timeout first stops a late 205 after the real result.
                // remove(load, this) removes the entry only while it still maps to this task.
                cancelHandler.removeMessages(0, load);
                runningTasks.remove(load, this);
                ErrorCode errorCode = null;
                AdRequestListener listener = load.getAdRequestListener();
                // A non-null result of another type, or any result with no listener, reports
                // nothing. A null result, which covers the non-AdException throwables caught in
                // doInBackground, becomes 502.
                if(result!=null){
                    if(listener!=null){
                        if(result instanceof AdResponse){
                            listener.onResponse((AdResponse)result);
                        }else if(result instanceof ErrorCode){
                            errorCode = (ErrorCode)result;
                        }
                    }

                    if(SLog.isDebug()){
                        long endTime = SystemClock.elapsedRealtime();
                        long costTime = endTime-startTime;
                        SLog.i(TAG, "adRequest (finish#"+this.hashCode()+"_"+costTime+"ms) "+result);
                    }
                }else{
                    errorCode = new ErrorCode(502, "ad request is successful, but no ad was returned due to problems such as xml parsing.");
                    if(SLog.isDebug()){
                        SLog.i(TAG, "adRequest (fail#"+this.hashCode()+") time out or null response");
                    }
                }
                if(errorCode!=null){
                    if(listener!=null)
                        listener.onFailed(errorCode);
                }
            }
            @Override
            protected void onCancelled(Object result) {
                // A cancelled task only drops its timeout. On the timeout path the listener
                // already received 205 from the handler.
                cancelHandler.removeMessages(0, load);
            }
        };

        // A second call with the same AdLoad instance while its task is registered only logs; no
        // second task or timeout is created.
        Task oldTask = runningTasks.putIfAbsent(load, task);
        if(oldTask != null){
            SLog.e(TAG, "cannot exec duplicate request (same instance)");
        }else{
            if(SLog.isDebug()){
                SLog.i(TAG, "adRequest (start#"+task.hashCode()+") "+load.getAdRequest().toJsonString());
            }
            task.execute();
            // The delay is in seconds: the configured default, 60 for offline CPD, or 30 for
            // preload. For example, 5 posts the message 5000 ms later.
            int timeout = getRequestTimeout();
            if(load.getAdRequest().isOfflineCPD()){
                timeout = 60;//1 minute
            }else if(load.getAdRequest().isPreload()){
                timeout = 30;//30 seconds
            }
            cancelHandler.sendMessageDelayed(cancelHandler.obtainMessage(0, load), timeout*1000);
            SLog.i(TAG, "send cancel message delay: "+timeout+"seconds");
        }
    }

    /**
     * The app config value wins unless it is -99, in which case the total timeout is used. The
     * result is clamped to at least 2 seconds, so 1 becomes 2.
     */
    private int getRequestTimeout(){
        int minTimeOut = 2;
        int timeout = AppAdConfig.getInstance().getAdRequestTimeout();
        if(timeout == -99){
            timeout = AdConfig.getInstance().getTotalTimeout();
        }
        if(timeout < minTimeOut)
            timeout = minTimeOut;
        return timeout;
    }

    /**
     * Setting the preload flag also selects the 30-second timeout in requestAd. The play-mode and
     * app-config checks run before any network work. Every outcome, whether a check error, a
     * response or a failure, is written through the same LoadAdItem into AdStore's single preload
     * slot.
     */
    public void preLoadAd(final Context context, AdListener listener, final AdRequest adRequest){
        SLog.d("preLoadAd");
        Utils.initParams(context);
        PingService.getInstance().start();
        if(adRequest != null){
            adRequest.getAdMonitor().init();
            adRequest.setPreload(true);//设置为预加载
        }
        if(listener!=null){
            // Device is stored statically in AdStore, so it applies process-wide.
            AdStore.getInstance().setDevice(listener.getDevice());
        }
        final LoadAdItem loadAdItem = new LoadAdItem();
        loadAdItem.setAdRequest(adRequest);
        loadAdItem.setRequestTime(System.currentTimeMillis());
        // playMode check && app config Check
        ErrorCode errorCode = checkPlayModeForAd(adRequest);
        if(errorCode==null){
            errorCode = preCheckAppConfig();
        }
        if(errorCode!=null){
            loadAdItem.setErrorCode(errorCode);
            AdStore.getInstance().setPreLoadAd(loadAdItem);
        }else{
            AdLoad load = new AdLoad(adRequest);
            load.setRequestListener(new AdRequestListener() {
                @Override
                public void onResponse(AdResponse response) {
                    if(SLog.isDebug()){
                        SLog.v(TAG, "preloadAd recv: \n"+response.getVid());
                    }
                    if(response!=null){
                        loadAdItem.setErrorCode(null);
                        loadAdItem.setResponse(response);
                        AdStore.getInstance().setPreLoadAd(loadAdItem);
                    }
                }

                @Override
                public void onFailed(ErrorCode errorCode) {
                    loadAdItem.setErrorCode(errorCode);
                    AdStore.getInstance().setPreLoadAd(loadAdItem);
                    if(SLog.isDebug()){
                        SLog.v(TAG, "preloadAd get error code: "+errorCode);
                    }
                }
            });
            // 开始请求
            doRequest(load);
        }
    }

    /**
     * A null request does nothing. The request is forced to offline 3 with caching. Both callbacks
     * send a monitor ping tagged adType 1 and offline "4", the failure ping carrying the error
     * code. Only a non-null response is handed to OfflineManager.
     */
    public void loadOfflineAd(Context context, final AdRequest adRequest){
        SLog.v("loadOfflineAd:" + adRequest);
        Utils.initParams(context);
        if(adRequest!=null){
            PingService.getInstance().start();
            adRequest.setOffline(3);
            adRequest.setCache(true);
            AdLoad load = new AdLoad(adRequest);
            load.setRequestListener(new AdRequestListener() {
                @Override
                public void onResponse(AdResponse response) {
                    SLog.v("loadOfflineAd onResponse");
                    if(response!=null){
                        if(adRequest!=null){
                            AdMonitor adMonitor = adRequest.getAdMonitor();
                            adMonitor.setAdType(1, true);
                            adMonitor.setOffline(String.valueOf(4));
                            AdPing.doMonitorPing(adMonitor);
                        }
                        OfflineManager.onGetResponse(response);
                    }
                }

                @Override
                public void onFailed(ErrorCode errorCode) {
                    SLog.v("loadOfflineAd onFailed: "+errorCode);
                    if(adRequest!=null){
                        AdMonitor adMonitor = adRequest.getAdMonitor();
                        adMonitor.setAdType(1, true);
                        adMonitor.setErrorCode(errorCode);
                        adMonitor.setOffline(String.valueOf(4));
                        AdPing.doMonitorPing(adMonitor);
                    }
                }
            });
            doRequest(load);
        }
    }

    /**
     * Runs the load's blocking doRequest off the main thread. An AdException turns into its
     * ErrorCode; any other throwable leaves the result null, which onPostExecute reports as 502.
     */
    class Task extends AsyncTask<Void, Void, Object>{
        private AdLoad adLoad;

        Task(AdLoad adLoad){
            this.adLoad = adLoad;
        }

        @Override
        protected Object doInBackground(Void... params) {
            Object result = null;
            try {
                result = adLoad.doRequest();
            }catch (AdException e) {
                result = e.getErrorCode();
            }catch (Throwable t) {
            }
            return result;
        }
    }
}
