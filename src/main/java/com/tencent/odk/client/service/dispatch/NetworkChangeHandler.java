/*
 * Keeps the manager's traffic baselines and totals in step with connectivity changes, and under
 * the instant report strategy flushes pending records on each change except one to state 3. State
 * 2 is paired with the mobile counters and state 1 with the Wi-Fi counters. Entering a state
 * records a baseline, and on KITKAT and older, leaving it adds the traffic since that baseline to
 * the total. On newer versions the baseline is only set while still 0, and totals are folded in by
 * StatManager's getMobileFlow and getWifiFlow instead.
 */
package com.tencent.odk.client.service.dispatch;

import android.os.Build;

import com.tencent.odk.OdkConfig;
import com.tencent.odk.client.repository.vo.ReportStrategy;
import com.tencent.odk.client.store.ReportScheduler;
import com.tencent.odk.client.utils.FlowUtils;
import com.tencent.odk.client.utils.Logger;

class NetworkChangeHandler implements NetworkChangeListener {

	final StatManager statManager;

	NetworkChangeHandler(StatManager am) {
		this.statManager = am;
	}

	@Override
	// 网络切换的时候，更新流量统计开始值
	public void onNetworkChanged(int oldState, int newState) {
		if (oldState != 2
				&& newState == 2) {
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT
					|| statManager.mobileFlowStart == 0) {
				statManager.mobileFlowStart = FlowUtils.getMobileFlow(StatManager.appContext);
				Logger.debug("network change to mobile, current total flow "
						+ statManager.mobileFlowStart);
			}
		}
		// Up to KITKAT, usage since the baseline is added to the total when state 2 is left.
		if (oldState == 2
				&& newState != 2
				&& Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
			// 可以计算假如这段时间使用的app流量
			long current = FlowUtils.getMobileFlow(StatManager.appContext);
			synchronized (statManager) {
				// Example: with a baseline of 1000 and a counter of 1600 on leaving, 600 is added.
				// The lock is the same one StatManager's flow methods take.
				statManager.mobileFlowUsed += current - statManager.mobileFlowStart;
			}
			Logger.debug("network changed update app use mobile flow is "
					+ statManager.mobileFlowUsed);

		}
		if (oldState != 1
				&& newState == 1) {
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT
					|| statManager.wifiFlowStart == 0) {
				statManager.wifiFlowStart = FlowUtils.getWifiFlow(StatManager.appContext);
				Logger.debug("network change to wifi, current total flow "
						+ statManager.wifiFlowStart);
			}
		}
		if (oldState == 1
				&& newState != 1
				&& Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
			long current = FlowUtils.getWifiFlow(StatManager.appContext);
			synchronized (statManager) {
				statManager.wifiFlowUsed += current - statManager.wifiFlowStart;
			}
			Logger.debug("network changed update app use wifi flow is "
					+ statManager.wifiFlowUsed);
		}
		if (OdkConfig.getReportStrategy(StatManager.appContext) == ReportStrategy.INSTANT) {
			// 立即发送策略下，每次网络切换时发送一次
			if (newState != 3) {
				ReportScheduler.getInstance(StatManager.appContext).sendPending();
			}
		}
	}

}
