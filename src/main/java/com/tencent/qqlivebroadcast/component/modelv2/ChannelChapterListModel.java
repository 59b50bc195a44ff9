/*
 * Paged model for one channel's chapter list that turns TemplateLine rows from ChannelDataResponse
 * into ItemHolders. loadData runs RefreshTask on an executor, which calls applyLoadedData
 * (optionally filling items from the disk cache and dispatching a finish) and then
 * refreshOnResume, which sends a refresh only when the interval has passed or a startup flag asks.
 * Responses return through the base class's parse hooks, where processResponse drops invalid rows
 * and already-seen group ids and, in mode 1, may insert a placeholder by increaseId. First pages
 * store refresh context, wording and the preload flag, and are cached when caching is on.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.util.CacheWriter;
import com.tencent.common.util.TaskExecutor;
import com.tencent.qqlivebroadcast.cache2.CacheFilePaths;
import com.tencent.qqlivebroadcast.component.model.pagination.PagedDataModel2;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ChannelDataRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ChannelDataResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TemplateLine;
import com.tencent.qqlivebroadcast.liveview.ONAViewTools;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.main.startup.AppStartup;
import com.tencent.qqlivebroadcast.net.net.ProtocolPackage;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;
import com.tencent.qqlivebroadcast.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelChapterListModel extends PagedDataModel2<ONAViewTools.ItemHolder> {
  /**
   * Seconds; refreshOnResume multiplies by 1000 to compare with millisecond timestamps, so the
   * default is 15 minutes.
   */
  private long refreshInterval = 15 * 60;
  /**
   * Millisecond time of the last refresh request; 0 makes the next refreshOnResume refresh at
   * once, which resetLastRequestTime relies on.
   */
  private long lastRequestTime = 0;
  private String channelId = "";
  private byte optType;
  /**
   * Used as a set (key equals value) of group ids already shown, so rows of those groups on later
   * pages are skipped.
   */
  private HashMap<String, String> seenGroupIds = new HashMap<String, String>();
  private Map<String, ArrayList<ActorInfo>> actorsByGroup = new HashMap<String, ArrayList<ActorInfo>>();
  private boolean cacheEnabled = false;
  /**
   * Cache file path built from the channel id; read by loadFromDisk and written in onDataLoaded.
   */
  private String cacheKey = null;
  public String refreshWording = "";
  /**
   * Server token sent back in refresh requests; replaced from each first-page response and from
   * the cache.
   */
  private String refreshContext = "";
  /**
   * Only the value 1 turns on increaseId tracking and placeholder insertion; any other value skips
   * both.
   */
  private int mode = 0;

  public ChannelChapterListModel(String id) {
    channelId = id;
    pendingItems = new ArrayList<ONAViewTools.ItemHolder>();
    // pendingItems is created here because loadFromDisk and loadNextPage use it.
    cacheKey = CacheFilePaths.getLiveRankListPath(id);
  }

  public void setRefreshInterval(long interval) {
    if (interval > 0) {
      // Zero or negative intervals are ignored and the previous value stays.
      this.refreshInterval = interval;
    }
  }

  public boolean isLoading() {
    return hasLoaded;
  }

  /**
   * 加载数据. 该方法先从cache中加载数据，再根据刷新间隔从网络中获取最新数据。
   */
  public void loadData() {
    // Runs off the calling thread; RefreshTask applies current or cached data first, then calls
    // refreshOnResume.
    TaskExecutor.getInstance().execute(new RefreshTask(this));
  }

  void applyLoadedData() {
    // Same lock as loadFromDisk, which is re-entered here, so the cache read and the dispatch
    // happen as one step.
    synchronized (ChannelChapterListModel.this) {
      if (cacheEnabled) {
        loadFromDisk();
      }

      // A finish is dispatched only when items exist, from cache or an earlier load; with nothing
      // to show the listener waits for the network answer. It is reported as a first page with
      // error 0.
      if (!CommonUtils.isCollectionEmpty(items)) {
        beforeApplyData();
        hasLoaded = false;
        dispatchLoadFinish(this, 0, true, hasMore);
      }
    }
  }

  /**
   * Hook run just before cached items are dispatched; FilteredChapterListModel rebuilds
   * displayItems here.
   */
  protected void beforeApplyData(){

  }

  public void loadFromDisk() {
    synchronized (ChannelChapterListModel.this) {
      // The cache is read only while the list is empty, so items already loaded are never replaced
      // by disk data.
      if (CommonUtils.isCollectionEmpty(items)) {
        ChannelDataResponse cachedResponse = new ChannelDataResponse();
        if (ProtocolPackage.readFromCache(cachedResponse,
            cacheKey) && !CommonUtils.isCollectionEmpty(cachedResponse.data)) {

          // Cache rows are processed as a later page, so seenGroupIds is not cleared,
          // updateIncreaseState does not run and rows of groups already seen are skipped.
          ArrayList<ONAViewTools.ItemHolder> uiData = this.processResponse(cachedResponse.data,
              seenGroupIds,
              false);
          items.clear();
          pendingItems.clear();
          items.addAll(uiData);
          pageKey2 = cachedResponse.pageContext;
          refreshContext = cachedResponse.refreshContext;
          hasMore = cachedResponse.hasNextPage;
        }
      }
    }
  }

  public void setCacheEnabled(boolean value) {
    cacheEnabled = value;
  }

  /**
   * 当返回当前页面时，以改方法进行数据的刷新
   * 
   * @return 刷新请求的id，未刷新返回-1
   */
  public int refreshOnResume() {
    // Example: with the default 900 s interval and the last request 10 minutes ago, 600000 <
    // 900000 ms, so no refresh happens unless AppStartup asks for one, and -1 is returned.
    int requestId = -1;
    Logger.logDebug("Channel-ONAChapterListModel", "mChannelId= "
        + channelId
        + " refreshDataOnResume");
    if ((System.currentTimeMillis() - lastRequestTime) >= (refreshInterval * 1000)) {
      requestId = refreshFromNetwork();
    }
    else if (AppStartup.isChannelNeedRefresh()) {
      requestId = refreshFromNetwork();
      // The global flag is cleared only after a refresh was sent for it, so later checks read
      // false.
      AppStartup.setChannelNeedRefresh(false);
    }
    return requestId;
  }

  public long getLastRequestTime() {
    return lastRequestTime;
  }

  public void resetLastRequestTime() {
    lastRequestTime = 0L;
  }

  /**
   * 刷新数据
   */
  @Override
  protected int sendRefreshRequest() {
    // Stamped when the request is sent, not when it answers, so a failed request still delays the
    // next refreshOnResume.
    lastRequestTime = System.currentTimeMillis();
    refreshRequestId = RequestIdGenerator.nextId();
    // A null context from a response or the cache becomes empty before it goes into the request.
    if (refreshContext == null) {
      refreshContext = "";
    }

    ChannelDataRequest request = new ChannelDataRequest();
    request.channelItemId = channelId;
    request.refreshContext = refreshContext;
    // Tells the server, as 1 or 0, whether the client already holds items.
    request.hasCache = hasItems()?1:0;
    Logger.logInfo("Channel-ONAChapterListModel", "mChannelId= "
        + channelId
        + " sendRefreshDataRequest: " + request.toString());
    ProtocolManager2.getInstance()
        .send(refreshRequestId,
            request, this);
    return refreshRequestId;
  }

  /**
   * 获取下一页数据
   */
  @Override
  protected int sendNextPageRequest() {
    nextPageRequestId = RequestIdGenerator.nextId();
    ChannelDataRequest request = new ChannelDataRequest();
    request.channelItemId = channelId;
    // pageKey2 holds the page token from the last response or from the cache.
    request.pageContext = pageKey2;
    request.hasCache = hasItems()?1:0;
    Logger.logDebug("Channel-ONAChapterListModel", "mChannelId= "
        + channelId
        + " " + "sendGetNetxPageRequest: " + request.toString());
    ProtocolManager2.getInstance()
        .send(nextPageRequestId,
            request, this);
    return nextPageRequestId;
  }

  @Override
  protected int getErrCode(JceStruct respWrap) {
    if (respWrap == null) {
      // A null response is reported with this fixed error code.
      return -862;
    }

    ChannelDataResponse response = (ChannelDataResponse) respWrap;
    Logger.logDebug("Channel-ONAChapterListModel", "checkResponseIsSuccess " + response.errCode);

    // Both branches return errCode, so errCode 0 with null data still yields 0; processResponse
    // then returns an empty list for it.
    if (response.errCode == 0 && response.data != null) {
      return 0;
    }
    else {
      return response.errCode;
    }
  }

  // ----------------------Data callback --------------------------

  /**
   * 请求回调中的pagecontext
   */
  @Override
  protected String parsePageKey(JceStruct respWrap) {
    if (respWrap == null) {
      return "";
    }

    ChannelDataResponse dataResponse = (ChannelDataResponse) respWrap;
    Logger.logDebug("Channel-ONAChapterListModel", "mChannelId= "
        + channelId
        + " getPageContextFromResponse: "
        + dataResponse.errCode + " dataResponse.pageContext ="
        + dataResponse.pageContext + " hasNextPage=" + dataResponse.hasNextPage + " size="
        + (dataResponse.data == null ? 0 : dataResponse.data.size()));
    return dataResponse.pageContext;
  }

  /**
   * 获取请求回调中的hasnextpage
   */
  @Override
  protected boolean parseHasMore(JceStruct respWrap) {
    if (respWrap == null) {
      return false;
    }

    ChannelDataResponse dataResponse = (ChannelDataResponse) respWrap;
    Logger.logDebug("Channel-ONAChapterListModel", "mChannelId= "
        + channelId
        + "getHasNextPageFromResponse: "
        + dataResponse.errCode + " hasNextPage=" + dataResponse.hasNextPage);
    return dataResponse.hasNextPage;
  }

  @Override
  protected ArrayList<ONAViewTools.ItemHolder> parseItems(JceStruct respWrap,
      boolean isFirstPageRequest) {
    if (respWrap == null) {
      return null;
    }

    ChannelDataResponse dataResponse = (ChannelDataResponse) respWrap;

    // A first page clears actorsByGroup; processResponse resets seenGroupIds for it.
    if (isFirstPageRequest) {
      actorsByGroup.clear();
    }

    ArrayList<ONAViewTools.ItemHolder> results = processResponse(dataResponse.data,
        seenGroupIds, isFirstPageRequest);
    return results;
  }

  protected String getRefreshContext(JceStruct respWrap) {
    if (respWrap == null) {
      return "";
    }

    return ((ChannelDataResponse) respWrap).refreshContext;
  }

  @Override
  protected void onDataLoaded(JceStruct respWrap, boolean isFirstPageRequest,
      int errorCode) {
    ChannelDataResponse response = (ChannelDataResponse) respWrap;
    Logger.logInfo("Channel-ONAChapterListModel",
        "onLoadSuccessProcessData" + ((ChannelDataResponse) respWrap).errCode);

    // Only first-page responses change optType, refreshWording and refreshContext; later pages
    // keep the values of the last refresh.
    if (isFirstPageRequest) {
      optType = response.optType;
    }

    if (isFirstPageRequest) {
      refreshWording = response.refreshWording;
      refreshContext = getRefreshContext(respWrap);
    }

    // Only a non-empty first page is cached, so loadFromDisk restores the top of the list together
    // with its page and refresh tokens.
    if (isFirstPageRequest && cacheEnabled && response != null && response.data != null
        && !response.data.isEmpty()) {
      CacheWriter.writeBytesToFile(ProtocolPackage.jceStructToUTF8Byte(response), cacheKey);
    }

    // Delegated last, after the first-page fields above are updated.
    super.onDataLoaded(respWrap, isFirstPageRequest, errorCode);
  }

  @Override
  public boolean shouldPreload() {
    // Bit 0 of the first page's optType; for example optType 3 gives true and 2 gives false.
    return (optType & 0x01) != 0;
  }

  // ------------------------- component

  //templateLines为网络请求回来的新的数据，isFirstPageRequest用来区别是第一次请求
  private ArrayList<ONAViewTools.ItemHolder> processResponse(ArrayList<TemplateLine> templateLines,
      HashMap<String, String> seenGroupIds, boolean isFirstPageRequest) {
    ArrayList<ONAViewTools.ItemHolder> uiData = new ArrayList<ONAViewTools.ItemHolder>();
    // Group ids accepted in this batch, added to seenGroupIds only after the loop; isGroupSeen
    // checks seenGroupIds alone, so two rows of one group in the same batch both pass.
    ArrayList<String> gorupIds = new ArrayList<String>();
    Logger.logDebug("Channel-ONAChapterListModel", "processResponse before filter: uiData= "
        + templateLines
        + " isFirstPage =" + isFirstPageRequest);
    if (!CommonUtils.isCollectionEmpty(templateLines)) {
      // A first page restarts group tracking and recomputes the placeholder state against the
      // items held before it.
      if (isFirstPageRequest) {
        seenGroupIds.clear();
        updateIncreaseState(templateLines);
      }

      for (TemplateLine line : templateLines) {
        if (isInvalidLine(line)) {
          continue;
        }

        // Overridable; FilteredChapterListModel also skips excluded groups here.
        if (isGroupSeen(line)) {
          continue;
        }

        ONAViewTools.ItemHolder itemHolder = ONAViewTools.builderItemHolder(line);
        if (null != itemHolder) {
          itemHolder.groupId = line.groupId;
          // Receives uiData; a placeholder, when chosen, goes in just before this item.
          appendPlaceholder(uiData, itemHolder);
          uiData.add(itemHolder);
          gorupIds.add(line.groupId); //本次请求的groupId先用一个集合暂时保存起来
        }
      }

      for (String groupId : gorupIds) { //将上面提到的集合放入map中
        seenGroupIds.put(groupId, groupId);
      }

      // A first page, or any page not fetched in the background, replaces displayItems with this
      // batch.
      if (isFirstPageRequest || !isBackgroundRequest) {
        displayItems.clear();
        displayItems.addAll(uiData);
      }

      Logger.logDebug("Channel-ONAChapterListModel", "processResponse after filter: uiData= "
          + uiData);
    }
    return uiData;
  }

  @Override
  public void loadNextPage() {
    // displayItems is rebuilt from pendingItems before the base class fetches the next page.
    displayItems.clear();
    if (!CommonUtils.isCollectionEmpty(pendingItems)) {
      displayItems.addAll(pendingItems);//获取上一次缓存起来的数据
    }
    super.loadNextPage();
  }

  /**
   * 判断数据是否无效
   * 
   * @return 无效true，有效false
   */
  private boolean isInvalidLine(TemplateLine line) {
    return line.groupId == null || line.item == null || line.item.data == null;
  }

  public boolean isGroupSeen(TemplateLine line) {
    return seenGroupIds.containsKey(line.groupId);
  }

  // -----------

  protected ArrayList<ONAViewTools.ItemHolder> displayItems = new ArrayList<ONAViewTools.ItemHolder>();
  /**
   * Highest increaseId among items from before the current first page, or Long.MIN_VALUE when no
   * boundary applies.
   */
  private volatile long lastIncreaseId = Long.MIN_VALUE;
  /**
   * Set once the placeholder position is decided; only updateIncreaseState clears it, so at most
   * one placeholder is added per first page and the pages after it.
   */
  private volatile boolean increaseIdReached = false;

  /**
   * Example in mode 1: items 7,6,5 give lastIncreaseId 7; a first row with increaseId 10 leaves
   * the search open, but one with 7 or lower closes it with no placeholder.
   */
  private void updateIncreaseState(ArrayList<TemplateLine> templateLines) {
    increaseIdReached = false;
    if (mode == 1) {
      lastIncreaseId = findMaxIncreaseId(items);
      if (templateLines.get(0).increaseId <= lastIncreaseId) {//如果列表中的increaseId已经不小于新数据的increaseId，那么新增加的透明占位项无效。
        lastIncreaseId = Long.MIN_VALUE;
        increaseIdReached = true;
      }
    }
    else {
      lastIncreaseId = Long.MIN_VALUE;
    }
  }

  /**
   * Returns the largest increaseId, but Long.MIN_VALUE as soon as an item equals the running
   * maximum: 7,6,5 gives 7, 7,7 gives MIN_VALUE, an empty list gives MIN_VALUE.
   */
  private long findMaxIncreaseId(List<ONAViewTools.ItemHolder> itemHolders) {
    long maxId = Long.MIN_VALUE;
    long id = Long.MIN_VALUE;
    for (ONAViewTools.ItemHolder item : itemHolders) {
      if (item.increaseId > id) {
        id = item.increaseId;
      }
      else if (item.increaseId == id) {//列表中的数据应该逐渐增大的
        return maxId;
      }
    }
    maxId = id;
    return maxId;
  }

  /**
   * Example with lastIncreaseId 7 and new rows 10,9,7,6: 10 and 9 are above 7, then 7 drops below
   * 9 and is at most 7, so the result is 10,9,placeholder,7,6. A row not below the previous one
   * ends the search instead.
   */
  private void appendPlaceholder(ArrayList<ONAViewTools.ItemHolder> displayItems,
      ONAViewTools.ItemHolder newItem) {
    if (mode == 1 && !increaseIdReached) {
      if (CommonUtils.isCollectionEmpty(displayItems)
          || displayItems.get(displayItems.size() - 1).increaseId > newItem.increaseId) {
        //list is empty or the new item's increaseId is below the last one
        if (lastIncreaseId >= newItem.increaseId) {
          displayItems.add(createPlaceholderItem());
          increaseIdReached = true;
        }
      }
      else {
        increaseIdReached = true;
      }
    }
  }

  private ONAViewTools.ItemHolder createPlaceholderItem() {
    ONAViewTools.ItemHolder holder = new ONAViewTools.ItemHolder();
    holder.data = new Object();
    return holder;
  }

  private boolean hasItems() {
    return !CommonUtils.isCollectionEmpty(items);
  }
}
