/*
 * Loads the paged concert list for one pid over ProtocolManager2 and keeps per-page state taken
 * from each response. A refresh clears the page cursor and sends the stored refresh context. A
 * next-page request resends the cursor from the last response. Both send under a fresh request id
 * with this model as the receiver. onDataLoaded stores the cursor and keeps a redirect Action when
 * one with a non-empty url arrives. It takes vid, cid and title only from the first page, then
 * hands on to the base class.
 */
package com.tencent.qqlivebroadcast.business.concert.before.model;

import android.util.Log;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.model.pagination.PagedDataModel2;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveConcertDataRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveConcertDataResponse;
import com.tencent.qqlivebroadcast.liveview.ONAViewTools;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;

import java.util.ArrayList;
import java.util.HashMap;

public class ConcertDataModel extends PagedDataModel2<ONAViewTools.ItemHolder>
{
	/**
	 * Server cursor echoed back on next-page requests. It is cleared on refresh and replaced by
	 * every LiveConcertDataResponse, including one with a non-zero errCode.
	 */
	private String pageContext = "";
	/**
	 * Sent only with refresh requests. It keeps whatever setRefreshContext last stored, so a value
	 * set once goes out with every later refresh.
	 */
	private String refreshContext = "";
	private HashMap<String, String> extraParams = new HashMap<String, String>();
	private String pid;
	/**
	 * Once set it is never cleared. A later response without an action, or with an empty url,
	 * leaves the earlier one in place.
	 */
	private Action action;
	private String vid = "";
	private String cid = "";
	private String title = "";
	
	public void setRefreshContext(String refreshContext) {
		this.refreshContext = refreshContext;
	}

	public ConcertDataModel(String pid) {
		this.pid = pid;
	}
	
	public Action getAction() {
		return action;
	}
	
	public String getVid() {
		return vid;
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getCid() {
		return cid;
	}

	@Override
	protected int sendRefreshRequest() {
		// Clearing the cursor first makes a refresh start from the first page however far paging
		// had gone, so the value sent below is always empty.
		pageContext = "";
		int reqId = RequestIdGenerator.nextId();
		LiveConcertDataRequest request = new LiveConcertDataRequest();
		request.pid = pid;
		request.pageContext = pageContext;
		request.refreshContext = refreshContext;
		ProtocolManager2.getInstance().send(reqId, request, this);
		return reqId;
	}

	@Override
	protected int sendNextPageRequest() {
		Log.i("ConcertBeforeModel", "sendGetNetxPageRequest,pageContext:"+pageContext);

		int reqId = RequestIdGenerator.nextId();
		LiveConcertDataRequest request = new LiveConcertDataRequest();
		request.pid = pid;
		request.pageContext = pageContext;
		ProtocolManager2.getInstance().send(reqId, request, this);
		return reqId;
	}

	@Override
	protected int getErrCode(JceStruct response) {
		// -862 is reported when no response arrived
		return response == null ? -862
				: ((LiveConcertDataResponse) response).errCode;
	}

	@Override
	protected String parsePageKey(JceStruct response) {
		return response == null ? ""
				: ((LiveConcertDataResponse) response).pageContext;
	}

	@Override
	protected boolean parseHasMore(JceStruct response) {
		return response == null ? false
				: ((LiveConcertDataResponse) response).hasNextPage;
	}

	@Override
	protected ArrayList<ONAViewTools.ItemHolder> parseItems(JceStruct response, boolean isFirstPage) {
		// Stays null when the response is missing or of another type.
		ArrayList<ONAViewTools.ItemHolder> arrayList = null;

		if (response != null && response instanceof LiveConcertDataResponse) {
			LiveConcertDataResponse resp = (LiveConcertDataResponse) response;
			Log.i("ConcertBeforeModel", "getResponse,errorCode:" + resp.errCode
					+ "response:" + resp.toString());
			arrayList = ONAViewTools.processNotUniqueResponse(resp.data);
		}
		return arrayList;
	}
	
	@Override
	protected void onDataLoaded(JceStruct response, boolean isFirst, int error) {
		if (response instanceof LiveConcertDataResponse) {
			LiveConcertDataResponse resp = (LiveConcertDataResponse) response;
			if (resp.action != null && resp.action.url.length() > 0) {
				action = resp.action;
			}
		
			pageContext = resp.pageContext;
			// Next pages leave vid, cid and title as the first page set them.
			if (isFirst) {
				vid = resp.vid;
				cid = resp.cid;
				title = resp.title;
			}
		}
		// Fields are set before this call, so anything it triggers reads the new values.
		super.onDataLoaded(response, isFirst, error);
	}
}
