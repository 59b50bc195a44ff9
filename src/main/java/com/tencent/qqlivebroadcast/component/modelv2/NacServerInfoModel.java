/*
 * Fetches a server list with an NACRequest and keeps it as ServerAddress entries.
 * requestServerInfo cancels any earlier request and sends a new one under a fresh id. onJceResult
 * ignores answers for other ids, rebuilds serverList from entries with a non-empty ip and then
 * dispatches a load finish carrying the error code.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.NACRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.NACResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ServerInfo;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;
import com.tencent.common.net.ServerAddress;

import java.util.ArrayList;

public class NacServerInfoModel extends BaseDataModel implements JceResultCallback {
	private ArrayList<ServerAddress> serverList = null;
	/**
	 * -1 means no request was sent yet; otherwise the latest request id, whose answer alone is
	 * handled.
	 */
	private int requestId = -1;

	public NacServerInfoModel() {
		this.serverList = new ArrayList();
	}

	public ArrayList<ServerAddress> getServerList() {
		return this.serverList;
	}

	public void requestServerInfo() {
		if (requestId != -1) {
			// The earlier request is cancelled before the id is replaced, so at most one request
			// is tracked.
			ProtocolManager2.getInstance().cancel(requestId);
		}

		this.requestId = RequestIdGenerator.nextId();
		NACRequest request = new NACRequest();
		ProtocolManager2.getInstance().send(requestId, request, this);
	}

	@Override
	public void onJceResult(int requestId, int errorCode, JceStruct request,
			JceStruct response) {
		if (requestId == this.requestId) {
			if (errorCode == 0 && response != null) {
				ArrayList<ServerInfo> serverInfos = ((NACResponse) response).serverList;
				if (serverInfos != null) {
					// The list is cleared only when a server list arrives, so an error or a null
					// list keeps the previous addresses.
					serverList.clear();
					final int size = serverInfos.size();
					for (int i = 0; i < size; ++i) {
						ServerInfo serverInfo = serverInfos.get(i);
						if (null != serverInfo && !TextUtils.isEmpty(serverInfo.ip)) {

							ServerAddress serverAddress = new ServerAddress(
									serverInfo.ip, "80", 3);
							serverList.add(serverAddress);
						}
					}
				}
				
			}

			// Dispatched for every answer to the current id, success or error, always as a first
			// page with no more pages.
			this.dispatchLoadFinish(this, errorCode, true, false);
			
			Logger.logDebug("NACServerInfoModel","onProtocoRequestFinish errorCode:"+errorCode);
		}
	}
}
