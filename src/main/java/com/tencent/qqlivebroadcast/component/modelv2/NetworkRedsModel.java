/*
 * Paged channel data model that loads from a disk cache and then from the network, merging later
 * pages by group id. loadData runs LoadDataTask on an executor, which calls reloadFromDiskIfEmpty
 * and then refreshFromNetwork; refreshOnResume refreshes again when the interval has passed or a
 * startup flag asks. Requests go out through sendRefreshRequest and sendNextPageRequest and
 * answers come back through the parse hooks here. processResponse drops invalid rows and repeats
 * within one answer, and for later pages removes the older item of the same group from items. The
 * cache path takes this object's lock.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.util.CacheWriter;
import com.tencent.common.util.TaskExecutor;
import com.tencent.qqlivebroadcast.cache2.CacheFilePaths;
import com.tencent.qqlivebroadcast.component.model.pagination.PagedDataModel2;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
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
import java.util.Iterator;

public class NetworkRedsModel extends PagedDataModel2<ONAViewTools.ItemHolder> {
	private String logTag = "NetworkRedsModel";
	/**
	 * Seconds; refreshOnResume multiplies by 1000 to compare with milliseconds, so the default is
	 * 15 minutes.
	 */
	private long refreshInterval = 15 * 60;
	/**
	 * Millisecond time of the last refresh request; 0 makes the first refreshOnResume refresh.
	 */
	private long lastRefreshTime = 0;
	/**
	 * Used as a set of group ids seen so far; each first page, from network or cache, clears it.
	 */
	private HashMap<String, String> seenGroupIds = new HashMap<String, String>();
	/**
	 * optType of the last first page; bit 0 drives shouldPreload.
	 */
	private byte refreshType;
	private String channelId;
	private String cacheKey = null;
	private String refreshContext = "";

	
	/**
	 * Package-visible so LoadDataTask can read it; on by default, and it also gates cache writes
	 * in onDataLoaded.
	 */
	boolean cacheEnabled = true;

	public NetworkRedsModel(String id) {
		channelId = id;
		cacheKey = CacheFilePaths.getLiveRankListPath(id);
		// pendingItems is created here because loadFromDiskDirect clears it.
		pendingItems = new ArrayList<ONAViewTools.ItemHolder>();
	}

	public void setRefreshInterval(long interval) {
		if (interval > 0) {
			this.refreshInterval = interval;
		}
	}

	// ------------------------error handler------------------------------------
	@Override
	protected int getErrCode(JceStruct respWrap) {
		if (respWrap == null) {
			// A null response is reported with this fixed error code.
			return -862;
		}

		ChannelDataResponse response = (ChannelDataResponse) respWrap;
		// Both branches return errCode, so errCode 0 with null data still yields 0.
		if (response.errCode == 0 && response.data != null) {
			return 0;
		} else {
			return response.errCode;
		}
	}

	// ------------------------handle data
	// request-------------------------------
	/**
	 * 加载数据. 该方法先从cache中加载数据，再从网络中获取最新数据。
	 */
	public void loadData() {
		Logger.logInfo(logTag, "loadData");
		TaskExecutor.getInstance().execute(new LoadDataTask(NetworkRedsModel.this));
	}

	/**
	 * 当返回当前页面时，以改方法进行数据的刷新
	 * 
	 * @return 刷新请求的id，未刷新返回-1
	 */
	public int refreshOnResume() {
		Logger.logInfo(logTag, "refreshDataOnResume");
		int requestId = -1;
		// Example: with lastRefreshTime 0 the difference far exceeds 900000 ms, so the first call
		// refreshes; a call 5 minutes after a refresh does not, unless the AppStartup flag is set.
		if ((System.currentTimeMillis() - lastRefreshTime) >= (refreshInterval * 1000)) {
			requestId = refreshFromNetwork();
		} else if (AppStartup.isChannelNeedRefresh()) {
			requestId = refreshFromNetwork();
			// The global flag is cleared only after a refresh was sent for it, so later checks
			// read false.
			AppStartup.setChannelNeedRefresh(false);
			Logger.logDebug(logTag, "refreshDataOnResume");
		}
		return requestId;
	}

	/**
	 * 从cache中加载数据，有数据时通知加载完成
	 */
	final void reloadFromDiskIfEmpty() {
		synchronized (this) {
			// Reads the cache only if items is empty; the finish below is still sent when items
			// were already loaded, as a first page with error 0.
			loadFromDiskDirect();
			if (!CommonUtils.isCollectionEmpty(items)) {
				hasLoaded = false;
				this.dispatchLoadFinish(this, 0, true, hasMore);
			}
		}
	}

	/**
	 * 列表为空时从cache中读取数据
	 */
	public void loadFromDiskDirect() {
		Logger.logInfo(logTag, "loadFromDiskDirect");
		synchronized (this) {
			// Skipped when items exist, so loaded data is never replaced by older cache data.
			if (CommonUtils.isCollectionEmpty(items)) {
				ChannelDataResponse cachedResponse = new ChannelDataResponse();
				if (ProtocolPackage.readFromCache(cachedResponse, cacheKey)
						&& !CommonUtils.isCollectionEmpty(cachedResponse.data)) {
					// Cache rows are processed as a first page, so seenGroupIds restarts from the
					// cached groups.
					ArrayList<ONAViewTools.ItemHolder> uiData = processResponse(cachedResponse.data,
							seenGroupIds, true);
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

	/**
	 * 刷新数据
	 */
	@Override
	protected int sendRefreshRequest() {
		Logger.logInfo(logTag, "sendRefreshDataRequest");
		// Stamped at send time, so a failed request still delays the next refreshOnResume.
		lastRefreshTime = System.currentTimeMillis();
		refreshRequestId = RequestIdGenerator.nextId();

		this.refreshContext = CommonUtils.defaultIfEmpty(refreshContext, "");
		ChannelDataRequest request = new ChannelDataRequest();
		request.channelItemId = channelId;
		request.refreshContext = refreshContext;
		// Tells the server, as 1 or 0, whether items are already held.
		request.hasCache = hasCachedData()?1:0;
		ProtocolManager2
				.getInstance()
				.send(refreshRequestId,
						request, this);

		return refreshRequestId;
	}

	private boolean hasCachedData() {
		// Takes the same lock as the cache loaders, so this check does not run in the middle of a
		// cache fill.
		synchronized (this) {
			return !CommonUtils.isCollectionEmpty(items);
		}
	}

	/**
	 * 获取下一页数据
	 */
	@Override
	protected int sendNextPageRequest() {
		Logger.logInfo(logTag, "sendGetNetxPageRequest");
		nextPageRequestId = RequestIdGenerator.nextId();
		
		ChannelDataRequest request = new ChannelDataRequest();
		request.channelItemId = channelId;
		// pageKey2 holds the page token from the last response or the cache.
		request.pageContext = pageKey2;
		request.hasCache = hasCachedData()?1:0;
		ProtocolManager2
				.getInstance()
				.send(nextPageRequestId,
						request, this);
		
		return nextPageRequestId;
	}

	// ----------------------Data callback --------------------------
	/*
	 * 返回请求数据解析结果
	 */
	@Override
	protected ArrayList<ONAViewTools.ItemHolder> parseItems(JceStruct respWrap,
			boolean isFirstPageRequest) {
		Logger.logInfo(
				logTag,
				"getResponseResultList: response = "
						+ (respWrap == null ? "null" : respWrap.hashCode())
						+ ", isFirstPageReuqest = " + isFirstPageRequest);
		if (respWrap == null) {
			return null;
		}

		ChannelDataResponse response = (ChannelDataResponse) respWrap;
		// seenGroupIds is shared with the cache path, so later pages are merged against groups
		// from either source.
		return processResponse(response.data, seenGroupIds, isFirstPageRequest);
	}

	/**
	 * 请求回调中的pagecontext
	 */
	@Override
	protected String parsePageKey(JceStruct respWrap) {
		if (respWrap == null) {
			return "";
		}

		return ((ChannelDataResponse) respWrap).pageContext;
	}
	
	protected String getRefreshContext(JceStruct respWrap) {
		if (respWrap == null) {
			return "";
		}

		return ((ChannelDataResponse) respWrap).refreshContext;
	}

	/**
	 * 获取请求回调中的hasnextpage
	 */
	@Override
	protected boolean parseHasMore(JceStruct respWrap) {
		if (respWrap == null) {
			return false;
		}
		return ((ChannelDataResponse) respWrap).hasNextPage;
	}

	/**
	 * 请求数据完成后，对数据进行相应处理。第一页数据会写入cache
	 */
	@Override
	protected void onDataLoaded(JceStruct respWrap, boolean isFirstPageRequest,
			int errorCode) {
		Logger.logDebug(
				logTag,
				"onLoadSuccessProcessData, response = "
						+ (respWrap == null ? "null" : respWrap.hashCode())
						+ ", isFirstPageRequest = " + isFirstPageRequest
						+ ", errorCode = " + errorCode);
		if (respWrap == null) {
			// A null response dispatches a fixed error code with no more pages and skips base
			// handling and the fields below.
			this.dispatchLoadFinish(this, -840, isFirstPageRequest, false);
			return;
		}
		ChannelDataResponse response = (ChannelDataResponse) respWrap;
		// Only first pages update refreshType and refreshContext; later pages keep the values of
		// the last refresh.
		if (isFirstPageRequest) {
			refreshType = response.optType;
		}
		if (isFirstPageRequest) {
			refreshContext = getRefreshContext(respWrap);
		}
		// Only a non-empty first page is cached, so loadFromDiskDirect restores the top of the
		// list with its page and refresh tokens.
		if (isFirstPageRequest && cacheEnabled && response.data != null && !response.data.isEmpty()) {
			CacheWriter.writeBytesToFile(ProtocolPackage.jceStructToUTF8Byte(response),
					cacheKey);
		}

		super.onDataLoaded(respWrap, isFirstPageRequest, errorCode);
	}

	@Override
	public boolean shouldPreload() {
		// Bit 0 of the first page's optType; for example 1 gives true and 2 gives false.
		return (refreshType & 0x01) != 0;
	}

	// ------------------------- component

	/**
	 * 过滤无效及重复groupId的数据并生成ItemHolder。第一页数据会清空已记录的groupId，
	 * 非第一页数据会移除列表中已存在的相同groupId的数据。
	 * 
	 * @param templateLines
	 *            网络或缓存中的数据
	 * @param seenGroupIds
	 *            已记录的groupId
	 * @param isFirstPageData
	 *            是否为第一页数据
	 * @return 生成的ItemHolder列表
	 */
	private ArrayList<ONAViewTools.ItemHolder> processResponse(
			ArrayList<TemplateLine> templateLines,
			HashMap<String, String> seenGroupIds, boolean isFirstPageData) {
		Logger.logInfo(logTag, "processResponse");
		ArrayList<ONAViewTools.ItemHolder> uiData = new ArrayList<ONAViewTools.ItemHolder>();
		// Group ids taken from this answer; used to drop repeats inside it, then merged into
		// seenGroupIds after the loop.
		HashMap<String, String> gorupIds = new HashMap<String, String>();
		if (!CommonUtils.isCollectionEmpty(templateLines)) {
			if (isFirstPageData) {
				seenGroupIds.clear();
			}
			for (TemplateLine line : templateLines) {
				if (isInvalidLine(line)) {
					continue;
				}
				// skip groupIds already taken from this response
				if (gorupIds.containsKey(line.groupId)) {
					continue;
				}

				ONAViewTools.ItemHolder itemHolder = ONAViewTools
						.builderItemHolder(line);
				if (null != itemHolder) {
					itemHolder.groupId = line.groupId;

					// For a later page, a group seen before replaces its older item. Example:
					// items hold groups A and B and the next page brings B and C; the old B leaves
					// items and the new B and C are returned.
					if (!isFirstPageData && !items.isEmpty()
							&& seenGroupIds.containsKey(itemHolder.groupId)) {
						removeGroup(itemHolder.groupId);
					}
					uiData.add(itemHolder);

					gorupIds.put(line.groupId, line.groupId); // avoid same
																// groupId data
																// displayed
																// twice
				} else {
					Logger.logInfo(logTag, "processResponse" + line.groupId
							+ " already exist!");
				}
			}
			// Merged only after the loop, so checks inside it see earlier groups plus those
			// already taken from this answer.
			seenGroupIds.putAll(gorupIds);
		}
		return uiData;
	}

	private void removeGroup(String groupId) {
		// Null or empty ids are ignored.
		if (TextUtils.isEmpty(groupId)) {
			return;
		}

		for (Iterator<ONAViewTools.ItemHolder> it = items.iterator(); it
				.hasNext();) {
			if (groupId.equals(it.next().groupId)) {
				it.remove();
				// Stops at the first match, so each call removes at most one item.
				break;
			}
		}
	}

	/**
	 * 判断数据是否无效
	 * 
	 * @return 无效true，有效false
	 */
	private boolean isInvalidLine(TemplateLine line) {
		return line.groupId == null || line.item == null
				|| line.item.data == null;
	}
}
