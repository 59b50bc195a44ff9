/*
 * Pages through a video list from the server on top of PagedDataModel. loadFirstPageAsync runs a
 * VideoListRequestTask on the TaskExecutor; that task builds the shared request and calls
 * loadFirstPage. loadFirstPage sends the first page through RetryCenter with an empty page context
 * and records its id as the refresh request id. Later page requests reuse the same request object,
 * set its page context from keys the superclass keeps, and send it through ProtocolManager2. The
 * parse methods read the CommonVideoListResponse fields the superclass needs and treat a null
 * response as empty.
 */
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

public class PlayCidListModel extends PagedDataModel<VideoItemData>
{
  /**
   * Built by VideoListRequestTask before loadFirstPage runs. Every send method reads and changes
   * it, so it must be set before any page is requested.
   */
  public CommonVideoListRequest request;

  public void loadFirstPageAsync(VideoInfo video, boolean isFirstPage)
  {
    TaskExecutor.getInstance().execute(new VideoListRequestTask(this, video, isFirstPage));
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
    // Clears any context left by an earlier page so that this request asks for the first page.
    this.request.pageContext = "";
    int requestId = RetryCenter.getInstance().sendRetryRequestWithReuseSeq(this.request, 3, true, null, this);
    Logger.logDebug("PlayCidListModel", "requestId" + requestId);
    return requestId;
  }

  @Override
  protected int sendRefreshRequest()
  {
    return 0;
  }

  @Override
  protected int sendPageRequest(int direction)
  {
    // 1 pages forward with pageKey2 and -1 pages back with prevCursor. Any other value resends
    // with the context left from the last request.
    if (direction == 1)
      this.request.pageContext = this.pageKey2;
    else if (direction == -1)
      this.request.pageContext = this.prevCursor;
    int requestId = RequestIdGenerator.nextId();
    Logger.logDebug("PlayCidListModel", "requestId" + requestId);
    ProtocolManager2.getInstance().send(requestId, this.request, this);
    return requestId;
  }

  @Override
  protected int getErrCode(JceStruct response)
  {
    // A null response maps to -862, so the superclass sees an error code rather than 0.
    return response == null ? -862 : ((CommonVideoListResponse)response).errCode;
  }

  @Override
  protected String parsePageKey(JceStruct response)
  {
    return response == null ? "" : ((CommonVideoListResponse)response).pageContext;
  }

  @Override
  protected String parseCursor(JceStruct response)
  {
    return response == null ? "" : ((CommonVideoListResponse)response).previousPageContext;
  }

  @Override
  protected boolean parseHasMore(JceStruct response)
  {
    // Forward paging reads hasNextPage; parseHasMore2 below reads hasPreviousPage for backward
    // paging.
    return response == null ? false : ((CommonVideoListResponse)response).hasNextPage;
  }

  @Override
  protected boolean parseHasMore2(JceStruct response)
  {
    return response == null ? false : ((CommonVideoListResponse)response).hasPreviousPage;
  }

  @Override
  protected ArrayList<VideoItemData> parseItems(JceStruct response, boolean isFirstPage)
  {
    return response == null ? null : ((CommonVideoListResponse)response).videoList;
  }

  @Override
  protected void onDataLoaded(JceStruct response, boolean isFirstPage, int errCode)
  {
    // A null response is dropped here and never reaches the superclass.
    if (response != null)
    {
      ArrayList parsedItems = parseItems(response, isFirstPage);
      Logger.logDebug("PlayCidListModel", "isFirstPageRequest " + isFirstPage + "errorCode " + errCode + "size" + (parsedItems != null ? parsedItems.size() : -1));
      super.onDataLoaded(response, isFirstPage, errCode);
    }
  }
}
