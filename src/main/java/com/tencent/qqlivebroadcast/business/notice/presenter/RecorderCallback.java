package com.tencent.qqlivebroadcast.business.notice.presenter;

import com.tencent.qqlivebroadcast.business.recorder.reporter.StartLiveEntrance;
import com.tencent.qqlivebroadcast.business.recorder.reporter.StartLiveTiming;
import com.tencent.qqlivebroadcast.business.recorder.reporter.StartLiveType;
import com.tencent.qqlivebroadcast.business.recorder.reporter.bean.StartLiveReportObj;
import com.tencent.qqlivebroadcast.business.recorder.utils.SpeedTestCallback;
import com.tencent.qqlivebroadcast.component.reporter.api.ReportHub;
import com.tencent.qqlivebroadcast.util.DeviceUtils;

/**
 * Live-start callback bound to one presenter. On start it reports a real-time start from the main
 * activity and closes the notice screen.
 */
final class RecorderCallback
  implements SpeedTestCallback
{
  final LiveInfoPresenter presenter;
  
  RecorderCallback(LiveInfoPresenter paramLiveInfoPresenter)
  {
    this.presenter = paramLiveInfoPresenter;
  }
  
  @Override
  public final void onFailed(int code, String paramString)
  {
    // The failure text from the live helper is shown as is, and the screen stays open.
    DeviceUtils.showToast(paramString);
  }
  
  @Override
  public final void onSuccess()
  {
    StartLiveType localStartLiveType = StartLiveType.TYPE_REAL_TIME;
    StartLiveEntrance localStartLiveEntrance = StartLiveEntrance.MAIN_ACTIVITY;
    StartLiveTiming localStartLiveTiming = StartLiveTiming.IN_TIME;
    ReportHub.reportEventJson("event_start_live", new StartLiveReportObj(localStartLiveType.ordinal(), localStartLiveEntrance.ordinal(), localStartLiveTiming.ordinal()).toJson());
    // Rotation is restored before finish(). This needs presenter.activity to be non-null, which
    // both callers check before starting.
    this.presenter.activity.restoreAutoRotate();
    this.presenter.activity.finish();
  }
}
