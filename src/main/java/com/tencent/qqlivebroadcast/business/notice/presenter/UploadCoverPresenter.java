/*
 * Uploads a cover image as a multipart post to the upload URL from ServerSwitchManager and routes
 * the reply through CoverResponseHandler to the listener. Each uploadCover call replaces
 * httpClient, so cancelUpload cancels requests of the latest client only.
 */
package com.tencent.qqlivebroadcast.business.notice.presenter;

import com.loopj.android.http.RequestParams;
import com.tencent.common.account.LoginManager;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.protocol.ServerSwitchManager;
import com.tencent.qqlivebroadcast.log.Logger;

import java.io.File;
import java.io.FileNotFoundException;

public class UploadCoverPresenter {
	protected final String tag = "UploadCoverPresenter";
	com.loopj.android.http.AsyncHttpClient httpClient;
	CoverUploadListener listener;

	public UploadCoverPresenter() {

	}

	public void setListener(CoverUploadListener listener) {
		this.listener = listener;
	}
	
	public void cancelUpload()
	{
		// Does nothing before the first upload, because no client exists yet.
		if(httpClient != null)
			httpClient.cancelAllRequests(true);
	}

	/**
	 *  上传预告封面
	 */
    public void uploadCover(File f) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("pic_type", 1);
		requestParams.put("openid", LoginManager.getInstance().getQqId());
		// ref carries the app name read from the app resources.
		requestParams.put("ref", BroadcastApplication.getAppContext().getResources().getString(R.string.app_name));
		requestParams.put("otype", "json");
		requestParams.put("jsonp", 0);

		// A missing file is only printed, and the post is still sent without pic_data.
		try {
			requestParams.put("pic_data", f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		httpClient = new com.loopj.android.http.AsyncHttpClient();
		Logger.logInfo(tag, requestParams.toString());
		// Sets a 20-second timeout on the new client before the post is sent.
		httpClient.setTimeout(20 * 1000);
		httpClient.post(ServerSwitchManager.uploadUrl, requestParams, new CoverResponseHandler(this));
	}

}
