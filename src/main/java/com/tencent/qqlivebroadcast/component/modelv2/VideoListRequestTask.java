/*
 * Builds the data key for a video list request from the VideoInfo, stores a new
 * CommonVideoListRequest on the owner and starts the first page. It runs on the TaskExecutor, so
 * the owner's request field is written off the calling thread.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import android.text.TextUtils;

import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.CommonVideoListRequest;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.Random;

class VideoListRequestTask
  implements Runnable
{
  final boolean firstPage;
  final PlayCidListModel owner;
  final VideoInfo videoInfo;

  VideoListRequestTask(PlayCidListModel listModel, VideoInfo video, boolean isFirstPage)
  {
    this.owner = listModel;
    this.videoInfo = video;
    this.firstPage = isFirstPage;
  }

  @Override
  public void run()
  {
    StringBuilder dataKey = new StringBuilder();
    // A null title selects req_type 3, otherwise 1, and a non-null title is added as cid.
    if (this.videoInfo.getTitle() == null)
      dataKey.append("req_type=").append(3).append("&");
    else
      dataKey.append("req_type=").append(1).append("&");
    dataKey.append("lid=").append("").append("&");
    if (this.videoInfo.getTitle() != null)
      dataKey.append("cid=").append(this.videoInfo.getTitle()).append("&");
    // vid and history_vid are added for later pages or when the title is empty. For example, a
    // first page with title X gives "req_type=1&lid=&cid=X&session_id=...".
    if ((!this.firstPage) || (TextUtils.isEmpty(this.videoInfo.getTitle())))
    {
      dataKey.append("vid=").append(this.videoInfo.getVid()).append("&");
      dataKey.append("history_vid=").append(this.videoInfo.getVid()).append("&");
    }
    // The session id is "guid_", the current milliseconds and a random number from 0 to 99.
    String sessionId = "guid_" + System.currentTimeMillis() + "_" + new Random().nextInt(100);
    dataKey.append("session_id=").append(sessionId);
    this.owner.request = new CommonVideoListRequest();
    this.owner.request.dataKey = dataKey.toString();
    this.owner.request.type = 1;
    Logger.logDebug("PlayCidListModel", "首次请求cid列表");
    // Runs only after the request is assigned, because loadFirstPage reads it at once.
    this.owner.loadFirstPage();
  }
}
