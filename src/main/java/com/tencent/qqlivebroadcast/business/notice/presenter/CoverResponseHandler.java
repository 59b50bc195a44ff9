/*
 * Turns the cover upload response into either a picture URL or an error code for the presenter's
 * listener. A transport failure passes the HTTP status code through. A null body, unparsable JSON
 * or a body without pic_url is reported as -1 after a toast. Every listener call is null-checked,
 * so without a listener the handler only logs and shows toasts.
 */
package com.tencent.qqlivebroadcast.business.notice.presenter;

import cz.msebera.android.httpclient.Header;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

class CoverResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final UploadCoverPresenter presenter;

	CoverResponseHandler(UploadCoverPresenter p) {
		super();
		presenter = p;
	}

	/**
	 * Forwards statusCode to onCoverError unchanged.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		if(presenter.listener != null)
		{
			presenter.listener.onCoverError(statusCode);
		}
		Logger.logInfo(presenter.tag,
				"onFailure");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		if(responseBody != null)
		{
			JSONObject json = null;
			try {
				json = new JSONObject(new String(responseBody));
			} catch (JSONException e) {
				e.printStackTrace();
				Logger.logInfo(presenter.tag,
						"onSuccess：the json format error");
				NetworkUtils.showToast("图片地址解析不了");
				if(presenter.listener != null)
				{
					// A code of -1 marks a failure found while reading the body, as opposed to a
					// forwarded HTTP status.
					presenter.listener.onCoverError(-1);
				}
				return;
			}
			
			// A pic_url that is present but empty is still passed on as the URL.
			if(json.has("pic_url"))
			{
				String picUrl = json.optString("pic_url");
				Logger.logInfo(presenter.tag, "picUrl = "+picUrl);
				if(presenter.listener != null)
				{
					presenter.listener.onCoverUrl(picUrl);
				}
			}
			else
			{
				NetworkUtils.showToast("onSuccess：不能获得图片地址");
				if(presenter.listener != null)
				{
					presenter.listener.onCoverError(-1);
				}
			}
		}
		else
		{
			Logger.logInfo(presenter.tag,
					"onSuccess：the arg2 is error");
			NetworkUtils.showToast("返回参数有误");
			if(presenter.listener != null)
			{
				presenter.listener.onCoverError(-1);
			}
		}
	}

}
