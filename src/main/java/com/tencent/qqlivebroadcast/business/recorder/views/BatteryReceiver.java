/*
 * Listens for battery-change broadcasts and mirrors the charge on the header. It turns the level
 * and scale extras into a percentage, picks one of five icons by threshold and writes the percent
 * text. When live can start and a listener is set, it reports very low charge as an event.
 * lastBatteryLevel, shared with HeaderLayout, holds back repeat warnings.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.recorder.utils.LiveHelper;

class BatteryReceiver extends BroadcastReceiver {
	final HeaderLayout layout;

	BatteryReceiver(HeaderLayout headerLayout) {
		this.layout = headerLayout;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("android.intent.action.BATTERY_CHANGED".equals(intent.getAction())) {
			int level = intent.getIntExtra("level", 0);
			int scale = intent.getIntExtra("scale", 100);
			// Integer division, e.g. level 45 with scale 50 gives 4500 / 50 = 90.
			int percent = level * 100 / scale;
			// Thresholds are tested in ascending order, so 25 percent shows battery_30 and 80 or
			// more shows battery_full.
			if (percent < 10) {
				this.layout.batteryStatus.setImageResource(R.drawable.battery_10);
			} else if (percent < 30) {
				this.layout.batteryStatus.setImageResource(R.drawable.battery_30);
			} else if (percent < 50) {
				this.layout.batteryStatus.setImageResource(R.drawable.battery_50);
			} else if (percent < 80) {
				this.layout.batteryStatus.setImageResource(R.drawable.battery_80);
			} else {
				this.layout.batteryStatus.setImageResource(R.drawable.battery_full);
			}
			this.layout.batteryText.setText(percent + "%");
			// warn about a low battery only when the level has changed since the last notice
			if ((percent < 5) && ((this.layout.lastBatteryLevel <= 0) || ((this.layout.lastBatteryLevel > 0) && (this.layout.lastBatteryLevel != percent))) && (LiveHelper.getInstance().canStartLive()) && (this.layout.listener != null)) {
				// At 2 percent or less the event code is 55; at 3 or 4 percent it is 56.
				if (percent <= 2)
					this.layout.listener.onEvent(55, percent, 0L, null);
				else
					this.layout.listener.onEvent(56, percent, 0L, null);
			}
			// Stored after the check, so the next broadcast is compared with this reading and a
			// repeat of the same positive percent sends no new warning.
			this.layout.lastBatteryLevel = percent;
		}
	}
}
