/*
 * Posts an arrangement query carrying the user's login cookies and hands the reply to
 * ArrangementResponseHandler, which reports to the listener set here. Each requestArrangement call
 * builds a new client with a 20-second timeout and replaces the earlier reference.
 */
package com.tencent.qqlivebroadcast.business.notice.presenter;

import com.loopj.android.http.RequestParams;
import com.tencent.common.account.LoginManager;
import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.log.Logger;

/**
 * 请求排期结果
 */
public class ShareArrangementPresenter{
	protected final String tag = "ShareArrangementPresenter";
	/** The setting cpInfoQueryUrl names the CGI, the given one its default. */
	private final String cgiUrl = PreferenceUtil.getString("cpInfoQueryUrl", "https://live.example/cgi-bin/cpinfo_query");
	com.loopj.android.http.AsyncHttpClient httpClient;
	/**
	 * The response handler reads this field on each reply and null-checks it, so it may be left
	 * unset.
	 */
	ArrangementListener listener;
	
	public ShareArrangementPresenter()
	{
		
	}
	
	public void setListener(ArrangementListener listener)
	{
		this.listener = listener;
	}
	
	public void requestArrangement()
	{
		httpClient = new com.loopj.android.http.AsyncHttpClient();
		httpClient.setTimeout(20 * 1000);
		{
			httpClient.addHeader("Cookie", LoginManager.getInstance().getAllCookies());
			Logger.logDebug(tag, "post cookie set");
		}
		RequestParams requestParams = new RequestParams();
		// otype=json matches the handler, which parses the body as a JSON object.
		requestParams.put("otype", "json");
		requestParams.put("jsonp", 0);
		
		
		httpClient.post(cgiUrl, requestParams, new ArrangementResponseHandler(this));
		
	}
	
	

}
