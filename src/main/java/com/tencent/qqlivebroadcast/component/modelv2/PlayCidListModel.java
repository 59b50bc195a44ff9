package com.tencent.qqlivebroadcast.component.modelv2;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.util.TaskExecutor;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.component.model.pagination.PagedDataModel;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.CommonVideoListRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.CommonVideoListResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VideoItemData;
import com.tencent.qqlivebroadcast.component.reqretry.RetryCenter;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;

import java.util.ArrayList;

/**
 * Pages a video list for one VideoInfo. VideoListRequestTask builds request off the calling thread
 * before the first page is loaded.
 */
public class PlayCidListModel extends PagedDataModel<VideoItemData>
{
  public CommonVideoListRequest request;

  /**
   * request is assigned only by VideoListRequestTask, and the send methods below dereference it.
   */
  public void loadFirstPageAsync(VideoInfo paramVideoInfo, boolean paramBoolean)
  {
    TaskExecutor.getInstance().execute(new VideoListRequestTask(this, paramVideoInfo, paramBoolean));
  }

  /**
   * The first page is sent as the refresh request, so its result is handled as the first page.
   */
  public synchronized void loadFirstPage()
  {
    this.refreshRequestId = sendFirstPageRequest();
  }

  protected int sendFirstPageRequest()
  {
    // The first page always starts from an empty page context and goes through RetryCenter. Later
    // pages use a plain send.
    this.request.pageContext = "";
    int i = RetryCenter.getInstance().sendRetryRequestWithReuseSeq(this.request, 3, true, null, this);
    Logger.logDebug("PlayCidListModel", "requestId" + i);
    return i;
  }

  @Override
  protected int sendRefreshRequest()
  {
    // A refresh sends nothing and reports request id 0.
    return 0;
  }

  @Override
  protected int sendPageRequest(int paramInt)
  {
    // 1 pages forward with pageKey2 and -1 pages back with prevCursor. Any other value resends
    // with the context left from the last request.
    if (paramInt == 1)
      this.request.pageContext = this.pageKey2;
    else if (paramInt == -1)
      this.request.pageContext = this.prevCursor;
    int i = RequestIdGenerator.nextId();
    Logger.logDebug("PlayCidListModel", "requestId" + i);
    ProtocolManager2.getInstance().send(i, this.request, this);
    return i;
  }

  @Override
  protected int getErrCode(JceStruct paramJceStruct)
  {
    // A null response yields the fixed code -862 instead of a cast.
    return paramJceStruct == null ? -862 : ((CommonVideoListResponse)paramJceStruct).errCode;
  }

  @Override
  protected String parsePageKey(JceStruct paramJceStruct)
  {
    return paramJceStruct == null ? "" : ((CommonVideoListResponse)paramJceStruct).pageContext;
  }

  @Override
  protected String parseCursor(JceStruct paramJceStruct)
  {
    return paramJceStruct == null ? "" : ((CommonVideoListResponse)paramJceStruct).previousPageContext;
  }

  @Override
  protected boolean parseHasMore(JceStruct paramJceStruct)
  {
    return paramJceStruct == null ? false : ((CommonVideoListResponse)paramJceStruct).hasNextPage;
  }

  @Override
  protected boolean parseHasMore2(JceStruct paramJceStruct)
  {
    return paramJceStruct == null ? false : ((CommonVideoListResponse)paramJceStruct).hasPreviousPage;
  }

  @Override
  protected ArrayList<VideoItemData> parseItems(JceStruct paramJceStruct, boolean paramBoolean)
  {
    return paramJceStruct == null ? null : ((CommonVideoListResponse)paramJceStruct).videoList;
  }

  @Override
  protected void onDataLoaded(JceStruct paramJceStruct, boolean paramBoolean, int paramInt)
  {
    // Null responses stop here, so super.onDataLoaded never receives them.
    if (paramJceStruct != null)
    {
      ArrayList localArrayList = parseItems(paramJceStruct, paramBoolean);
      Logger.logDebug("PlayCidListModel", "isFirstPageRequest " + paramBoolean + "errorCode " + paramInt + "size" + (localArrayList != null ? localArrayList.size() : -1));
      super.onDataLoaded(paramJceStruct, paramBoolean, paramInt);
    }
  }
}
