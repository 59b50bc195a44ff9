/*
 * Turns the HTTP reply to a cover image upload into a callback on the listener of
 * UploadCoverPresenter: a JSON body with a pic_url field yields onCoverUrl, and every other
 * outcome yields onCoverError. A transport failure passes on the HTTP status code, while a missing
 * body, unparseable JSON or an absent field passes -1 and also shows a toast.
 */
package com.tencent.qqlivebroadcast.business.notice.presenter;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tencent.qqlivebroadcast.component.log.Logger;
import com.tencent.qqlivebroadcast.util.DeviceUtils;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps the upload response to listener callbacks. Every path checks the listener for null because
 * the presenter may have no listener set.
 */
final class UploadResponseHandler
  extends AsyncHttpResponseHandler
{
  final UploadCoverPresenter presenter;
  
  UploadResponseHandler(UploadCoverPresenter uploadCoverPresenter)
  {
    this.presenter = uploadCoverPresenter;
  }
  
  @Override
  public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
  {
    if (this.presenter.listener != null) {
      // The HTTP status code is forwarded unchanged, unlike the -1 used for bad bodies in
      // onSuccess.
      this.presenter.listener.onCoverError(statusCode);
    }
    Logger.log("UploadCoverPresenter", "onFailure", 2);
  }
  
  @Override
  public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
  {
    if (responseBody == null)
    {
      Logger.log("UploadCoverPresenter", "onSuccess：the arg2 is error", 2);
      DeviceUtils.showToast("返回参数有误");
      if (this.presenter.listener != null) {
        this.presenter.listener.onCoverError(-1);
      }
      return;
    }
    JSONObject jsonObject;
    try
    {
      // The body is decoded with the platform default charset before it is parsed.
      jsonObject = new JSONObject(new String(responseBody));
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      Logger.log("UploadCoverPresenter", "onSuccess：the json format error", 2);
      DeviceUtils.showToast("图片地址解析不了");
      if (this.presenter.listener != null) {
        this.presenter.listener.onCoverError(-1);
      }
      return;
    }
    // Only presence of the field is checked; optString turns a non-string value into its string
    // form before it reaches the listener.
    if (jsonObject.has("pic_url"))
    {
      String picUrl = jsonObject.optString("pic_url");
      Logger.log("UploadCoverPresenter", "picUrl = " + picUrl, 2);
      if (this.presenter.listener != null) {
        this.presenter.listener.onCoverUrl(picUrl);
      }
    }
    else
    {
      DeviceUtils.showToast("onSuccess：不能获得图片地址");
      if (this.presenter.listener != null) {
        this.presenter.listener.onCoverError(-1);
      }
    }
  }
}
