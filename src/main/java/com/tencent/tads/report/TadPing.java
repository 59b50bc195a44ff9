/*
 * Static entry points that turn ad events (PV, exposure, click, play, dislike, mind, MMA and
 * exceptions) into PingEvents or report records and post them as Messages to the single shared
 * PingHandler. Ping events go as what 2, fill, net and landing records as 6, 7 and 8, exception
 * JSON as 9, and start, stop and dp3Once send 1, -1 and 5. Orders and empty items carry isPv and
 * isExposured flags that these methods set after sending, so pingExposure and pingEmpty send each
 * kind at most once per item. pingMind sets the same isExposured flag, so a mind ping and an
 * exposure ping exclude each other.
 */
package com.tencent.tads.report;

import android.text.TextUtils;

import com.tencent.ads.mma.api.Countly;
import com.tencent.ads.service.AdConfig;
import com.tencent.ads.service.AppAdConfig;
import com.tencent.ads.utility.SLog;
import com.tencent.tads.cache.TadStat;
import com.tencent.tads.data.TadEmptyItem;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.data.TadPojo;
import com.tencent.tads.manager.TadConfig;
import com.tencent.tads.manager.TadManager;
import com.tencent.tads.utils.TadUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TadPing {
	private static final String TAG = "TadPing";
	private static final PingHandler HANDLER = PingHandler.get();

	public static void start() {
		HANDLER.sendEmptyMessage(1);
	}

	public static void stop() {
		HANDLER.sendEmptyMessage(-1);
	}

	public static void dp3Once() {
		HANDLER.sendEmptyMessage(5);
	}

	/**
	 * isPv is set only when a PingEvent could be built; a null event leaves the order untouched,
	 * and a later call can retry. With pvType 1 the play round, MMA pings and show time are
	 * handled here instead of at exposure.
	 */
	public static void pingPvForFocus(TadOrder tadOrder) {
		PingEvent pingEvent = PingEvent.fromOrderExp(tadOrder, false);
		if (pingEvent != null) {
			SLog.d(TAG, "ping order PV:" + tadOrder);
			recordDp3FillItem(tadOrder, 998);

			tadOrder.isPv = true;
			boolean sendMma = (tadOrder.pvType == 1);
			if (sendMma) {
				pingEvent.oid = tadOrder.oid;
			}
			HANDLER.obtainMessage(2, pingEvent).sendToTarget();

			if (sendMma) {
				TadManager.addPlayRound(tadOrder.loid, tadOrder.channel);
				pingMMA(tadOrder.mmaExpApiList, tadOrder.mmaExpSdkList);
				TadStat.getInstance().setAdShowTimes(tadOrder.oid);
			}
		}
	}

	/**
	 * An empty item always adds a play round here, since it has no pvType check.
	 */
	public static void pingPvForFocus(TadEmptyItem tadEmptyItem) {
		PingEvent pingEvent = PingEvent.fromEmptyExp(tadEmptyItem, false);
		if (pingEvent != null) {
			SLog.d(TAG, "ping empty PV:" + tadEmptyItem);
			recordDp3FillItem(tadEmptyItem, 998);

			tadEmptyItem.isPv = true;
			TadManager.addPlayRound(tadEmptyItem.loid, tadEmptyItem.channel);
			HANDLER.obtainMessage(2, pingEvent).sendToTarget();
		}
	}

	public static void pingExposure(TadOrder tadOrder, boolean isExposure) {
		if (tadOrder == null) {
			return;
		}

		// These two returns make repeated calls no-ops once the matching flag is set.
		if ((isExposure == true) && (tadOrder.isExposured == true)) {
			return;
		}

		if ((isExposure == false) && (tadOrder.isPv == true)) {
			return;
		}

		// For loid 4 the PV sends a real ping through pingPvForFocus; for other loids the PV
		// branch below only records a fill item and sets isPv, with no network ping.
		if ((tadOrder.loid == 4) && (isExposure == false) && (tadOrder.isPv == false)) {
			pingPvForFocus(tadOrder);
		} else {
			if (isExposure) {
				SLog.d(TAG, "ping order EXP:" + tadOrder);
				PingEvent pingEvent = PingEvent.fromOrderExp(tadOrder, isExposure);
				if (pingEvent != null) {
					recordDp3FillItem(tadOrder, 999);

					tadOrder.isExposured = true;
					pingEvent.oid = tadOrder.oid;
					HANDLER.obtainMessage(2, pingEvent).sendToTarget();

					// This runs for any loid other than 4, and for loid 4 only when pvType is 0.
					// This is the complement of pingPvForFocus, which does this work at PV time
					// when pvType is 1, so it happens once per order.
					if (((tadOrder.pvType == 0) && (tadOrder.loid == 4)) || (tadOrder.loid != 4)) {
						if (tadOrder.loid == 4) {
							TadManager.addPlayRound(tadOrder.loid, tadOrder.channel);
						}
						pingMMA(tadOrder.mmaExpApiList, tadOrder.mmaExpSdkList);

						TadStat.getInstance().setAdShowTimes(tadOrder.oid);
					}

				}
			} else {
				SLog.d(TAG, "ping order PV:" + tadOrder);
				recordDp3FillItem(tadOrder, 998);

				tadOrder.isPv = true;
			}
		}
	}

	public static void pingClick(TadOrder tadOrder) {
		if (tadOrder == null) {
			return;
		}

		PingEvent pingEvent = PingEvent.fromOrderClk(tadOrder);
		if (pingEvent != null) {
			HANDLER.obtainMessage(2, pingEvent).sendToTarget();

			pingMMA(tadOrder.mmaClkApiList, tadOrder.mmaClkSdkList);
		}
	}

	public static void doPing(String url) {
		if (TadUtil.isHttpUrl(url)) {
			PingEvent pingEvent = new PingEvent(url);
			HANDLER.obtainMessage(2, pingEvent).sendToTarget();
		}
	}

	public static void pingMind(TadOrder tadOrder, String url) {
		// Shares isExposured with pingExposure: after a successful mind ping, exposure pings for
		// this order are skipped, and vice versa.
		if ((tadOrder == null) || (tadOrder.isExposured == true)) {
			return;
		}

		PingEvent pingEvent = PingEvent.fromOrderMindClk(tadOrder, url);
		if (pingEvent != null) {
			tadOrder.isExposured = true;
			HANDLER.obtainMessage(2, pingEvent).sendToTarget();
		}
	}

	public static void pingEmpty(TadEmptyItem tadEmptyItem, boolean isExposure) {
		if (tadEmptyItem == null) {
			return;
		}

		if ((isExposure == true) && (tadEmptyItem.isExposured == true)) {
			return;
		}

		if ((isExposure == false) && (tadEmptyItem.isPv == true)) {
			return;
		}

		if ((tadEmptyItem.loid == 4) && (isExposure == false) && (tadEmptyItem.isPv == false)) {
			pingPvForFocus(tadEmptyItem);
		} else {
			if (isExposure) {
				SLog.d(TAG, "ping empty EXP:" + tadEmptyItem);
				PingEvent pingEvent = PingEvent.fromEmptyExp(tadEmptyItem, isExposure);
				if (pingEvent != null) {
					recordDp3FillItem(tadEmptyItem, 999);

					tadEmptyItem.isExposured = true;
					HANDLER.obtainMessage(2, pingEvent).sendToTarget();
				}
			} else {
				SLog.d(TAG, "ping empty PV:" + tadEmptyItem);
				recordDp3FillItem(tadEmptyItem, 998);

				tadEmptyItem.isPv = true;
			}
		}
	}

	private static void pingMMA(ArrayList<String> mmaApis, ArrayList<String> mmaSdks) {
		if (!TadUtil.isEmpty(mmaApis)) {
			for (String url : mmaApis) {
				PingEvent pingEvent = new PingEvent(url);
				HANDLER.obtainMessage(2, pingEvent).sendToTarget();
			}
		}

		// SDK URLs are sent only when both configs enable it; API URLs above are sent regardless.
		boolean useOpenSdk = AdConfig.getInstance().isUseMma() && AppAdConfig.getInstance().isUseMma();
		if (useOpenSdk) {
			if (!TadUtil.isEmpty(mmaSdks)) {
				for (String url : mmaSdks) {
					// The SDK is initialised again before each URL, and each URL is rewritten by
					// getReportUrl before it is pinged.
					Countly.sharedInstance().init(TadUtil.CONTEXT, AdConfig.getInstance().getMmaConfig());
					String reportUrl = Countly.sharedInstance().getReportUrl(url);
					PingEvent pingEvent = new PingEvent(reportUrl);
					HANDLER.obtainMessage(2, pingEvent).sendToTarget();
				}
			}
		}

	}

	public static void doMMAPing(boolean isUseOpenSdk, String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}

		if (!TadUtil.isHttpUrl(url)) {
			return;
		}

		// With isUseOpenSdk set but MMA disabled in either config, nothing is sent.
		if (isUseOpenSdk) {
			boolean useMma = AdConfig.getInstance().isUseMma() && AppAdConfig.getInstance().isUseMma();
			if (useMma) {
				Countly.sharedInstance().init(TadUtil.CONTEXT, AdConfig.getInstance().getMmaConfig());
				String reportUrl = Countly.sharedInstance().getReportUrl(url);
				PingEvent pingEvent = new PingEvent(reportUrl);
				HANDLER.obtainMessage(2, pingEvent).sendToTarget();
			}
		} else {
			PingEvent pingEvent = new PingEvent(url);
			HANDLER.obtainMessage(2, pingEvent).sendToTarget();
		}
	}

	public static void doDislikePing(TadOrder tadOrder) {
		if (tadOrder == null) {
			return;
		}

		SLog.d(TAG, "doDislikePing-->" + tadOrder.cid);
		// The cid is marked disliked even when no dislike URL is configured.
		TadManager.dislikeCid(tadOrder.cid);

		String url = AdConfig.getInstance().getDislikeUrl();
		if (TextUtils.isEmpty(url)) {
			return;
		}

		// Ensures the parameters are appended after a separator. For example, a base ending in
		// "?a=1" becomes "?a=1&oid=<oid>&cid=<cid>".
		if (!url.endsWith("&")) {
			url += "&";
		}
		url += "oid=" + tadOrder.oid;
		url += "&cid=" + tadOrder.cid;

		PingEvent dislikePingEvent = new PingEvent(TadUtil.createUrl(url));
		HANDLER.obtainMessage(2, dislikePingEvent).sendToTarget();
	}

	public static void doPlayPing(TadOrder tadOrder, boolean isEnd) {
		if (tadOrder == null) {
			return;
		}

		String url;
		if (isEnd) {
			url = TadConfig.getInstance().getPlayStreamCompleteUrl();
			// The fill item is recorded even when the URL is invalid or the order's loid is 4,
			// where no ping is sent.
			recordDp3FillItem(tadOrder, 942);
		} else {
			url = TadConfig.getInstance().getPlayStreamStartUrl();
			recordDp3FillItem(tadOrder, 941);
		}
		if (TadUtil.isHttpUrl(url)) {
			url += "&oid=" + tadOrder.oid;
			url += "&cid=" + tadOrder.cid;
			if (tadOrder.loid != 4) {
				PingEvent pingEvent = new PingEvent(TadUtil.createUrl(url));
				HANDLER.obtainMessage(2, pingEvent).sendToTarget();
			}
		}
	}

	public static void doMindPing(TadOrder tadOrder, String extra) {
		if (tadOrder == null) {
			return;
		}

		// Unlike pingMind, this neither checks nor sets isExposured, so it can send repeatedly.
		PingEvent pingEvent = PingEvent.fromOrderMindClk(tadOrder, extra);
		if (pingEvent != null) {
			HANDLER.obtainMessage(2, pingEvent).sendToTarget();
		}
	}

	public static void recordDp3FillItem(TadPojo tadPojo, int type) {
		if (tadPojo != null) {

			Dp3FillItem fillItem = new Dp3FillItem(tadPojo, type);

			HANDLER.obtainMessage(6, fillItem).sendToTarget();

		}
	}

	public static void recordDp3FillItem(Dp3FillItem fillItem) {
		if (fillItem != null) {
			HANDLER.obtainMessage(6, fillItem).sendToTarget();
		}
	}

	public static void recordDp3LandingItem(Dp3LandingItem landingItem) {
		if (landingItem != null) {
			HANDLER.obtainMessage(8, landingItem).sendToTarget();
		}
	}

	public static void recordDp3NetItem(String source, String networkStatus, long elapseTime) {
		// An empty status would be dropped by TadMonitor.reqNetItem anyway, so it is rejected here
		// before posting.
		if (TextUtils.isEmpty(networkStatus)) {
			return;
		}

		Dp3NetItem netItem = new Dp3NetItem();
		netItem.setNs(networkStatus);
		netItem.setSrc(source);
		netItem.setT(String.valueOf(elapseTime));
		HANDLER.obtainMessage(7, netItem).sendToTarget();
	}

	public static void pingException(Throwable t, String msg) {
		if ((t == null) && TextUtils.isEmpty(msg)) {
			return;
		}
		JSONObject jo = new JSONObject();
		try {
			jo.put("pf", "aphone");
			jo.put("data", TadUtil.getEncryptDataStr());
			jo.put("appname", TadUtil.getApkName());

			if (t == null) {
				jo.put("ex_msg", msg);
			} else {
				// When t is null, only msg is reported under ex_msg.
				if (t.getClass() != null) {
					jo.put("ex_name", t.getClass().getName());
				}

				String exMsg = t.getMessage() + " " + msg;
				if (!TextUtils.isEmpty(exMsg)) {
					jo.put("ex_msg", exMsg);
				}

				if (t.getCause() != null) {
					String reason = t.getCause().toString();
					jo.put("ex_reason", reason);
				}

				StackTraceElement[] elements = t.getStackTrace();
				if (elements != null && elements.length > 0) {
					JSONArray ja = new JSONArray();
					int count = 0;
					// count advances only for non-null frames, so array indices stay contiguous.
					for (StackTraceElement element : elements) {
						if (element != null) {
							ja.put(count++, element.toString());
						}
					}
					jo.put("ex_callStackSymbols", ja);
				}
			}

			HANDLER.obtainMessage(9, jo.toString()).sendToTarget();
		} catch (Throwable ex) {

		}

	}

}
