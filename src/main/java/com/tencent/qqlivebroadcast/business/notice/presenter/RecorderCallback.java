/*
 * Receives the outcome of a broadcast start launched by LiveInfoPresenter: a failure shows the
 * message as a toast and leaves the screen open, while a success reports a start-live event and
 * closes the presenter's notice screen.
 */
package com.tencent.qqlivebroadcast.business.notice.presenter;

import com.tencent.qqlivebroadcast.business.recorder.reporter.StartLiveEntrance;
import com.tencent.qqlivebroadcast.business.recorder.reporter.StartLiveTiming;
import com.tencent.qqlivebroadcast.business.recorder.reporter.StartLiveType;
import com.tencent.qqlivebroadcast.business.recorder.reporter.bean.StartLiveReportObj;
import com.tencent.qqlivebroadcast.business.recorder.utils.SpeedTestCallback;
import com.tencent.qqlivebroadcast.component.reporter.api.ReportHub;
import com.tencent.qqlivebroadcast.util.DeviceUtils;

final class RecorderCallback
  implements SpeedTestCallback
{
  final LiveInfoPresenter presenter;
  
  RecorderCallback(LiveInfoPresenter liveInfoPresenter)
  {
    this.presenter = liveInfoPresenter;
  }
  
  @Override
  public final void onFailed(int code, String message)
  {
    DeviceUtils.showToast(message);
  }
  
  @Override
  public final void onSuccess()
  {
    // Enum ordinals are sent as the reported values, so reordering those enum constants changes
    // what is reported.
    ReportHub.reportEventJson("event_start_live", new StartLiveReportObj(StartLiveType.TYPE_REAL_TIME.ordinal(), StartLiveEntrance.MAIN_ACTIVITY.ordinal(), StartLiveTiming.IN_TIME.ordinal()).toJson());
    // The activity is read through the presenter when the callback fires, so the presenter must
    // still hold a non-null screen at that point.
    this.presenter.activity.restoreAutoRotate();
    this.presenter.activity.finish();
  }
}
