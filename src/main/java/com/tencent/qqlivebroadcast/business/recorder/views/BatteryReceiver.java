package com.tencent.qqlivebroadcast.business.recorder.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.recorder.utils.LiveHelper;

class BatteryReceiver extends BroadcastReceiver {
	final HeaderLayout layout;

	BatteryReceiver(HeaderLayout paramHeaderLayout) {
		this.layout = paramHeaderLayout;
	}

	@Override
	public void onReceive(Context paramContext, Intent paramIntent) {
		if ("android.intent.action.BATTERY_CHANGED".equals(paramIntent.getAction())) {
			int i = paramIntent.getIntExtra("level", 0);
			int j = paramIntent.getIntExtra("scale", 100);
			// Percent of scale, e.g. level 45 of scale 50 gives 90. Integer division rounds down,
			// and a scale of 0 throws ArithmeticException.
			int k = i * 100 / j;
			if (k < 10) {
				this.layout.batteryStatus.setImageResource(R.drawable.battery_10);
			} else if (k < 30) {
				this.layout.batteryStatus.setImageResource(R.drawable.battery_30);
			} else if (k < 50) {
				this.layout.batteryStatus.setImageResource(R.drawable.battery_50);
			} else if (k < 80) {
				this.layout.batteryStatus.setImageResource(R.drawable.battery_80);
			} else {
				this.layout.batteryStatus.setImageResource(R.drawable.battery_full);
			}
			this.layout.batteryText.setText(k + "%");
			// warn about a low battery only when the level has changed since the last notice
			if ((k < 5) && ((this.layout.retryCount <= 0) || ((this.layout.retryCount > 0) && (this.layout.retryCount != k))) && (LiveHelper.getInstance().canStartLive()) && (this.layout.listener != null)) {
				// 2% or lower sends event 55; 3% or 4% sends 56.
				if (k <= 2)
					this.layout.listener.onEvent(55, k, 0L, null);
				else
					this.layout.listener.onEvent(56, k, 0L, null);
			}
			// Stored on every update, so the same level isn't warned twice in a row. A stored 0
			// counts as no earlier notice, so 0% warns on every broadcast.
			this.layout.retryCount = k;
		}
	}
}
