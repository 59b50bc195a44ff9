/*
 * Paged model for the hot topic line list. Refresh and next-page requests differ only in whether
 * the previous reply's page context is sent. Each reply's lines become item holders through
 * ONAViewTools.processResponse with a group id map shared across pages, and errors come straight
 * from the reply's errCode.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.model.pagination.PagedDataModel2;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.HotTopicRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.HotTopicResponse;
import com.tencent.qqlivebroadcast.liveview.ONAViewTools;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;
import com.tencent.qqlivebroadcast.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class HotTopicLineListModel extends PagedDataModel2<ONAViewTools.ItemHolder> {
	/**
	 * Kept across pages and passed, together with isRefresh, to processResponse for every reply.
	 */
	private HashMap<String, String> groupIds = new HashMap<String, String>();

    public void refresh() {
		// When items are already held, listeners first get them as a successful refresh, with the
		// current hasMore, before any network refresh, so a screen can show them while it waits.
		if(!CommonUtils.isCollectionEmpty(items)) {
			dispatchLoadFinish(this, 0, true, hasMore);
		}
        refreshIfIdle();
    }

    @Override
    protected int sendRefreshRequest() {
		HotTopicRequest request = new HotTopicRequest();
        int requestId = RequestIdGenerator.nextId();
		ProtocolManager2.getInstance().send(requestId, request, this);
		Logger.logDebug("HotTopicLineListModel", "sendRefreshDataRequest:" + request.toString());
        return requestId;
    }

    @Override
    protected int sendNextPageRequest() {
		// The page context taken from the previous reply selects the next page.
		HotTopicRequest request = new HotTopicRequest(pageKey2);
		int requestId = RequestIdGenerator.nextId();
		Logger.logDebug("HotTopicLineListModel", "sendGetNetxPageRequest:" + request.toString());
		ProtocolManager2.getInstance().send(requestId, request, this);
        return requestId;
    }

	@Override
	protected int getErrCode(JceStruct response) {
		if (response == null) {
			return -862;
		}

		final HotTopicResponse res = (HotTopicResponse) response;
		Logger.logDebug("HotTopicLineListModel", "checkResponseIsSuccess:" + response.toString());
		return res.errCode;
	}

	@Override
	protected String parsePageKey(JceStruct response) {
		return response == null ? "" : ((HotTopicResponse) response).pageContext;
	}

	@Override
	protected boolean parseHasMore(JceStruct response) {
		return response == null ? false : ((HotTopicResponse) response).hasNextPage;
	}

	@Override
	protected ArrayList<ONAViewTools.ItemHolder> parseItems(JceStruct response, boolean isRefresh) {
		// A null reply yields null rather than an empty list.
		return response == null ? null : ONAViewTools.processResponse(((HotTopicResponse) response).data, groupIds, isRefresh);
	}
}
