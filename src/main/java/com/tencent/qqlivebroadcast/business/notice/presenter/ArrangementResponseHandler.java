/*
 * Parses the arrangement query response and tells the presenter's listener either ready or failed.
 * A response counts as ready only when the body is JSON with retcode 0 and a data object whose
 * status is 2. Every other outcome ends in onArrangementFailed, including a transport failure,
 * unparsable JSON and a missing field. The listener is read from the presenter on each callback,
 * and every call to it is null-checked.
 */
package com.tencent.qqlivebroadcast.business.notice.presenter;

import cz.msebera.android.httpclient.Header;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ArrangementResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	
	final ShareArrangementPresenter presenter;

	ArrangementResponseHandler(ShareArrangementPresenter owner) {
		super();
		presenter = owner;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		Logger.logError(presenter.tag, "onFailure arg0 = "+ statusCode);
		if(presenter.listener != null)
			presenter.listener.onArrangementFailed();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		Logger.logDebug(
				presenter.tag,
				"onSuccess arg0 = "+ statusCode);
		if(responseBody != null)
		{
			JSONObject json = null;
			try {
				// The body is decoded with the platform default charset before it is parsed.
				json = new JSONObject(new String(responseBody));
			} catch (JSONException e) {
				e.printStackTrace();
				Logger.logError(presenter.tag,
						"onSuccess：the arg2 is not json format");
				if(presenter.listener != null)
					presenter.listener.onArrangementFailed();
				return;
			}			
			
			Logger.logDebug(presenter.tag, json.toString());
			// A missing retcode, a nonzero retcode, or data without status 2 all fall through to
			// the shared failure call further down.
			if(json.has("retcode"))
			{
				// optInt yields 0 when retcode cannot be read as a number, and that value takes
				// the success branch.
				int retCode = json.optInt("retcode");
				Logger.logInfo(presenter.tag, "retCode = "+retCode);
				if(retCode == 0)
				{
					JSONObject data = null;
					try {
						// getJSONObject throws when data is absent or is not an object, and that
						// case is reported as a failure.
						data = json.getJSONObject("data");
					} catch (JSONException e) {
						Logger.logError(
								presenter.tag,
								"onSuccess：the data is not json format");
						if(presenter.listener != null)
							presenter.listener.onArrangementFailed();
						return;
					}
					if(data != null)
					{
						if(data.has("status"))
						{
							int status = data.optInt("status");
							Logger.logDebug(presenter.tag, "status = " + status);
							// Status 2 is the only value treated as ready; for example, status 1
							// reaches the failure call.
							if(status == 2)
							{
								if(presenter.listener != null)
								presenter.listener.onArrangementReady();
								return;
							}
						}
						
					
					}					
				}
			}			
			if(presenter.listener != null)
				presenter.listener.onArrangementFailed();
		}
		else
		{
			Logger.logError(
					presenter.tag,
					"onSuccess：the arg2 is error");
			// Only the null-body path shows a toast; the other failures only log.
			NetworkUtils.showToast("返回参数有误");
			if(presenter.listener != null)
				presenter.listener.onArrangementFailed();
		}
	}

}
