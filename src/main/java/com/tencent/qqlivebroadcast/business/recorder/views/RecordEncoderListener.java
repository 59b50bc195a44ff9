package com.tencent.qqlivebroadcast.business.recorder.views;

import android.view.View;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.recorder.utils.LiveHelper;
import com.tencent.qqlivebroadcast.component.encoder.base.EncodeEventListener;
import com.tencent.qqlivebroadcast.component.encoder.base.NativeDataReporter;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

/**
 * Reacts to encoder events by code. id is only logged.
 */
class RecordEncoderListener implements EncodeEventListener
{
	final RecordLayout layout;

	RecordEncoderListener(RecordLayout rl)
	{
		this.layout = rl;
	}

	@Override
	public void onEvent(int id, int code, String arg1, String arg2, Object obj)
	{
		Logger.logInfo("RecordLayout", "onEvent, id " + id + ", code " + code + ", arg1 " + arg1 + ", arg2 " + arg2);
		switch (code)
		{
		case 1000:
		{
			LiveHelper.getInstance().setDeviceStatus(true, "");
			break;
		}
		case -1001:
		{
			// Events 27 and 28 are sent only in live mode with a handler, but the device status is
			// recorded in every case.
			if (this.layout.isLiveMode() && null != layout.liveEventHandler)
			{
				this.layout.liveEventHandler.onEvent(27, 0, 0, null);
			}

			LiveHelper.getInstance().setDeviceStatus(false, layout.getContext().getString(R.string.cannot_start_live_by_camera));
			break;
		}
		case -1002:
		{
			if (this.layout.isLiveMode() && null != layout.liveEventHandler)
			{
				this.layout.liveEventHandler.onEvent(28, 0, 0, null);
			}

			LiveHelper.getInstance().setDeviceStatus(false, layout.getContext().getString(R.string.cannot_start_live_by_microphone));
			break;
		}
		case 200000:
		{
			NativeDataReporter.reportCameraNotice("[LiveEvent] Live Error, Event ON_BITRATE_NEED_CHANGED, change to " + arg1);
			// arg1 must be a decimal integer, otherwise Integer.valueOf throws
			// NumberFormatException. The same holds for cases 105 and 109.
			final int bitrate = Integer.valueOf(arg1);
			// 通知SDK切换码率
			this.layout.recorder.changeBitrate(this.layout.liveInfo, bitrate);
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
			this.layout.audioModeView.setVisibility(View.VISIBLE);
			this.layout.recorder.setAudioOnly(true);
			// Audio-only mode always uses a fixed 100000 bitrate.
			this.layout.recorder.changeBitrate(this.layout.liveInfo, 100000);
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
			this.layout.audioModeView.setVisibility(View.GONE);
			this.layout.recorder.setAudioOnly(false);
			final int bitrateAfterBack = Integer.valueOf(arg1);
			this.layout.recorder.changeBitrate(this.layout.liveInfo, bitrateAfterBack);
			// Returning to video does not set hadNetworkError.
			break;
		}
		case -105:
		case -104:
		case -2000:
		{
			NativeDataReporter.reportCameraNotice("[LiveEvent] Live Error, Event Backup Encode Failed");
			// The toast is posted to the handler, while finishLive runs immediately, so the toast
			// appears after finishLive starts.
			this.layout.handler.post(new LocalBackupFailToastTask(this));
			this.layout.finishLive(1, false, false);
			break;
		}
		case 109:
		{
			if (null != layout.liveEventHandler)
			{
				layout.liveEventHandler.onEvent(63, Long.valueOf(arg1), 0, null);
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
				if (this.layout.shouldStopLive())
				{
					this.layout.audioModeView.setVisibility(View.GONE);
					this.layout.handler.post(new NetworkErrorToastTask(this));

					this.layout.audioModeView.setVisibility(View.GONE);
					this.layout.finishLive(1, false, false);

				}
				else
				{
					this.layout.handler.post(new UploadFailedToastTask(this));

					if (null != layout.liveEventHandler)
					{
						// Event 24 is sent only when the live continues and a handler exists.
						this.layout.liveEventHandler.onEvent(24, 0, 0, null);
					}
				}
			}
			else if (this.layout.liveMode == 3)
			{
				NativeDataReporter.reportCameraNotice("[LiveEvent] Live Error, Switch to Record, Event CaptureLiveEventUploadFail");
				this.layout.audioModeView.setVisibility(View.GONE);
				this.layout.handler.post(new RecordOnlyToastTask(this));

				this.layout.audioModeView.setVisibility(View.GONE);
				// 否则就只有录像了
				this.layout.finishLive(2, false, false);
			}
			this.layout.hadNetworkError = true;
			break;
		}
		default:
			break;
		}
	}
}
