package com.tencent.qqlivebroadcast.component.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.AnchorFansRankResponse;
import com.tencent.qqlivebroadcast.component.protocol.fansRank.AnchorFansItem;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;

import java.util.List;

public class FansRankModel extends BaseDataModel implements JceResultCallback {
	private List<AnchorFansItem> items;

	/**
	 * items changes only when both the transport code and rsp.errCode are 0. Otherwise the earlier
	 * list is kept, which is null if nothing has loaded yet. Listeners are notified either way,
	 * with the transport errorCode, or with rsp.errCode when only the server failed.
	 */
	@Override
	public void onJceResult(int requestId, int errorCode, JceStruct request, JceStruct response) {
		if (response instanceof AnchorFansRankResponse) {
			AnchorFansRankResponse rankResp = (AnchorFansRankResponse) response;
			if (errorCode == 0 && rankResp.errCode == 0) {
				items = rankResp.items;
			} else if (errorCode == 0) {
				errorCode = rankResp.errCode;
			}
		}

		dispatchLoadFinish(this, errorCode, true, false);
	}

	public List<AnchorFansItem> getItems() {
		return items;
	}
}
