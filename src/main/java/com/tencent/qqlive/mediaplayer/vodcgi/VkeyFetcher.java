/*
 * Fetches playback keys for a video's sections from a remote key service, then turns them into
 * per-section clip URLs and a play-info XML document stored on the VideoInfo. Call fetch after
 * construction. It either finishes at once when the keys are already known, or it sends
 * buildRequest's signed parameters with an idx list of 1-based section numbers on the thread pool.
 * The stringCallback and errorCallback listeners parse the reply, store the keys, and either ask
 * for the next batch through requestBatch or call buildPlayInfo and post the result. The counters,
 * offsets and host flag are shared fields that these callbacks change between requests, and
 * ResultHandler hands results to the listener on the ThreadUtils looper.
 */
package com.tencent.qqlive.mediaplayer.vodcgi;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.qqlive.ck.CKeyFacade;
import com.tencent.qqlive.mediaplayer.config.HostConfig;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.PlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.http.RequestParams;
import com.tencent.qqlive.mediaplayer.http.Response;
import com.tencent.qqlive.mediaplayer.http.VolleyError;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.util2.DeviceUtils;
import com.tencent.qqlive.mediaplayer.utils.ErrorCodeUtils;
import com.tencent.qqlive.mediaplayer.util2.Logger;
import com.tencent.qqlive.mediaplayer.utils.ParseUtils;
import com.tencent.qqlive.mediaplayer.utils.PlayUtil;
import com.tencent.qqlive.mediaplayer.util2.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VkeyFetcher {

	private static final String FILE_NAME = "VkeyInfoProcess.java";
	private static final String TAG = "MediaPlayerMgr";

	/**
	 * Flipped on each network-error retry, so getBaseUrl alternates between the primary and backup
	 * key URLs.
	 */
	boolean useAltHost = false;
	int requestId=0;
	/**
	 * Counts network-error retries. It is reset to 0 whenever a response body arrives.
	 */
	int retryCount=0;
	VideoInfo videoInfo;
	ResultHandler handler=null;
	int playerId = 0;
	ConcertBeforeReloadTask playParams;
	ReviewItemClickListener listener;
	/**
	 * Counts re-fetches caused by the server's clock error. Once it reaches 3, that check is
	 * skipped and the reply is parsed as a normal result.
	 */
	int timeRetryCount = 0;

	/**
	 * Delivers results on the looper thread: what 1 calls onSuccess(arg1, info), what 0 calls
	 * onFailure(arg1, arg2, info), and any other value calls onFailure with a null info. Messages
	 * are dropped while no listener is set.
	 */
	static class ResultHandler extends Handler {
		final VkeyFetcher owner;
		public ResultHandler(VkeyFetcher owner, Looper looper) {
			super(looper);
			this.owner = owner;
		}

		@Override
		public void handleMessage(Message msg) {
			if (owner.listener == null)
				return;
			switch (msg.what) {
			case 0: {
				VideoInfo videoInfo = (VideoInfo)msg.obj;
				owner.listener.onFailure(msg.arg1, msg.arg2, videoInfo);
				break;
			}
			case 1: {
				VideoInfo videoInfo = (VideoInfo)msg.obj;
				owner.listener.onSuccess(msg.arg1, videoInfo);
				break;
			}
			default:
				owner.listener.onFailure(msg.arg1, msg.arg2, null);
			}
		}
	}

	/**
	 * Null params, a null listener or an empty vid posts a failure message carrying a fresh
	 * VideoInfo with error code -10007 and arg2 30004.
	 */
	protected VkeyFetcher(int playerId, ConcertBeforeReloadTask playParams,
			ReviewItemClickListener l, VideoInfo videoInfo)
	{
		this.handler = new ResultHandler(this, ThreadUtils.getLooper());
		this.videoInfo = videoInfo;
		this.playerId = playerId;
		boolean paramsValid = (playParams != null && l != null) && (!TextUtils.isEmpty(playParams.getVid()));

		if (!paramsValid){
			VideoInfo videoInfo2 = new VideoInfo();
			videoInfo2.setErrCode(-10007);
			Message msg = new Message();
			msg.what = 0;
			msg.arg1 = playerId;
			msg.arg2 = 30004;
			msg.obj = videoInfo2;
			handler.sendMessage(msg);
		}

		this.playParams = playParams;
		this.listener = l;
		// the first section's key is already known, so it needs no request
		if ( (this.videoInfo.getSectionList() != null) &&
				!TextUtils.isEmpty(this.videoInfo.getVkey()))
		{
			// Section 1 gets keyid "1" and the video-level vkey. With offset and count both at 1,
			// the first idx list starts at section 2, and a one-section video meets fetch's
			// no-request condition.
			this.videoInfo.getSectionList().get(0).setKeyId("1");

			this.videoInfo.getSectionList().get(0).setVkey(this.videoInfo.getVkey());
			sectionOffset = 1;
			this.sectionsFetched = 1;
		}

	}

	/**
	 * VKey回调函数
	 */
	Response.Listener<String> stringCallback = new Response.Listener<String>() {

		@Override
		public void onResponse(String vkeyInfoRet) {

			Logger.log(FILE_NAME, 0, 40, TAG,
					"VKey callback canceled: "
					+ listener.isCanceled());

			Logger.log(FILE_NAME, 679, 40, TAG,
					"[getvbkey]return = "
					+ vkeyInfoRet);

			// Once the listener reports cancellation, the reply is ignored and no message is
			// posted.
			if (!listener.isCanceled()){
				retryCount = 0;

				if(vkeyInfoRet != null)
				{
					try
					{
						// While fewer than three time retries have happened, the reply is first
						// parsed only to look for the clock error.
						if(timeRetryCount < 3)
						{
							String retJson = PlayUtil.extractJson(vkeyInfoRet);

							JSONObject jsonRoot;

							int em = 0;
							int type = 0;
							String code = "";


							boolean isErrCode85 = false;

							jsonRoot = new JSONObject(retJson);
							if (jsonRoot.has("s"))
								code = jsonRoot.getString("s");

							Message msg = new Message();

							if ("o".equals(code))
							{
								isErrCode85 = false;
							}
							else
							{
								if(jsonRoot.has("em") && jsonRoot.has("type"))
								{
									em = jsonRoot.getInt("em");
									type = jsonRoot.getInt("type");
									// error 85 / type -3: the local time is off, resync with the server's
									if(em == 85 && type == -3)
									{
										if(jsonRoot.has("rand"))
											MediaPlayerConfig.ServerTimeInfo.rand = jsonRoot.getString("rand");
										if(jsonRoot.has("svrtime"))
										{
											MediaPlayerConfig.ServerTimeInfo.serverTime = jsonRoot.getLong("svrtime");
											MediaPlayerConfig.ServerTimeInfo.elapsedBase = SystemClock.elapsedRealtime();
										}

										isErrCode85 = true;
									}
								}
							}

							if(isErrCode85)
							{
								// The same batch is re-requested with the corrected time. The
								// return comes before sectionOffset advances, so the idx list does
								// not change.
								timeRetryCount++;
								Logger.log(FILE_NAME, 679, 20, TAG,
										"[getvbkey] isErrCode85 time is wrong, retry :" + timeRetryCount);
								fetch();
								return;
							}
						}

						timeRetryCount = 0;

						// Advances sectionOffset to the last section of the batch just requested,
						// using fetch's formula. Example with 10 sections and batch size 4: offset
						// 1 becomes 5 (6 > 1), then 9 (6 > 5), then 10 (6 > 9 is false).
						sectionOffset = (videoInfo.getSectionList().size() - PlayerConfig.java_cgi_fenpian_size > sectionOffset) ? (sectionOffset + PlayerConfig.java_cgi_fenpian_size):videoInfo.getSectionList().size();

						vkeyInfoRet = PlayUtil.extractJson(vkeyInfoRet);

						JSONObject jsonRoot;

						String code = "";
						JSONArray jsonArray_ci = null;

						jsonRoot = new JSONObject(vkeyInfoRet);
						if (jsonRoot.has("s"))
							code = jsonRoot.getString("s");

						Message msg = new Message();

						if ("o".equals(code))
						{
							// Keys come from vl.vi[0].cl.ci. If any object or array on that path
							// is missing, org.json throws, and the catch below reports failure
							// 40000.
							if(jsonRoot.getJSONObject("vl").getJSONArray("vi")!=null)
								jsonArray_ci = jsonRoot.getJSONObject("vl").getJSONArray("vi").getJSONObject(0).getJSONObject("cl").getJSONArray("ci");
							if (jsonArray_ci != null) {

								for (int i = 0; i < jsonArray_ci.length(); i++) {

									// Each entry's idx is 1-based, so idx 3 updates list element
									// 2.
									if(jsonArray_ci.getJSONObject(i).has("idx"))
										videoInfo.getSectionList().get(jsonArray_ci.getJSONObject(i).getInt("idx") - 1).setIndex(jsonArray_ci.getJSONObject(i).getInt("idx"));

									if (jsonArray_ci.getJSONObject(i).has("key"))
										videoInfo.getSectionList()
												.get(jsonArray_ci.getJSONObject(i).getInt("idx") - 1).setVkey(jsonArray_ci.getJSONObject(i).getString("key"));
									// Counts every ci entry, whether or not it carried a key, and
									// the total is compared with the section count below.
									sectionsFetched++;
								}

							}

							// keys are fetched in batches; request the next one until all sections have a key
							if (sectionsFetched != videoInfo.getSectionList().size() && videoInfo.getDownloadType() == 2)
							{
								requestBatch();
								return;
							}

							// false builds URLs and XML for every section, not just the first.
							buildPlayInfo(false);
							msg.arg1 = playerId;
							msg.obj = videoInfo;
							msg.what = 1;
						}
						else
						{
							// Failure replies copy em as the error code, plus any msg, exinfo and
							// exmsg, and report with arg2 10006.
							videoInfo.setErrCode(jsonRoot.getInt("em"));
							if(jsonRoot.has("msg"))
								videoInfo.setErrMsg(jsonRoot.optString("msg"));

							if(jsonRoot.has("exinfo"))
								videoInfo.setExInfo(jsonRoot.optString("exinfo"));

							if(jsonRoot.has("exmsg"))
								videoInfo.setExMsg(jsonRoot.optString("exmsg"));

							msg.arg1 = playerId;
							msg.obj = videoInfo;
							msg.what = 0;
							msg.arg2 = 10006;
						}
						if (videoInfo.getDownloadType() == 8 && videoInfo.getSubType() != 0) {

						}
						else{
							handler.sendMessage(msg);
						}
					}
					catch (Exception e)
					{
						// Any exception while parsing or building reports a fresh VideoInfo whose
						// error code comes from ErrorCodeUtils, with arg2 40000.
						Message msg = new Message();
						VideoInfo videoInfo2 = new VideoInfo();
						videoInfo2.setErrCode(ErrorCodeUtils.getErrorCode(e));
						msg.what = 0;
						msg.arg1 = playerId;
						msg.arg2 = 40000;
						msg.obj = videoInfo2;
						handler.sendMessage(msg);
					}
				}
			}
		}
	};

	/**
	 * VKey回调函数
	 */
	Response.ErrorListener errorCallback = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			Logger.log(FILE_NAME, 0, 40, TAG,
					"VKey callback canceled: "
					+ listener.isCanceled());

			if (!listener.isCanceled()){
				Logger.log(FILE_NAME, 679, 20, TAG,
						"[getvkey]return = throwable"
						+ (error != null ? error.toString(): ""));

				//调用完所有请求，最后还是没有得到正确结果，需要给用户最后一次错误
				if (retryCount <= 2){
					// With retryCount at 0, 1 and 2 a retry is allowed each time, switching host
					// first. So after the first request, up to three retries go out backup,
					// primary, backup. The fourth consecutive error is reported with arg2 10001.
					useAltHost = !useAltHost;
					Logger.log(FILE_NAME, 0, 20, TAG,
							" change host, retry");
					++retryCount;
					fetch();
				}
				else{
					int eCode = ErrorCodeUtils.getErrorCode(error);
					String errMsg = error != null ? error.toString() : "";
					VideoInfo videoInfo = new VideoInfo();
					videoInfo.setErrCode(eCode);
					videoInfo.setErrMsg(errMsg);
					Message msg = new Message();
					msg.obj = videoInfo;
					msg.what = 0;
					msg.arg1 = playerId;
					msg.arg2 = 10001;
					handler.sendMessage(msg);
				}
			}


		}
	};



	/**
	 * Finishes without a request when the single section already has its key from the constructor,
	 * or when download type is 8 with a positive subtype. In those cases buildPlayInfo(true)
	 * builds only section 1. Otherwise it requests the next batch of keys.
	 */
	protected void fetch()
	{
		if ((videoInfo.getSectionList().size() == 1 && sectionsFetched == 1 && sectionOffset == 1) ||
				(videoInfo.getDownloadType() == 8 && videoInfo.getSubType() > 0))

		{
			Message msg = handler.obtainMessage();
			buildPlayInfo(true);
			msg.arg1 = playerId;
			msg.obj = videoInfo;
			msg.what = 1;
			handler.sendMessage(msg);
		}
		else{
			final String baseUrl = getBaseUrl();
			final RequestParams request = buildRequest();
			int fenPian_index = sectionOffset + 1;
			// Example: offset 1, batch size 4 and 10 sections give idx "2|3|4|5". Download type 8
			// always requests "1".
			int fenPian_last = (videoInfo.getSectionList().size() - PlayerConfig.java_cgi_fenpian_size > sectionOffset) ? (sectionOffset + PlayerConfig.java_cgi_fenpian_size):videoInfo.getSectionList().size();
			if (videoInfo.getDownloadType() == 8) {
				fenPian_index = 1;
				fenPian_last = 1;
			}

			String idx = String.format("%d", fenPian_index);
			for (int i = fenPian_index + 1; i <= fenPian_last; i++)
				idx = idx + String.format("|%d", i);
			request.put("idx", idx);

			Logger.log(FILE_NAME, 522, 40, TAG,
					"[getvbkey] getRequestUrl = " + baseUrl);
			Logger.log(FILE_NAME, 522, 40, TAG,
					"[getvbkey] getQueryParams = " + request.toString());
			try {
				// Building the headers and sending run on the thread pool, and exceptions there
				// are only logged. Replies come back through stringCallback and errorCallback.
				ThreadUtils.threadPool.execute(new Runnable() {

					@Override
					public void run() {
						try {
							Map<String, String> header = new HashMap<String, String>();
							header.put("User-Agent", "qqlive");

							if(playParams == null || TextUtils.isEmpty(playParams.getCookie())){
								Logger.log(FILE_NAME, 0, 40, TAG,
										"cookie is empty");
							}
							else
							{
								Logger.log(FILE_NAME, 0, 40, TAG,
										"cookie = " + playParams.getCookie());
								// A Cookie header is added only when playParams has a non-empty
								// cookie.
								header.put("Cookie", playParams.getCookie());
							}
							PlayUtil.sendRequest(baseUrl, request, header,
									stringCallback, errorCallback);
						} catch (Exception e) {
							Logger.logException(TAG, e);
						}

					}

				});

			} catch (Throwable e) {
				Logger.logException(TAG, e);
			}
		}
	}


	/**
	 * Starts from the caller's extra params, adds the video, format, platform, device and version
	 * fields, then signs the request with a cKey built from the current time, vid, platform,
	 * version and the server-supplied rand.
	 */
	protected RequestParams buildRequest() {
		RequestParams request= new RequestParams(
				playParams.getExtraParams());
		request.put("vid", playParams.getVid());
		request.put("vt", playParams.getVt());
		request.put("otype", "json");
		request.put("platform", PlayerStrategy.getAppId());
		request.put("newplatform", PlayerStrategy.getAppId());
		String thirdAppVer = DeviceUtils.getAppVersionName(TencentVideo.getApplicationContext());
		request.put("thirdAppVer", thirdAppVer);
		request.put("sdtfrom", PlayerStrategy.getUserId());
		request.put("format", playParams.getFormat());
		request.put("charge", (playParams.isCharge() ? 1 : 0));
		request.put("guid", TencentVideo.getStaGuid());
		request.put("uin", playParams.getUin());
		request.put("randnum", String.valueOf(Math.random()));
		request.put("guid", TencentVideo.getStaGuid());
		request.put("logo", "1");
		// encryptVer is "4.1" when encrypt_ver is 65, and "5.1" otherwise.
		String byVer = 65 == MediaPlayerConfig.PlayerConfig.encrypt_ver ? "4.1" : "5.1";
		request.put("appVer", PlayerStrategy.getVersionName());
		request.put("encryptVer", byVer);

		long time;
		int ckeyVer = MediaPlayerConfig.PlayerConfig.encrypt_ver;
		// use the server-synced time when known, else the local clock (seconds)
		if (MediaPlayerConfig.ServerTimeInfo.serverTime <= 0) {
			time = System.currentTimeMillis() / 1000;
		}
		else {
			long module_time = MediaPlayerConfig.ServerTimeInfo.serverTime;
			long module_elapsed_time = MediaPlayerConfig.ServerTimeInfo.elapsedBase;
			long current_time = SystemClock.elapsedRealtime();

			// Example: serverTime 1000 with 30500 ms of elapsed realtime since the base gives 1000
			// + 30 = 1030. Elapsed realtime is not moved by wall-clock changes.
			time = module_time + ((current_time - module_elapsed_time) / 1000);
		}


		int platform = ParseUtils.parseInt(PlayerStrategy.getAppId(), 0);

		ConcertBeforeReloadTask p = playParams;
		Map<String, String> param = p.getExtraParams();
		int[] ckeyParam = new int[3];
		// Only when both "toushe" and "from_platform" are present, the first slot is 16 and
		// from_platform is parsed as an int, falling back to the app's platform id if it does not
		// parse. Otherwise the key type comes from params and the second slot is 0.
		if (param != null && param.containsKey("toushe") &&
			param.containsKey("from_platform")) {
			String from_platform = param.get("from_platform");
			Logger.log(FILE_NAME, 525, 40, TAG, "toushe, from_platform =" + from_platform);
			ckeyParam[0] = 16;
			ckeyParam[1] = ParseUtils.parseInt(from_platform, platform);
		} else {
			ckeyParam[0] = p.getCkeyType();
			ckeyParam[1] = 0;
		}
		// The third slot is the OTT flag, and all three slots are passed with their count.
		ckeyParam[2] = TencentVideo.getOttFlag();

		String ckey = CKeyFacade.getCKey(ckeyVer, time, p.getVid(), platform,
					PlayerStrategy.getVersionName(),
					MediaPlayerConfig.ServerTimeInfo.rand, "fceg",
					ckeyParam, ckeyParam.length);

		Logger.log(FILE_NAME, 522, 40, TAG,
			 "GenCkey version = " + PlayerStrategy.getVersionName() + " time= " + time + " vid = " + p.getVid() + " ckeyver = " + ckeyVer
			 + " platform= " + PlayerStrategy.getAppId() + " ottflag = " + TencentVideo.getOttFlag()
			 + " requestUrlTargetType = -1");
		request.put("cKey", ckey);
		return request;
	}

	protected String getBaseUrl()
	{
		return useAltHost ? HostConfig.VKEY_URL_BAK : HostConfig.VKEY_URL;
	}


	/**
	 * Sections up to this 1-based number have had their batch requested. fetch and requestBatch
	 * request from sectionOffset + 1 onward.
	 */
	int sectionOffset = 0;
	/**
	 * Sections counted as received: ci entries plus the one preset by the constructor. It is
	 * compared with the section count to decide whether another batch is needed.
	 */
	int sectionsFetched = 0;

	/**
	 * Does the same request as fetch's network branch but without the no-request shortcut.
	 * stringCallback calls it to continue with the next batch while sections are still missing
	 * keys.
	 */
	final void requestBatch()
	{
		final String baseUrl = getBaseUrl();
		final RequestParams request = buildRequest();
		int fenPian_index = sectionOffset + 1;
		int fenPian_last = (videoInfo.getSectionList().size() - PlayerConfig.java_cgi_fenpian_size > sectionOffset) ? (sectionOffset + PlayerConfig.java_cgi_fenpian_size):videoInfo.getSectionList().size();
		if (videoInfo.getDownloadType() == 8) {
			fenPian_index = 1;
			fenPian_last = 1;
		}

		String idx = String.format("%d", fenPian_index);
		for (int i = fenPian_index + 1; i <= fenPian_last; i++)
			idx = idx + String.format("|%d", i);
		request.put("idx", idx);

		Logger.log(FILE_NAME, 522, 40, TAG,
				"[getvbkey] getRequestUrl = " + baseUrl);
		Logger.log(FILE_NAME, 522, 40, TAG,
				"[getvbkey] getQueryParams = " + request.toString());
		try {
			ThreadUtils.threadPool.execute(new Runnable() {

				@Override
				public void run() {
					try {
						Map<String, String> header = new HashMap<String, String>();
						header.put("User-Agent", "qqlive");

						if(playParams == null || TextUtils.isEmpty(playParams.getCookie())){
							Logger.log(FILE_NAME, 0, 40, TAG,
									"cookie is empty");
						}
						else
						{
							Logger.log(FILE_NAME, 0, 40, TAG,
									"cookie = " + playParams.getCookie());
							header.put("Cookie", playParams.getCookie());
						}
						PlayUtil.sendRequest(baseUrl, request, header,
								stringCallback, errorCallback);
					} catch (Exception e) {
						Logger.logException(TAG, e);
					}

				}

			});

		} catch (Throwable e) {
			Logger.logException(TAG, e);
		}
	}

	/**
	 * With true, only section 1 is built; otherwise every section is. Each clip URL is the prefix,
	 * the file name, "?", telcom_free_code and then the vkey, platform, fmt, br, sdtfrom, guid and
	 * keyid parameters. The XML carries the same values, split into URL and URLPARAM elements.
	 */
	final void buildPlayInfo(boolean skipGeneratePlayInfoXml)
	{
		int videoInfoCount = 1;
		if (!skipGeneratePlayInfoXml) {
			videoInfoCount = videoInfo.getSectionList().size();
		}
		try {

			if (videoInfo != null) {
				String[] clipUrls = new String[videoInfoCount];
				for (int i = 0; i < videoInfoCount; i++) {
					clipUrls[i] = videoInfo.getUrlPrefix()
							+ videoInfo.getSectionList().get(i).getFileName()
							+ "?"
							+ PlayerConfig.telcom_free_code
							+ "&vkey="
							+ videoInfo.getSectionList().get(i).getVkey() + "&platform="
							+ PlayerStrategy.getAppId() + "&fmt="
							+ videoInfo.getFormatName() + "&br="
							+ videoInfo.getBitrate() + "&sdtfrom="
							+ PlayerStrategy.getUserId() + "&guid="
							+ TencentVideo.getStaGuid() + "&keyid="
							+ videoInfo.getSectionList().get(i).getKeyId();
				}
				videoInfo.setClipUrls(clipUrls);
			}
		} catch (Exception e) {
			// A failure while building URLs is only logged, and the XML below is still built.
			Logger.log(FILE_NAME, 522, 40, TAG,
					"[getvbkey] clip url parse exception! ");
		}

		StringBuffer playInfoXml = new StringBuffer();
		playInfoXml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		if (videoInfo != null) {
			playInfoXml.append("<CLIPMP4>");
			playInfoXml.append("<VERSION>2</VERSION>");
			playInfoXml.append("<CLIPSINFO>");
			for (int i = 0; i < videoInfoCount; i++) {
				playInfoXml.append("<CLIPINFO>");
				playInfoXml.append("<DURATION>");
				// Duration is multiplied by one million and truncated: 12.5 becomes 12500000.
				playInfoXml.append(String
						.valueOf((long) (videoInfo.getSectionList().get(i).getDuration() * 1000.0 * 1000.0)));
				playInfoXml.append("</DURATION>");

				playInfoXml.append("<CLIPSIZE>");
				playInfoXml.append(String.valueOf(videoInfo.getSectionList().get(i).getSize()));
				playInfoXml.append("</CLIPSIZE>");

				playInfoXml.append("<URL>");
				playInfoXml.append(videoInfo.getUrlPrefix());
				playInfoXml.append(videoInfo.getSectionList().get(i).getFileName());

				playInfoXml.append("?");
				playInfoXml.append("</URL>");

				playInfoXml.append("<URLPARAM>");
				playInfoXml.append(PlayerConfig.telcom_free_code);
				playInfoXml.append("</URLPARAM>");

				playInfoXml.append("<URLPARAM>");
				playInfoXml.append("vkey="
						+ videoInfo.getSectionList().get(i).getVkey());
				playInfoXml.append("</URLPARAM>");

				playInfoXml.append("<URLPARAM>");
				playInfoXml.append("platform="
						+ PlayerStrategy.getAppId());
				playInfoXml.append("</URLPARAM>");

				playInfoXml.append("<URLPARAM>");
				playInfoXml.append("fmt="
						+ videoInfo.getFormatName());
				playInfoXml.append("</URLPARAM>");

				playInfoXml.append("<URLPARAM>");
				playInfoXml.append("br="
						+ videoInfo.getBitrate());
				playInfoXml.append("</URLPARAM>");

				playInfoXml.append("<URLPARAM>");
				playInfoXml.append("sdtfrom="
						+ PlayerStrategy.getUserId());
				playInfoXml.append("</URLPARAM>");

				playInfoXml.append("<URLPARAM>");
				playInfoXml.append("guid="
						+ TencentVideo.getStaGuid());
				playInfoXml.append("</URLPARAM>");

				playInfoXml.append("<URLPARAM>");
				playInfoXml.append("keyid="
						+ videoInfo.getSectionList().get(i).getKeyId());
				playInfoXml.append("</URLPARAM>");

				playInfoXml.append("</CLIPINFO>");
			}
			playInfoXml.append("</CLIPSINFO>");
			playInfoXml.append("</CLIPMP4>");
		}

		if (videoInfo != null)
			videoInfo.setPlayInfoXml(playInfoXml.toString());
	}
}
