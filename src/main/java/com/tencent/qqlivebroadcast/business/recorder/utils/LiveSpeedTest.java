/*
 * Keeps one shared measurement of upload capacity and turns it into a quality level plus video and
 * audio bitrates for live broadcasting. startUpdateServer posts one of two message codes to a
 * handler on a background HandlerThread. updateServer runs the native network test, while parseCGI
 * fetches a configuration response over HTTP and hands it to the native encoder; both turn the
 * resulting speed into a level and bitrates through getLiveLevelAndBpsFromSpeed. Native events
 * arrive through onNetworkEvent, which can override the level and bitrates or schedule retries.
 * Results live in the status, level and bitrate fields and are pushed to weakly held SpeedListener
 * objects by posting runnables through BroadcastApplication.
 */
package com.tencent.qqlivebroadcast.business.recorder.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.common.account.LoginManager;
import com.tencent.common.util.NetworkUtil;
import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.base.NetworkStatusReceiver;
import com.tencent.qqlivebroadcast.base.TaskCallback;
import com.tencent.qqlivebroadcast.component.encoder.base.NativeDataReporter;
import com.tencent.qqlivebroadcast.component.encoder.base.NativeEncoder;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.encoder.config.LiveConfig;
import com.tencent.qqlivebroadcast.config.AppConfig;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.main.LiveContainerActivity;
import com.tencent.qqlivebroadcast.net.net.ApnUtil;
import com.tencent.qqlivebroadcast.view.dialog.RememberChooseDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * 这个类主要是 更新服务器，空闲测速。更新服务器分别返回对应的网络状态
 *
 */
public class LiveSpeedTest implements TaskCallback{

	/**
	 * Progress of the current measurement. addTestListener reads it to decide what to replay to a
	 * new listener, and isUpdatingServer checks it for UpdateServer.
	 */
	public enum SpeedTestStatus {
		Idle,
		UpdateServer,
		UpdateServerFinished,
		UpdateServerFailed,
		IdleSpeedTesting,
		IdleSpeedTestFinished,
	}

	/**
	 * Completion callback for a server update, set only by a non-null argument to
	 * startUpdateServer and cleared by stopUpdateServer; onComplete is called on it when the
	 * update fails.
	 */
	private ActionCallback listener;
	/**
	 * Handler bound to the background HandlerThread's Looper; startUpdateServer and
	 * retryUpdateServer do nothing while it is null.
	 */
	private Handler looperHandler;
	
	
	/**
	 * Quality level from 0 to 3, or -1 when no usable network was found; getLevel can therefore
	 * return -1.
	 */
	int level = -1;
	/**
	 * Bitrates are in bits per second (for example 400000), unlike maxBps and hdMinVideoBps, which
	 * are compared with the speed in kbps.
	 */
	int videoBps = 0;
	int audioBps = 0;
	
	/**
	 * 最高码率
	 */	
	private int maxBps = 1200;
	/**
	 * Lowest speed in kbps that still gives level 3 with a bitrate that follows the measured
	 * speed; it is raised to at least 650 before each conversion.
	 */
	private int hdMinVideoBps = 800;
	
	/**
	 * Last network type reported to onResult, or "other" after onFinish; null until one of them
	 * runs.
	 */
	private String networkType;
	
	/**
	 * Retry budget for the HTTP path, reloaded from AppConfig on each startUpdateServer call;
	 * retryCount counts the retries used against it.
	 */
	private long maxRetryCount = 3L; 
	private long retryCount = 0L;
	/**
	 * Delay in milliseconds before retrying after a failed server update.
	 */
	private static final long SLEEP_TIME = 5000L;

	/**
	 * Called by the NetworkStatusReceiver registered in the constructor; each report restarts a
	 * server update on the singleton while keeping the existing completion callback.
	 */
	@Override
	public void onResult(String result) {
		Logger.logWarn("LiveSpeedTest", "onNetworkChanged, cur=" + result);
		networkType = result;
		getInstance().startUpdateServer(null);

		/** 切换网络 ***/
		ApnUtil.checkNetworkChange(BroadcastApplication.mContext);
	}

	@Override
	public void onFinish() {
		networkType = "other";
		Logger.logError("LiveSpeedTest", "onNetworkError");
	}

	/**
	 * Listeners are held weakly, so callers must keep their own strong reference or they stop
	 * getting updates. Cleared entries are skipped but never removed, and every access to the list
	 * is synchronized on the list itself.
	 */
	List<WeakReference<SpeedListener>> testListeners = new ArrayList<WeakReference<SpeedListener>>();

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the instance, so the
	 * timeout runnable runs on that thread, not on the background thread.
	 */
	private Handler handler = new Handler();
	private Runnable timeoutRunnable = new UpdateServerTimeoutRunnable(this);
	
	private SpeedTestStatus status = SpeedTestStatus.Idle;

	/**
	 * Package-private so that instances come from getInstance; the constructor registers for
	 * network changes and then starts the background thread.
	 */
	LiveSpeedTest() {
		NetworkStatusReceiver netBrd = new NetworkStatusReceiver(this);
		NetworkStatusReceiver.register(BroadcastApplication.getAppContext(), netBrd);
		
		// 准备Looper
		prepareLooper();
	}

	public static LiveSpeedTest getInstance() {
		return LiveSpeedTestHolder.instance;
	}

	public void startIdleTest() {
		Logger.logInfo("LiveSpeedTest", "startIdleTest");
		status = SpeedTestStatus.IdleSpeedTesting;
		NativeEncoder.startIdleSpeedTest();
	}
	
	public void stopIdleTest() {
		Logger.logInfo("LiveSpeedTest", "stopIdleTest");
		NativeEncoder.stopIdleSpeedTest();
	}

	/**
	 * HandlerThread.getLooper blocks until the new thread has its Looper, so looperHandler is set
	 * before this method returns.
	 */
	private void prepareLooper(){
		Logger.logInfo("LiveSpeedTest", "prepareLooper");
		HandlerThread ht = new HandlerThread("LiveSpeedTest->prepareLooper");
		ht.start();
		looperHandler = new SpeedTestHandler(this,ht.getLooper());
	}
	
	/**
	 * Waits at most about 100 ms (10 tries of 10 ms) for looperHandler, then sends nothing if it
	 * is still null. The UseJavaCGI setting chooses the message code, and a zero setting selects
	 * the native test code.
	 */
	public void startUpdateServer(ActionCallback callback) {
		Logger.logWarn("LiveSpeedTest", "startUpdateServer, listener=" + callback);
		if (callback != null)
			this.listener = callback;

		int times = 10;
		while(looperHandler == null && times>0){
			try {
				Thread.sleep(10L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Logger.logInfo("LiveSpeedTest", "Looper is not prepared, wait, times = "+times);
			times--;
		}

		if(looperHandler!=null) {

			boolean isCGI = AppConfig.getConfig("UseJavaCGI", 1L) != 0L;

			maxRetryCount = AppConfig.getConfig("JavaRetryCount", 3L);

			Logger.logInfo("LiveSpeedTest", "mMAxRetryCount = " + maxRetryCount);

			Logger.logWarn("LiveSpeedTest", "startUpdateServer, send Message, useJavaCGI=" + isCGI);
			if (isCGI) {
				Message msg = looperHandler.obtainMessage(100002);
				looperHandler.sendMessage(msg);

			} else {
				Message msg = looperHandler.obtainMessage(100001);
				looperHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * While the HTTP path is enabled and the budget is not used up, the HTTP message is re-sent
	 * after delayTime. The counter only rises when the network is available, so retries made while
	 * offline are free. Example with a budget of 3 and the network up: three calls send 100002,
	 * and the fourth resets the counter and sends 100001.
	 */
	public void retryUpdateServer(long delayTime){

		if(looperHandler == null)
			return;

		boolean isCGI = AppConfig.getConfig("UseJavaCGI", 1L) != 0L;
		Logger.logWarn("LiveSpeedTest", "retryUpdateServer, send Message, useJavaCGI="
				+ isCGI + ", delayTime=" + delayTime);

		if(isCGI && retryCount < maxRetryCount) {
			if(NetworkUtil.isNetworkAvailable(BroadcastApplication.getTopActivity()))
				retryCount++;
			Message msg = looperHandler.obtainMessage(100002);
			looperHandler.sendMessageDelayed(msg, delayTime);
		}else{
			retryCount = 0;
			Message msg = looperHandler.obtainMessage(100001);
			looperHandler.sendMessageDelayed(msg, delayTime);
		}
	}

	public void stopUpdateServer() {
		Logger.logWarn("LiveSpeedTest", "stopUpdateServer");
		this.listener = null;
	}

	public boolean isUpdatingServer() {
		return status == SpeedTestStatus.UpdateServer;
	}
	
	public String getNetworkType(){
		return networkType;
	}
	
	/**
	 * Copies the current status, level and bitrates into a new SpeedTestResult.
	 */
	public SpeedTestResult getSpeedConfig(){
		SpeedTestResult resutl = new SpeedTestResult(this);
		resutl.status = status;
		resutl.level = level;
		resutl.vbps = videoBps;
		resutl.abps = audioBps;
		Logger.logWarn("LiveSpeedTest", "getSpeedConfig, status " + status + ", level " + level + ", vBps " + videoBps + ", aBps " + audioBps);
		return resutl;
	}

	/**
	 * The new listener is told the current state at once: the stored values while idle testing or
	 * after a finished update, and (-1, 0, 0) while an update is running or after it failed. In
	 * the Idle state it gets nothing until the next result.
	 */
	public void addTestListener(SpeedListener listener) {
		if(listener != null) {
			WeakReference<SpeedListener> wr = new WeakReference<SpeedListener>(listener);

			synchronized (testListeners) {

				testListeners.add(wr);
			}

			if (listener != null) {
				switch (status) {
					case IdleSpeedTesting:
						listener.onSpeedChanged(level, videoBps, audioBps);
						break;
					case UpdateServerFinished:
						listener.onSpeedChanged(level, videoBps, audioBps);
						break;
					case UpdateServerFailed:
					case UpdateServer:
						listener.onSpeedChanged(-1, 0, 0);
						break;
					default:
						break;
				}
			}

			Logger.logInfo("LiveSpeedTest", "addTestListener, size " + testListeners.size() + ", status " + status
					+ ", level " + level + ", vbps " + videoBps + ", abps " + audioBps);
		}
	}

	/**
	 * Removes every entry equal to the listener, not only the first, and skips references that
	 * have been cleared.
	 */
	public void removeTestListener(SpeedListener listener) {
		if (listener != null) {
			synchronized (testListeners) {
				for (Iterator<WeakReference<SpeedListener>> iter = testListeners.iterator(); iter.hasNext();) {
					WeakReference<SpeedListener> wr = iter.next();
					SpeedListener registered = wr.get();
					if (registered == null) {
						continue;
					}
					if (registered.equals(listener)) {
						iter.remove();
					}
				}
			}
			Logger.logInfo("LiveSpeedTest", "removeTestListener, size " + testListeners.size());
		}
	}

	public int getLevel() {
		return level;// 有可能是-1
	}
	
	/**
	 * Argument in kbps; 0 restores the 1200 default.
	 */
	public void setMaxBps(int maxBps){
		this.maxBps = maxBps;
		if(maxBps == 0)
			this.maxBps = 1200;
		Logger.logInfo("LiveSpeedTest", "setConfigBps, MaxBps " + this.maxBps);
	}
	
	/**
	 * Argument in kbps; 0 gives 650, the same floor that getLiveLevelAndBpsFromSpeed enforces.
	 */
	public void setHdMinVideoBps(int minVideoBps){
		this.hdMinVideoBps = minVideoBps;
		if(minVideoBps == 0)
			this.hdMinVideoBps = 650;
		Logger.logInfo("LiveSpeedTest", "setHdMinVideoBps, HdMinVideoBps " + this.hdMinVideoBps);
	}

	/**
	 * Blocks the calling thread for the whole native test. Broadcasting is marked unavailable
	 * until the conversion sets a new network state, and each live listener then gets its own
	 * posted NotifyLevelRunnable.
	 */
	final void updateServer() {

		Logger.logInfo("LiveSpeedTest", "updateServer now");

		status = SpeedTestStatus.UpdateServer;

		Logger.logInfo("LiveSpeedTest", "updateServer, call onStart");

		LiveHelper.getInstance().setNetworkState(false,
				BroadcastApplication.getAppContext().getString(R.string.cannot_start_live_by_testing_speed));

		String qq = LoginManager.getInstance().getInnerUserId();
		String serverAddr = LiveConfig.getInstance().getServerAddress();
		int speed = NativeEncoder.testNetworkStatus(qq, serverAddr);

		status = SpeedTestStatus.UpdateServerFinished;
		
		getLiveLevelAndBpsFromSpeed(speed);

		Logger.logInfo("LiveSpeedTest",
				"updateServer finished, speed " + speed + "kBps, level " + this.level + ", vbps " + videoBps + ", abps "
						+ audioBps + ", call setLiveLevelAndBps");

		synchronized (testListeners) {

			for (WeakReference<SpeedListener> wr : testListeners) {
				if(wr != null && wr.get() != null) {
					BroadcastApplication.post(new NotifyLevelRunnable(this, wr));
				}
			}
		}
	}
	/**
	 * Blocking HTTP path. The backup address is tried only when the main one returns nothing. An
	 * empty result from both is reported as event -301, which marks failure, calls the listener
	 * and schedules a retry; the speed then stays 0, so the conversion also sets level -1.
	 */
	final void parseCGI(){

		status = SpeedTestStatus.UpdateServer;
		LiveHelper.getInstance().setNetworkState(false,
				BroadcastApplication.getAppContext().getString(R.string.cannot_start_live_by_testing_speed));
		Logger.logInfo("LiveSpeedTest", "parseCGI now!");
		String qq = LoginManager.getInstance().getInnerUserId();
		int speed = 0;

		// Each request can take up to 3 s to connect plus 3 s to read, so two failing requests can
		// exceed 8000 ms, and in that case the runnable runs before it is removed.
		handler.postDelayed(timeoutRunnable, 8000L);
		// The config server and its backup are settings, which a run points at a server on this machine.
		String cgiAddr = PreferenceUtil.getString("liveConfigServerUrl", "http://update.config-server.example");
		String result = requestCGI(qq, cgiAddr);

		if(TextUtils.isEmpty(result)) {
			// 主地址失败时使用备用地址
			cgiAddr = PreferenceUtil.getString("liveConfigBackupServerUrl", "http://bk.update.config-server.example");
			result = requestCGI(qq, cgiAddr);
		}
		handler.removeCallbacks(timeoutRunnable);

		// Set before the empty check; on failure, onNetworkEvent replaces it with
		// UpdateServerFailed.
		status = SpeedTestStatus.UpdateServerFinished;

		Logger.logInfo("LiveSpeedTest", "parseCGI, response: " + result);

		if (TextUtils.isEmpty(result)) {
			Logger.logError("LiveSpeedTest", "parseCGI Failed, retry update!");

			onNetworkEvent(1, -301, 0, 0, null);

			NativeDataReporter.reportCameraParams("get server config information failed!");
		}
		else{
			Logger.logWarn("LiveSpeedTest", "parseCGI Success");
			speed = NativeEncoder.setCGIResponse(qq, result);
			Logger.logWarn("LiveSpeedTest", "NativeEncoder.setCGIResponse Success, return " + speed);
		}

		getLiveLevelAndBpsFromSpeed(speed);

		Logger.logInfo("LiveSpeedTest",
				"parseCGI finished, speed " + speed + "kBps, level " + this.level + ", vbps " + videoBps + ", abps "
						+ audioBps + ", call setLiveLevelAndBps");

		synchronized (testListeners) {

			for (WeakReference<SpeedListener> wr : testListeners) {
				if(wr != null && wr.get() != null) {
					BroadcastApplication.post(new NotifyBpsRunnable(this, wr));
				}
			}
		}
	}

	/**
	 * Returns "" for an empty address or on any exception. Otherwise it returns the whole body
	 * with "\n" after every line, so a non-empty result always ends with a newline.
	 */
	private String requestCGI(String qq, String cgiAddr) {
		String result = "";
		HttpURLConnection httpCon = null;

		if (TextUtils.isEmpty(cgiAddr)) {
			return result;
		}

		Logger.logInfo("LiveSpeedTest", "parseCGI, qq: " + qq + ", url: " + cgiAddr);
		String url = cgiAddr + String.format("/checkcfg?proto_ver=%d&type=%d&pla=%d&app_type=%d&os_ver=%s&app_ver=%s&app_build_ver=%s&qq=%s",
			1, 3, 3, 5, "andorid", "1.0.0", "100", qq);

		Logger.logInfo("LiveSpeedTest", "parseCGI, qq: " + qq + ", final url: " + url);
		
		try {
			httpCon = (HttpURLConnection) new URL(url).openConnection();

			httpCon.setDoInput(true);
			httpCon.setDoOutput(false);
			httpCon.setUseCaches(false);
			httpCon.setRequestMethod("GET");
			httpCon.setReadTimeout(3000);
			httpCon.setConnectTimeout(3000);
			// The Host header adds ":port" only when the address names a port explicitly; getPort
			// returns -1 otherwise.
			httpCon.setRequestProperty("Host", httpCon.getURL().getHost() + (httpCon.getURL().getPort() != -1 ? ":" + httpCon.getURL().getPort() : "")); 

			httpCon.connect();

			InputStream inputstream = httpCon.getInputStream() ;
			InputStreamReader streamreader = new InputStreamReader(inputstream);
			BufferedReader bufferedreader = new BufferedReader(streamreader);
			
			String mline;
			while ((mline = bufferedreader.readLine()) != null) {
				result += (mline + "\n");
			}   
		} catch (MalformedURLException e) {
			e.printStackTrace();
			Logger.logError("LiveSpeedTest", "parseCGI, MalformedURL Exception");
			Logger.logError("LiveSpeedTest", e);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			Logger.logError("LiveSpeedTest", e);
			Logger.logError("LiveSpeedTest", "parseCGI, Timeout Exception");
		} catch (IOException e) {
			e.printStackTrace();
			Logger.logError("LiveSpeedTest", "parseCGI, IO Exception");
			Logger.logError("LiveSpeedTest", e);
		} catch (Exception e) {
			Logger.logError("LiveSpeedTest", "parseCGI, Exception");
			e.printStackTrace();
			Logger.logError("LiveSpeedTest", e);
		} finally {
			Logger.logWarn("LiveSpeedTest", "parseCGI, finally");
			if (httpCon != null) {
				httpCon.disconnect();
			}
		}                                      
		
		return result;
	}

	/**
	 * 网络事件回调，只处理 type 为 1 的事件
	 * 
	 * @param type
	 *            事件类型
	 * @param what
	 *            100 high , 99 medium , 98 low, 97 super_low, -301 更新服务器失败, 101 网络异常, 110 大王卡
	 * @param arg1
	 *            无明确定义
	 * @param arg2
	 *            无明确定义
	 * @param bitrateParams
	 *            码率参数, 如 abitrate:xx;vbitrate:xx
	 */
	public void onNetworkEvent(int type, int what, int arg1, int arg2, String bitrateParams) {
		
		Logger.logInfo("LiveSpeedTest", "onNetworkEvent, type " + type + ", what " + what + ", arg1 " + arg1 + ", arg2 " + arg2 + ", params " + bitrateParams);
		
		// Only type 1 is handled. For levels 97 and 98, and for 99 and 100 when the hardware
		// encoder can be used, the preset bitrates are overwritten by any values in bitrateParams,
		// and a resulting zero falls back to the preset.
		if (type == 1) {
			switch (what) {
			
			case -301:
				
				LiveHelper.getInstance().setNetworkState(false, "更新服务器异常，无法发起直播");
				
				level = -1;
				videoBps = 0;
				audioBps = 0;

				status = SpeedTestStatus.UpdateServerFailed;
				
				Logger.logError("LiveSpeedTest", "onNetworkEvent, call onFailed when update server failed");

				if(listener != null)
					listener.onComplete();

				// retryUpdateServer may switch to the native test once the retry budget is used
				// up.
				retryUpdateServer(SLEEP_TIME);
				
			    break;

			case 97:
				LiveHelper.getInstance().setNetworkState(true, "");
				level = 0;
				videoBps = 400000;
				audioBps = 48000;
				splitBitrateParam(bitrateParams);
				if(videoBps == 0)
					videoBps = 400000;
				if(audioBps == 0)
					audioBps = 48000;
				notifyLevelFromIdleSpeedTest(level, videoBps, audioBps);
				break;
			case 98:
				LiveHelper.getInstance().setNetworkState(true, "");
				level = 1;
				videoBps = 600000;
				audioBps = 48000;
				splitBitrateParam(bitrateParams);
				if(videoBps == 0)
					videoBps = 600000;
				if(audioBps == 0)
					audioBps = 48000;
				notifyLevelFromIdleSpeedTest(level, videoBps, audioBps);
				break;
			case 99:
				LiveHelper.getInstance().setNetworkState(true, "");
				
				// Without the hardware encoder the level drops to 1 at 800000 bps and
				// bitrateParams is ignored.
				if(LiveHelper.getInstance().checkCanUseHWEncoder(false)) {
					level = 2;
					videoBps = 900000;
					audioBps = 48000;
					splitBitrateParam(bitrateParams);
					if(videoBps == 0)
						videoBps = 900000;
					if(audioBps == 0)
						audioBps = 48000;
				}else{
					level = 1;
					videoBps = 800000;
					audioBps = 48000;
				}
				notifyLevelFromIdleSpeedTest(level, videoBps, audioBps);
				break;
			case 100:
				LiveHelper.getInstance().setNetworkState(true, "");
				
				if(LiveHelper.getInstance().checkCanUseHWEncoder(false)) {
					level = 3;
					videoBps = 1200000;
					audioBps = 48000;
					splitBitrateParam(bitrateParams);
					if(videoBps == 0)
						videoBps = 1200000;
					if(audioBps == 0)
						audioBps = 48000;
				}else{
					level = 1;
					videoBps = 800000;
					audioBps = 48000;
				}
				
				notifyLevelFromIdleSpeedTest(level, videoBps, audioBps);
				break;
			case 101:
				
				LiveHelper.getInstance().setNetworkState(false, "网络异常，无法发起直播");
				level = -1;
				videoBps = 0;
				audioBps = 0;
				notifyLevelFromIdleSpeedTest(level, videoBps, audioBps);// 返回当前状态
				break;

			case 110:{
				// 显示大王卡框
				int status = PreferenceUtil.getInt("big_joker_setting", 0);

				Logger.logInfo("LiveSpeedTest", "getLiveNetworkTencentCloudIp - >status:" + status);

				switch (status){

					case 0:{

						if(BroadcastApplication.getTopActivity() instanceof LiveContainerActivity) {
							// Looper.loop blocks this thread until its Looper quits, so the call
							// does not return while the dialog's loop runs.
							Looper.prepare();
							String message = "当前位置采用大王卡免流可能影响直播质量，是否继续免流？";
							RememberChooseDialog dialog = new RememberChooseDialog(BroadcastApplication.getTopActivity(), null,
									message, "继续免流直播", false, "改用付费流量", false, "记住我的选择", true);

							dialog.setCallBack(new CloudIpDialogListener(this));

							dialog.show();
							Looper.loop();
						}
						break;
					}

					case 1:{
						NativeEncoder.setUseTencentCloudIp(true);
						break;
					}

					case 2:{
						NativeEncoder.setUseTencentCloudIp(false);
						break;
					}
					default:break;
				}

				break;
			}
			
			default:
				break;
			
			}
		}
		
	}

	/**
	 * Parses entries like "abitrate:64000;vbitrate:700": the audio value is stored as given
	 * (64000), and the video value is multiplied by 1000 (700000). Unknown keys and empty entries
	 * are ignored; null or empty input leaves both fields unchanged.
	 */
	private void splitBitrateParam(String param){
		
		if(TextUtils.isEmpty(param))
			return;
		
		Logger.logInfo("LiveSpeedTest", "splitBitrateParam, param " + param);
		
		String[] strLists = param.split(";");
		if(strLists != null && strLists.length > 0){
			for(String val : strLists){
				if(TextUtils.isEmpty(val))
					continue;
				
				String[] keyVal = val.split(":");
				if(keyVal == null || keyVal.length <= 0)
					continue;
				
				if("abitrate".equals(keyVal[0]))
					audioBps = Integer.valueOf(keyVal[1]);
				else if("vbitrate".equals(keyVal[0]))
					videoBps = Integer.valueOf(keyVal[1])*1000;
			}
			
		}

		Logger.logInfo("LiveSpeedTest", "splitBitrateParam, vBps " + videoBps + ", aBps " + audioBps);

	}

	
	
	/**
	 * The values are passed to each runnable at posting time, so later changes to the fields do
	 * not affect notifications already queued.
	 */
	private void notifyLevelFromIdleSpeedTest(int level, int vBps, int aBps){
		Logger.logInfo("LiveSpeedTest", "notifyLevelFromIdleSpeedTest, level " + level + ", vBps " + vBps + ", aBps " + aBps + ", call setLiveLevelAndBps");

		synchronized (testListeners) {

			for (WeakReference<SpeedListener> wr : testListeners) {
				if(wr != null && wr.get() != null)
					BroadcastApplication.post(new NotifyProgressRunnable(this, wr, level, vBps, aBps));
			}

		}
	}

	/**
	 * Speed arrives in kBytes/s and is multiplied by 8 to get kbps. With the defaults (hdMin 800,
	 * max 1200): 200 gives 1600, so level 3 at 1200000; 100 gives 800, so level 3 at 800000; 60
	 * gives 480, so level 1 at 480000 with audio 32000; 30 gives 240, so level 0 at 240000; 15
	 * gives 120, so level -1.
	 */
	final void getLiveLevelAndBpsFromSpeed(int speed) {
		/**
		 * 这段逻辑是更新服务器得到速度后 转化成appintf 的码率
		 */
		speed = speed * 8;

		if(hdMinVideoBps < 650){
			hdMinVideoBps = 650;
		}

		// Keeps the two thresholds in order; for example, maxBps 500 with hdMin 800 becomes 900.
		if(maxBps < hdMinVideoBps){
			maxBps = hdMinVideoBps + 100;
		}

		Logger.logInfo("LiveSpeedTest", "getLiveLevelAndBpsFromSpeed, speed(kbps) " + speed + ", HdMinVideoBps(kbps) " + hdMinVideoBps
				+ ", mMaxBps(kbps) " + maxBps);
		if(speed >= maxBps) {
			level = 3;
			videoBps = maxBps*1000;
			audioBps = 48000;

			// 更新网络状态
			LiveHelper.getInstance().setNetworkState(true, "");

		}else if(speed >= hdMinVideoBps){
			level = 3;

			videoBps = speed*1000;
			if(videoBps > maxBps*1000 && maxBps > 0)
				videoBps = maxBps*1000;

			audioBps = 48000;

			// 更新网络状态
			LiveHelper.getInstance().setNetworkState(true, "");

		}else if (speed >= 600) {
			level = 1;
			videoBps = 600000;
			audioBps = 32000;

			// 更新网络状态
			LiveHelper.getInstance().setNetworkState(true, "");

		} else if (speed >= 400) {
			level = 1;
			videoBps = speed*1000;
			if(videoBps > 600000)
				videoBps = 600000;

			audioBps = 32000;

			// 更新网络状态
			LiveHelper.getInstance().setNetworkState(true, "");

		} else if (speed >= 160) {
			level = 0;
			videoBps = speed * 1000;
			if(videoBps > 400000)
				videoBps = 400000;

			audioBps = 24000;

			// 更新网络状态
			LiveHelper.getInstance().setNetworkState(true, "");

		} else {// error
			level = -1;
			videoBps = 0;
			audioBps = 0;

			LiveHelper.getInstance().setNetworkState(false, "网络异常，无法发起直播");

		}

		Logger.logInfo("LiveSpeedTest", "getLiveLevelAndBpsFromSpeed finished, level " + level + ", vbps " + videoBps + ", abps " + audioBps);

	}
}
