/*
 * Handles a pushed protocol response by keeping a positive user count in memory and in
 * preferences, then reports the outcome through notifyLoadFinish.
 */
package com.tencent.qqlivebroadcast.member.login;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.log.Logger;
import com.tencent.qqlivebroadcast.component.model.paging.NotifyingModel;
import com.tencent.qqlivebroadcast.component.protocol.PushCallback;
import com.tencent.qqlivebroadcast.component.protocol.login.StartUserInfoResponse;
import com.tencent.qqlivebroadcast.util.BoolPrefs;
import com.tencent.qqlivebroadcast.util.CommonUtils;

public final class StartUserInfoModel extends NotifyingModel
  implements PushCallback
{
  private long userNum = 0L;

  @Override
  public final void onPush(int requestId, int errorCode, JceStruct struct)
  {
    Logger.log("StartUserInfoModel", "onProtocoRequestFinish" + errorCode, 2);
    // Holding the model's lock makes each push finish its update of userNum, the stored count and
    // the notification before the next push starts.
    synchronized (this)
    {
      StartUserInfoResponse response = (StartUserInfoResponse)struct;
      if (errorCode == 0 && response != null)
      {
        // A count of 0 or less is ignored and the earlier count is kept, but the load is still
        // reported with code 0.
        if (response.lUserNum > 0L)
        {
          this.userNum = response.lUserNum;
          BoolPrefs.putLong(CommonUtils.getStartUserCountKey(), this.userNum);
        }
        notifyLoadFinish(this, 0, true, false);
      }
      else if (errorCode == 0)
        notifyLoadFinish(this, -1, true, false);
      else
        notifyLoadFinish(this, errorCode, true, false);
    }
  }
}
