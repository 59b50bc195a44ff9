/*
 * Fetches share details for a share scene and caches them. requestShareInfo builds a
 * ShareItemDetailRequest and sends it with this model as the PushCallback, so the reply arrives in
 * onPush. onPush stores the returned ShareItem and notifies listeners. A failed reply keeps the
 * previous item, yet listeners are still told, with the error code.
 */
package com.tencent.qqlivebroadcast.component.model;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.business.share.api.ShareFacade$ShareScene;
import com.tencent.qqlivebroadcast.business.share.bean.ShareReqInfo;
import com.tencent.qqlivebroadcast.component.model.paging.NotifyingModel;
import com.tencent.qqlivebroadcast.component.protocol.PushCallback;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolSender;
import com.tencent.qqlivebroadcast.component.protocol.share.Cspp_get_shareinfoPro.ShareItem;
import com.tencent.qqlivebroadcast.component.protocol.share.Cspp_get_shareinfoPro.ShareItemDetailRequest;
import com.tencent.qqlivebroadcast.component.protocol.share.Cspp_get_shareinfoPro.ShareItemDetailResponse;

public final class ShareModel
  extends NotifyingModel
  implements PushCallback
{
  private ShareItem shareItem;
  
  public final ShareItem getShareItem()
  {
    return this.shareItem;
  }
  
  @Override
  public final void onPush(int requestId, int errorCode, JceStruct struct)
  {
    if ((struct instanceof ShareItemDetailResponse))
    {
      ShareItemDetailResponse response = (ShareItemDetailResponse)struct;
      // Both the transport errorCode and the server's errCode must be zero before the item is
      // replaced.
      if ((errorCode == 0) && (response.errCode == 0)) {
        this.shareItem = response.shareItem;
      }
    }
    // This runs for every push, even one that is not a ShareItemDetailResponse.
    notifyLoadFinish(this, errorCode, true, false);
  }
  
  public final void requestShareInfo(ShareReqInfo info)
  {
    String dataKey = null;
    // Scene 4 is sent for every ShareScene except REMIND, which sends 1.
    int scene = 4;
    // A null info sends no request, so no push arrives and listeners hear nothing.
    if (info != null)
    {
      int seq = ProtocolSender.nextSeq();
      ProtocolSender sender = ProtocolSender.getInstance();
      ShareFacade$ShareScene shareScene = info.e;
      switch (shareScene)
      {
      case REMIND: 
        scene = 1;
        break;
      default: 
        break;
      }
      ShareFacade$ShareScene keyScene = info.e;
      // dataKey stays null when info.a is empty or the scene is not listed below. E.g. ORDER_LIVE
      // with info.a "p1" gives "pid=p1&livestate=" plus the BEFORE ordinal, and START_LIVE builds
      // the same key.
      if ((info != null) && !TextUtils.isEmpty(info.a))
      {
        switch (keyScene)
        {
        case REMIND: 
          dataKey = "vid=" + info.a;
          break;
        case ORDER_LIVE: 
          dataKey = "pid=" + info.a + "&livestate=" + LiveState.BEFORE.ordinal();
          break;
        case START_LIVE: 
          dataKey = "pid=" + info.a + "&livestate=" + LiveState.BEFORE.ordinal();
          break;
        case LIVE_FINISH: 
          dataKey = "pid=" + info.a + "&livestate=" + LiveState.FINISHED.ordinal();
          break;
        default: 
          break;
        }
      }
      ShareItemDetailRequest request = new ShareItemDetailRequest();
      request.scene = scene;
      request.dataKey = dataKey;
      sender.sendRequest(seq, request, this);
    }
  }
}
