/*
 * Fetches pages of watching users for a stream id (pid) with WatchingUsersRequest and keeps the
 * latest page of fans and their icon map. requestRefresh hands pid and the refresh flag to an
 * AudienceAvatarRefreshTask on TaskExecutor, which then calls requestPage. loadNextPage reuses the
 * stored pid and pageContext. Responses come back to onJceResult, which updates the fields and
 * dispatches a load-finish to listeners.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.util.TaskExecutor;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.WatchingUsersRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.WatchingUsersResponse;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AudienceAvatarListModel extends BaseDataModel implements JceResultCallback 
{
	private List<ActorInfo> fans;
	private Map<String, String> fansExtraIcons;
	/**
	 * Server paging cursor: the empty string starts from the first page, and each successful
	 * response replaces it.
	 */
	protected String pageContext = "";
	private final static String TAG = "AudienceAvatarListModel";

	String pid;
	/**
	 * When true, requestPage resets pageContext so the request starts over from the first page.
	 */
	boolean isRefresh;
	public AudienceAvatarListModel() {
		fans = new ArrayList<ActorInfo>();
	}

	public void requestRefresh(boolean refresh, String pid)
	{
		TaskExecutor.getInstance().execute(new AudienceAvatarRefreshTask(this, refresh, pid));
	}

	public void loadNextPage()
	{
		isRefresh = false;
		requestPage();
	}
	
	/**
	 * A new request id is returned even when pid is empty; in that case nothing is sent and no
	 * callback or load-finish follows.
	 */
	final int requestPage()
	{
		int requestId = RequestIdGenerator.nextId();
		if (!TextUtils.isEmpty(pid)) {
			WatchingUsersRequest watchingUsersRequest = new WatchingUsersRequest();
			if (isRefresh) {
				this.pageContext = "";
			}
			watchingUsersRequest.pageContext = pageContext;
			watchingUsersRequest.pid = pid;
			ProtocolManager2.getInstance().send(requestId, watchingUsersRequest, this);
		}
		return requestId;
	}

	@Override
	public void onJceResult(int requestId, int errCode, JceStruct jceRequest, JceStruct jceResponse) {
		if(jceResponse instanceof WatchingUsersResponse)
		{
			WatchingUsersResponse watchingUsersResponse = (WatchingUsersResponse) jceResponse;
			if(watchingUsersResponse.errCode == 0)
			{
				// The list is replaced rather than appended to, so getFans holds only the most
				// recent page.
				fans.clear();
				fans.addAll(watchingUsersResponse.fans);
				pageContext = watchingUsersResponse.pageContext;
			}
			else {
				Logger.logInfo(TAG,"watchingUsersResponse errCode:" + watchingUsersResponse.errCode + ", errMsg" +  (watchingUsersResponse.errMsg != null ? watchingUsersResponse.errMsg: ""));
			}

			// The icon map is taken from any WatchingUsersResponse, including one whose errCode is
			// non-zero.
			fansExtraIcons = watchingUsersResponse.fansExtraIcos;
		}
		// Dispatched for every callback, using the transport errCode rather than the response's
		// own errCode, and always flagged as a first page.
		dispatchLoadFinish(this, errCode, true, false);
		Logger.logDebug(TAG,"onProtocoRequestFinish errorCode:" + errCode);
	}

	public List<ActorInfo> getFans() {
		return fans;
	}

	public Map<String , String> getFansExtraIcons() {
		return fansExtraIcons;
	}
}
