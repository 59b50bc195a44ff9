/*
 * Bridges the notice setup screen and LiveInfoModel: screen actions become create, modify or
 * delete requests on the model, and the model answers through onResult with a result code and a
 * request name. attachView must be called with the screen before any request, because it builds
 * and registers the model that every request method uses. publishPidInfo sets the fromPidInfo flag
 * and createLiveInfoSimple clears it, and that flag decides how a successful create is shared.
 * Starting a broadcast goes through LiveHelper with a RecorderCallback, which closes the screen
 * once the start succeeds.
 */
package com.tencent.qqlivebroadcast.business.notice.presenter;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.notice.NoticeSetActivity;
import com.tencent.qqlivebroadcast.business.notice.reporter.bean.NewOrderPublishReportObj;
import com.tencent.qqlivebroadcast.business.recorder.utils.LiveHelper;
import com.tencent.qqlivebroadcast.component.log.Logger;
import com.tencent.qqlivebroadcast.component.model.LiveInfoModel;
import com.tencent.qqlivebroadcast.component.modelv2.ResultCallback;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PidInfo;
import com.tencent.qqlivebroadcast.component.protocol.bean.TopicInfo;
import com.tencent.qqlivebroadcast.component.protocol.liveCategory.SecondTypeInfo;
import com.tencent.qqlivebroadcast.component.reporter.api.ReportHub;
import com.tencent.qqlivebroadcast.push.services.PushManager;
import com.tencent.qqlivebroadcast.util.DeviceUtils;

import java.util.ArrayList;

public final class LiveInfoPresenter
  implements ResultCallback
{
  protected final String tag = "LiveInfoPresenter";
  /**
   * Package-private so RecorderCallback can read it to report back to and close the screen.
   */
  NoticeSetActivity activity;
  /**
   * True after publishPidInfo and false after createLiveInfoSimple; onResult reads it to choose
   * how a successful create is shared.
   */
  private boolean fromPidInfo;
  private LiveInfoModel liveInfoModel;
  private PidInfo pidInfo;
  private SecondTypeInfo secondTypeInfo;
  private TopicInfo topicInfo;
  
  public final void attachView(NoticeSetActivity noticeSetActivity)
  {
    this.activity = noticeSetActivity;
    // A non-null screen gets a fresh model registered for results, while null unregisters the
    // model from the previous attach, so this relies on an earlier non-null call.
    if (this.activity != null)
    {
      this.liveInfoModel = new LiveInfoModel();
      this.liveInfoModel.register(this);
      return;
    }
    this.liveInfoModel.unregister(this);
  }
  
  public final void createLiveInfo(String title, long preSetBeginTime, String address, String coverPic, String coverPicVertical, TopicInfo topic, SecondTypeInfo secondType, String pid)
  {
    // Goes through modifyLiveInfo, not createLiveInfo, with the "fans_live" type and pid
    // as the last argument.
    this.liveInfoModel.modifyLiveInfo(title, preSetBeginTime, address, coverPic, coverPicVertical, topic, secondType, "fans_live", pid);
  }
  
  public final void createLiveInfoSimple(String title, long preSetBeginTime, String address, String coverPic, String coverPicVertical, TopicInfo topic, SecondTypeInfo secondType)
  {
    // Clearing the flag sends a successful create down the toast-and-shareNotice path; the last
    // argument is 0 where publishPidInfo passes 1.
    this.fromPidInfo = false;
    this.liveInfoModel.createLiveInfo(title, preSetBeginTime, address, coverPic, coverPicVertical, topic, secondType, "fans_live", 0);
  }
  
  public final void deleteLiveInfo(String pid)
  {
    // The model takes a list of pids, so the single pid is wrapped in a one-element list.
    ArrayList<String> pids = new ArrayList<>();
    pids.add(pid);
    this.liveInfoModel.deleteLiveInfo(pids, 1, "fans_live");
  }
  
  @Override
  public final void onResult(int code, String requestName, String paramString2)
  {
    // 0 is success. Any success re-enables push before branching on the request name in
    // requestName.
    if (code == 0)
    {
      PushManager.enable();
      if ("CreateLiveInfo".equals(requestName))
      {
        // On this path the stored pidInfo receives the pid the model now holds and is shared
        // directly; if pidInfo is null nothing is shared, but the log and report below still run.
        if (this.fromPidInfo)
        {
          if (this.pidInfo != null)
          {
            this.pidInfo.pid = this.liveInfoModel.pid;
            this.activity.shareNoticeDirect(this.pidInfo.pid, this.pidInfo.sid, this.activity);
          }
        }
        else
        {
          DeviceUtils.showToastResId(R.string.add_notice_success);
          this.activity.shareNotice(this.liveInfoModel.pid, this.liveInfoModel.sid, this.activity);
        }
        Logger.log("", "CreateLiveInfo success!pid:" + this.liveInfoModel.pid, 2);
        // A create sends this event on both success and failure, carrying the result code.
        ReportHub.reportEventJson("event_new_order_publish", new NewOrderPublishReportObj(code).toJson());
        return;
      }
      if ("ModifyLiveInfo".equals(requestName))
      {
        DeviceUtils.showToastResId(R.string.modify_notice_success);
        this.activity.reportModifyOrder(code);
        this.activity.shareNotice(this.liveInfoModel.pid, this.liveInfoModel.sid, this.activity);
        return;
      }
      // A successful request with any other name falls through to the return with no feedback.
      if ("DelLiveInfo".equals(requestName))
      {
        DeviceUtils.showToastResId(R.string.delete_notice_success);
        this.activity.scheduleDelayedUpdate();
      }
      return;
    }
    Logger.log("LiveInfoPresenter", "onLiveInfoFinished:" + code, 1);
    // These two codes take priority over the request name: a create that fails with -393 shows
    // only the title-too-long toast and skips both add_notice_fail and the report event.
    if (code == -392)
    {
      DeviceUtils.showToastResId(R.string.title_inclue_dirty_fail);
      return;
    }
    if (code == -393)
    {
      DeviceUtils.showToastResId(R.string.title_too_long_fail);
      return;
    }
    if ("CreateLiveInfo".equals(requestName))
    {
      DeviceUtils.showToastResId(R.string.add_notice_fail);
      ReportHub.reportEventJson("event_new_order_publish", new NewOrderPublishReportObj(code).toJson());
      return;
    }
    if ("ModifyLiveInfo".equals(requestName))
    {
      DeviceUtils.showToastResId(R.string.modify_notice_fail);
      this.activity.reportModifyOrder(code);
      return;
    }
    if ("DelLiveInfo".equals(requestName))
    {
      DeviceUtils.showToastResId(R.string.delete_notice_fail);
      return;
    }
    // A failed StartLive gets no toast here, while any other unknown request name shows the
    // network failure toast.
    if (!"StartLive".equals(requestName))
    {
      DeviceUtils.showToastResId(R.string.network_fail);
      return;
    }
  }
  
  public final void publishPidInfo(PidInfo targetPidInfo, TopicInfo topic, SecondTypeInfo secondType, boolean createNotice)
  {
    // Stored before the request so that onResult can fill in the pid when the create succeeds.
    this.pidInfo = targetPidInfo;
    this.fromPidInfo = true;
    this.topicInfo = topic;
    this.secondTypeInfo = secondType;
    // The create branch reads the title through the stored pidInfo; the start branch runs only
    // when a screen is attached and pidInfo is non-null.
    if (createNotice) {
      // create a notice that begins one hour from now
      this.liveInfoModel.createLiveInfo(this.pidInfo.title, 3600000L + System.currentTimeMillis(), targetPidInfo.address, targetPidInfo.coverPic, targetPidInfo.coverPicVertical, this.topicInfo, this.secondTypeInfo, "fans_live", 1);
    } else if ((this.activity != null) && (targetPidInfo != null)) {
      LiveHelper.getInstance().startLive(this.activity, false, false, targetPidInfo, new RecorderCallback(this), false);
    }
  }
  
  public final void startRecording(PidInfo targetPidInfo)
  {
    // Starts a broadcast without touching the stored entry or flag, and does nothing if the screen
    // or the entry is missing.
    if ((this.activity == null) || (targetPidInfo == null)) {
      return;
    }
    LiveHelper.getInstance().startLive(this.activity, false, false, targetPidInfo, new RecorderCallback(this), false);
  }
}
