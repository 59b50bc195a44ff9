/*
 * Turns encoder events into recorder UI and state changes, dispatching on the event code only; the
 * id is just logged. Device results update LiveHelper's device state, and bitrate events retune
 * the recorder through updateBps. Network trouble switches to audio-only mode, stops the live or
 * downgrades the live mode. Several branches forward numbered events to layout.eventCallback, many
 * set layout.hadNetworkError, and toasts from failure branches are posted to layout.mainHandler.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.view.View;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.recorder.utils.LiveHelper;
import com.tencent.qqlivebroadcast.component.encoder.base.EncodeEventListener;
import com.tencent.qqlivebroadcast.component.encoder.base.NativeDataReporter;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

class RecordEncoderListener implements EncodeEventListener
{
	final RecordLayout layout;

	RecordEncoderListener(RecordLayout recordLayout)
	{
		this.layout = recordLayout;
	}

	@Override
	public void onEvent(int id, int code, String arg1, String arg2, Object obj)
	{
		Logger.logInfo("RecordLayout", "onEvent, id " + id + ", code " + code + ", arg1 " + arg1 + ", arg2 " + arg2);
		switch (code)
		{
		case 1000:
		{
			// Success clears the device error with an empty message.
			LiveHelper.getInstance().setDeviceState(true, "");
			break;
		}
		case -1001:
		{
			// Event 27 is forwarded only when bit 0 of liveMode is set (modes 1 and 3, not 2) and
			// a callback exists. The device state is updated either way.
			if ((this.layout.liveMode & 1) == 1 && null != layout.eventCallback)
			{
				this.layout.eventCallback.onEvent(27, 0, 0, null);
			}

			LiveHelper.getInstance().setDeviceState(false, layout.getContext().getString(R.string.cannot_start_live_by_camera));
			break;
		}
		case -1002:
		{
			// Same pattern as the camera case, with event 28 for the microphone.
			if ((this.layout.liveMode & 1) == 1 && null != layout.eventCallback)
			{
				this.layout.eventCallback.onEvent(28, 0, 0, null);
			}

			LiveHelper.getInstance().setDeviceState(false, layout.getContext().getString(R.string.cannot_start_live_by_microphone));
			break;
		}
		case 200000:
		{
			NativeDataReporter.reportCameraNotice("[LiveEvent] Live Error, Event ON_BITRATE_NEED_CHANGED, change to " + arg1);
			// arg1 carries the new bitrate as decimal text. A null or non-numeric arg1 makes
			// Integer.valueOf throw out of onEvent.
			final int bitrate = Integer.valueOf(arg1);
			// 通知SDK切换码率
			this.layout.camRecorderView.updateBps(this.layout.liveInfoModel, bitrate);
			this.layout.hadNetworkError = true;
			break;
		}
		case 104:
		{
			NativeDataReporter.reportCameraNotice("[LiveEvent] Live Error, Change to Audio Live, Event CaptureLiveEventChangeToAudioLive");
			// 显示提示：现在切换到音频模式
			final String msg = layout.getContext().getString(R.string.change_to_audio_live_by_network_bad);
			NetworkUtils.showToast(msg);
			// 切换到音频模式
			this.layout.onlyAudioLiveView.setVisibility(View.VISIBLE);
			this.layout.camRecorderView.setOnlyAudioMode(true);
			// Audio-only mode always uses a fixed bitrate of 100000.
			this.layout.camRecorderView.updateBps(this.layout.liveInfoModel, 100000);
			this.layout.hadNetworkError = true;
			break;
		}
		case 105:
		{
			NativeDataReporter.reportCameraNotice("[LiveEvent] Live Error, Back to Video Live, Event CaptureLiveEventChangeToNormalVideoLive");
			final String msg = layout.getContext().getString(R.string.change_to_video_live_by_network_ok);
			// 提示已经回到视频模式
			NetworkUtils.showToast(msg);
			// 回到视频模式
			this.layout.onlyAudioLiveView.setVisibility(View.GONE);
			this.layout.camRecorderView.setOnlyAudioMode(false);
			// Unlike the audio switch, the bitrate to return to comes from arg1, and
			// hadNetworkError is left unchanged.
			final int bitrateAfterBack = Integer.valueOf(arg1);
			this.layout.camRecorderView.updateBps(this.layout.liveInfoModel, bitrateAfterBack);
			break;
		}
		// Codes -105, -104 and -2000 share one path that switches the live mode to 1 with both
		// flags false.
		case -105:
		case -104:
		case -2000:
		{
			NativeDataReporter.reportCameraNotice("[LiveEvent] Live Error, Event Backup Encode Failed");
			// The toast is posted to the handler, while switchLiveMode runs immediately, so the toast
			// appears after the switch starts.
			this.layout.mainHandler.post(new LocalBackupFailToastTask(this));
			this.layout.switchLiveMode(1, false, false);
			break;
		}
		case 109:
		{
			if (null != layout.eventCallback)
			{
				// arg1 is parsed as a long and forwarded as the first value of event 63.
				layout.eventCallback.onEvent(63, Long.valueOf(arg1), 0, null);
			}
			break;
		}
		case -200:
		case -201:
		{
			/** 视频上传慢 */
			NetworkUtils.showToast(layout.getContext().getString(R.string.live_upload_slow_by_network_bad));
			this.layout.hadNetworkError = true;
			break;
		}
		case -202:
		{
			/** 视频上传失败 */
			if (this.layout.liveMode == 1)
			{
				NativeDataReporter.reportCameraNotice("[LiveEvent] Live Error, Stop Live, Event CaptureLiveEventUploadFail");
				// With no network the live is stopped. With a network still available the live
				// keeps running here and event 24 is sent instead.
				if (!NetworkUtils.isNetworkAvailable(this.layout.getContext()))
				{
					this.layout.onlyAudioLiveView.setVisibility(View.GONE);
					this.layout.mainHandler.post(new NetworkErrorToastTask(this));

					this.layout.onlyAudioLiveView.setVisibility(View.GONE);
					this.layout.stopRecordAndNotify();

				}
				else
				{
					this.layout.mainHandler.post(new UploadFailedToastTask(this));

					if (null != layout.eventCallback)
					{
						this.layout.eventCallback.onEvent(24, 0, 0, null);
					}
				}
			}
			else if (this.layout.liveMode == 3)
			{
				// Mode 3 falls back to mode 2 instead of stopping. Any other mode only gets
				// hadNetworkError set below.
				NativeDataReporter.reportCameraNotice("[LiveEvent] Live Error, Switch to Record, Event CaptureLiveEventUploadFail");
				this.layout.onlyAudioLiveView.setVisibility(View.GONE);
				this.layout.mainHandler.post(new RecordOnlyToastTask(this));

				this.layout.onlyAudioLiveView.setVisibility(View.GONE);
				// 否则就只有录像了
				this.layout.switchLiveMode(2, false, false);
			}
			this.layout.hadNetworkError = true;
			break;
		}
		default:
			break;
		}
	}
}
