/*
 * Exposes native app features to the JavaScript of a hosted WebView page. Each @JsApiMethod takes
 * the page's JSON arguments and answers through a JsCallback, most often as a JSON envelope with
 * errCode, errMsg and result fields. The @UnicomJsApiMethod methods pass straight through to a
 * WebJsInterface built in the constructor. Requests whose result arrives later, such as picking a
 * local image or logging in, park their callback in callbackMap under a key; the activity-result
 * or login-listener handler later takes it out with getAndRemoveCallBack. UI changes go through
 * the given Handler or the activity, and saveImage downloads on a TaskExecutor thread before
 * posting its outcome back.
 */
package com.tencent.qqlivebroadcast.component.jsapi.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.net.Uri;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.tencent.common.account.GuidManager;
import com.tencent.common.account.LoginManager;
import com.tencent.common.account.LoginStateListener;
import com.tencent.common.account.LoginSpConfig;
import com.tencent.common.account.bean.InnerAccount;
import com.tencent.common.account.bean.WXUserAccount;
import com.tencent.common.util.AppInfo2;
import com.tencent.common.util.PhoneUtils;
import com.tencent.common.util.NetworkUtil;
import com.tencent.common.util.TaskExecutor;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.authverified.TakeIDCardPhotoActivity;
import com.tencent.qqlivebroadcast.business.share.api.ShareFacade.ShareScene;
import com.tencent.qqlivebroadcast.business.share.bean.ShareObj;
import com.tencent.qqlivebroadcast.business.share.bean.ShareObj.ShareContentType;
import com.tencent.qqlivebroadcast.business.share.sharer.Sharer.SharePlatform;
import com.tencent.qqlivebroadcast.business.update.UpdateNotifier;
import com.tencent.qqlivebroadcast.component.carrier.webbridge.UnicomInterface;
import com.tencent.qqlivebroadcast.component.carrier.webbridge.WebJsInterface;
import com.tencent.qqlivebroadcast.component.jsapi.WebViewCallback;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.webPage.share.ShareDialogBuilder;
import com.tencent.qqlivebroadcast.component.webPage.share.ShareItemClickListener;
import com.tencent.qqlivebroadcast.component.webPage.activity.BaseJsApiWebActivity;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.FileUriUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as a LoginStateListener while being constructed, so login completion and
 * cancellation can be pushed to the page as events as well as to a parked callback.
 */
public class InteractJSApi extends BaseJSApi implements LoginStateListener {

	private static final String TAG = "InteractJSApi";
	public static final int REQUEST_CODE_REGISTER = 1;
	/**
	 * Request code that openLocalFile passes to startActivityForResult and that onActivityResult
	 * matches; the host activity must forward its results here or the parked callback never fires.
	 */
	public static final int REQUEST_CODE_OPEN_LOCAL_FILE = 104;
	/**
	 * Keys into callbackMap; CALLBACK_TYPE_LOGIN is the key read by onLoginFinish and
	 * onLoginCancel.
	 */
	protected static final String CALLBACK_TYPE_SHARE = "share";
	protected static final String CALLBACK_TYPE_LOGIN = "login";
	/**
	 * Result code that doClose sets on the activity before finishing it, so whoever started the
	 * activity for a result can see the page closed itself.
	 */
	public static final int RESULT_CODE_CLOSE_FROM_REGISTER = 10;
	/**
	 * Receives title-bar and share changes from setMoreInfo; it may be null, and every use checks
	 * it first.
	 */
	protected WebViewCallback onWebInterfaceListener;
	protected Activity activity;
	/**
	 * Callbacks waiting for a later result, keyed by method name or callback type. There is one
	 * slot per key, so a second request under the same key before the first result replaces the
	 * earlier callback.
	 */
	protected HashMap<String, JsCallback> callbackMap = new HashMap<String, JsCallback>();
	/**
	 * refreshTitle sends it message what=1 carrying the title; personalAuthTakePhoto and saveImage
	 * post runnables to it.
	 */
	protected Handler mUIHandler;
	private WebJsInterface unicomWebJsInterface;
	/**
	 * Share content stored by setMoreInfo when the page sends shareInfo, and read by
	 * openToolsDialog; it stays null until then.
	 */
	private ShareObj shareData;
	
	public InteractJSApi(Activity act, Handler uiHandler, WebView view) {
		super(view);
		activity = act;
		mUIHandler = uiHandler;
		unicomWebJsInterface = new WebJsInterface();
		registerListener();
		
	}
	
	public void setOnWebInterfaceListener(WebViewCallback listener){
		onWebInterfaceListener = listener;
	}

	private void registerListener() {
		LoginManager.getInstance().addLoginStateListener(this);
	}
	
	/**
	 * Returns the int from verifySignature to the page unchanged.
	 */
	@UnicomJsApiMethod
	public int auth(String appid, String appkey){
		return unicomWebJsInterface.verifySignature(appid, appkey);
	}
	
	/**
	 * The invoke overloads differ only in argument count, each mapping to the matching
	 * WebJsInterface call for zero, one or two parameters.
	 */
	@UnicomJsApiMethod
	public String invoke(String cmd){
		return unicomWebJsInterface.invokeSimpleFunction(cmd);
	}
	
	@UnicomJsApiMethod
	public String invoke(String cmd, String param1){
		return unicomWebJsInterface.invokeOneArgFunction(cmd, param1);
	}
	
	@UnicomJsApiMethod
	public String invoke(String cmd, String param1, String param2){
		return unicomWebJsInterface.invokeTwoArgFunction(cmd, param1, param2);
	}
	
	/**
	 * Hands the given UnicomInterface to the WebJsInterface that auth and invoke delegate to.
	 */
	public void registerUnicomInterface(UnicomInterface unicomInterface){
		unicomWebJsInterface.setUnicomInterface(unicomInterface);
	}
	
	@JsApiMethod
	public void toast(JSONObject object, JsCallback callback) {
		// The "content" key must be present, but an empty value still shows an empty toast and
		// reports success.
		if(object == null || !object.has("content")){
			callbackParamError(callback);
			return;
		}
		String content = object.optString("content");
		Toast.makeText(activity, content, Toast.LENGTH_SHORT).show();
		callbackSuccessToH5(callback);
	}
	
	/**
	 * Echoes "content" back as a raw string rather than the errCode envelope; a failing apply is
	 * only printed.
	 */
	@JsApiMethod
	public void testCallback(JSONObject object, JsCallback callback) {
		if(callback == null || object == null) return;
		
		try {
			callback.apply(object.optString("content"));
		} catch (JsCallback.JsCallbackException e) {
			e.printStackTrace();
		}
	}
	
	@JsApiMethod
	public void openView(JSONObject object, JsCallback callback) {
		if(activity == null) {
			callbackAppErro(callback);
			return;
		}
		if(object == null || !object.has("url")){
			callbackParamError(callback);
			return;
		}
		String url = object.optString("url");
		// An empty url skips the action yet still falls through to the success callback below.
		if(!TextUtils.isEmpty(url)) {
			Action action = new Action();
			action.url = url;
			ActionManager.doAction(action, activity);
			// Only a "close" value of "1" finishes the current activity, after the action has been
			// dispatched; an absent key defaults to "0".
			if("1".equals(object.optString("close", "0"))) {
				if(activity != null) {
					try {
						activity.finish();
					}catch (Exception e) {
						
					}
				}
			}
		}
		
		callbackSuccessToH5(callback);
	}
	
	/**
	 * Parks the callback under its method name and starts TakeIDCardPhotoActivity on the UI
	 * handler with request code 102.
	 */
	@JsApiMethod
	public void personalAuthTakePhoto(JsCallback callback) {
		Logger.logInfo(TAG, "personalAuthTakePhoto");
		callbackMap.put("personalAuthTakePhoto", callback);
		mUIHandler.post(new Runnable() {

			@Override
			public void run() {
				Intent intent = new Intent(activity, TakeIDCardPhotoActivity.class);
				activity.startActivityForResult(intent, 102);
			}
			
		});
		
	}
	
	@JsApiMethod
	public void personalAuthDidFinish(JsCallback callback) {
		Logger.logInfo(TAG, "personalAuthDidFinish");
		callbackMap.put("personalAuthDidFinish", callback);
		
	}
	
	@JsApiMethod
	public void refreshTitle(JSONObject message, JsCallback callback) {
		if (message == null) {
			Logger.logInfo("refreshTitle message is null");
			return;
		}
		if(mUIHandler != null) {
			String title = null;
			try {
				title = message.getString("title");
			}catch (JSONException e) {
				Logger.logError(e);
			}
			Message msg = mUIHandler.obtainMessage(1, title);
			mUIHandler.sendMessage(msg);
		}
		
	}
	
	
	@JsApiMethod
	public void getMainUserInfo(JsCallback callback) {
		if (callback != null) {
			try {
				int type = LoginManager.getInstance().getLoginType();
				JSONObject result = new JSONObject();
				if (2 == type) {
					result.put("type", "qq");
					result.put("userInfo", getQQUserInfo());
				}
				else if (1 == type) {
					result.put("type", "wx");
					result.put("userInfo", getWXUserInfo());
				}
				String data = String.format("{\"errCode\":%d, \"errMsg\":\"%s\", \"result\":%s}", 0, "", result.toString());
				callback.apply(data);
			} catch (Exception e) {
				callbackToH5(callback, "{\"errCode\":1, \"errMsg\":\"app error\", \"result\":{}}");
			}
		}
	}
	
	@JsApiMethod
	public void getUserInfo(JSONObject object, JsCallback callback) {
		if(callback != null) {
			boolean isError = false;
			String data = "";
			JSONObject result = new JSONObject();
			if (object != null) {
				// Preset so that a JSONException thrown while building the result leaves the
				// app-error envelope as the answer.
				data = "{\"errCode\":1, \"errMsg\":\"app error\", \"result\":{}}";
				try {
					JSONArray types = object.optJSONArray("type");
					if (types != null) {
						for (int i = 0; i < types.length(); i++) {
							String type = types.optString(i);
							// optString returns "" for a missing entry, so toLowerCase is never
							// called on null here.
							if ("qq".equals(type.toLowerCase())) {
								if (LoginManager.getInstance().isQqLogined()) {
									result.put("qq", getQQUserInfo());
								}
								isError = true;
							}
							else if ("wx".equals(type.toLowerCase())) {
								if (LoginManager.getInstance().isWxLogined()) {
									result.put("wx", getWXUserInfo());
								}
								isError = true;
							}
						}
					}
					if (isError) {
						data = String.format("{\"errCode\":%d, \"errMsg\":\"%s\", \"result\":%s}", 0, "", result.toString());
					}
					else {
						data = "{\"errCode\":1, \"errMsg\":\"param error\", \"result\":{}}";
					}
				} catch (JSONException e) {
					
				}
			}
			else {
				data = "{\"errCode\":1, \"errMsg\":\"param error\", \"result\":{}}";
			}
			
			try {
				callback.apply(data);
			} catch (JsCallback.JsCallbackException e) {
				callbackToH5(callback, "{\"errCode\":1, \"errMsg\":\"app error\", \"result\":{}}");
				e.printStackTrace();
			}
			
		}
	}
	
	/**
	 * Returns {} when qq is not logged in or no account is available. A JSON failure resets the
	 * object to {}, so a partly filled object is never returned.
	 */
	private JSONObject getQQUserInfo() {
		JSONObject result = new JSONObject();
		if (LoginManager.getInstance().isQqLogined()) {
			try {
				InnerAccount qqInfo = LoginManager.getInstance().getQqUserInfo();
				if (qqInfo != null) {
					result.put("uin", qqInfo.getSessionKey());
					result.put("nickname", qqInfo.getNickName());
					result.put("headImgUrl", qqInfo.getHeadImgUrl());
				}
			} catch (JSONException e) {
				result = new JSONObject();
			}
		}
		return result;
	}
	
	/**
	 * Same contract as getQQUserInfo for the wx account: {} unless logged in, and {} again if
	 * putting a field fails.
	 */
	private JSONObject getWXUserInfo() {
		
		JSONObject result = new JSONObject();
		if (LoginManager.getInstance().isWxLogined()) {
			try {
				WXUserAccount wxInfo = LoginManager.getInstance().getWxUserInfo();
				if (wxInfo != null) {
					result.put("nickname", wxInfo.getNickName());
					result.put("headImgUrl", wxInfo.getHeadImgUrl());
					result.put("openId", wxInfo.getOpenId());
				}
				
			} catch (JSONException e) {
				result = new JSONObject();
			}
		}
		
		return result;
	}
	
	@JsApiMethod
	public void getCookie(JSONObject object, JsCallback callback) {
		if(callback != null) {
			try {
				if (object != null) {
					JSONObject result = new JSONObject();
					JSONArray types = object.optJSONArray("type");
					if (types != null) {
						for (int i = 0; i < types.length(); i++) {
							String type = types.optString(i);
							if ("qq".equals(type.toLowerCase())) {
								result.put("qq", LoginManager.getInstance().getQqCookie());
							}
							else if ("wx".equals(type.toLowerCase())) {
								result.put("wx", LoginManager.getInstance().getWxCookie());
							}
							else if ("tv".equals(type.toLowerCase())) {
								result.put("tv", LoginManager.getInstance().getInnerCookie());
							}
							else if("vuserid".equals(type.toLowerCase())) {
								result.put("vuserid", LoginSpConfig.getInstance().getInnerId());
							}
							else if("vusession".equals(type.toLowerCase())) {
								result.put("vusession", LoginSpConfig.getInstance().getInnerSession());
							}
						}
					}
					
					String data = String.format("{\"errCode\":%d, \"errMsg\":\"%s\", \"result\":%s}", 0, "", result.toString());
					callback.apply(data);
				}
				else {
					callback.apply("{\"errCode\":1, \"errMsg\":\"param error\", \"result\":{}}");
				}
			} catch (Exception e) {
				callbackToH5(callback, "{\"errCode\":1, \"errMsg\":\"app error\", \"result\":{}}");
			}
		}
	}
	
	@JsApiMethod
	public void actionPlay(JSONObject object, JsCallback callback) {
		if (object == null) {
			callbackParamError(callback);
			return;
		}
		String programId = object.optString("program_id");
		// optInt yields 0 for an absent style, is_full_screen or stream_style, so only program_id
		// is required.
		int style = object.optInt("style");
		int isFullScreen = object.optInt("is_full_screen");
		int streamStyle = object.optInt("stream_style");
		if (TextUtils.isEmpty(programId)) {
			callbackParamError(callback);
			return;
		}
		Action action = new Action();
		// The last three arguments of buildLiveDetailUrl are passed as null.
		action.url = ActionManager.buildLiveDetailUrl(programId, style, streamStyle, isFullScreen, null, null, null);

		ActionManager.doAction(action, activity);
		
		callbackSuccessToH5(callback);
	}

	@JsApiMethod
	public void openUrl(JSONObject object, JsCallback callback) {

		String url = "";
		if(object != null && object.has("url")){
			url = object.optString("url");
		}
		if(TextUtils.isEmpty(url)){
			callbackParamError(callback);
			return;
		}

		if(activity != null) {
			Intent intent = new Intent(activity,BaseJsApiWebActivity.class);
			// The url is passed through FileUriUtil.decodeOrEmpty before it becomes the
			// extra_key_web_url extra of the new web activity.
			intent.putExtra("extra_key_web_url", FileUriUtil.decodeOrEmpty(url));
			activity.startActivity(intent);
		}
		// object is known to be non-null here, because an empty url already returned.
		if("1".equals(object.optString("close", "0"))) {
			if(activity != null) {
				try {
					activity.finish();
				}catch (Exception e) {
					
				}
			}
		}
	}
	
	@JsApiMethod
	public void getMainCookie(JsCallback callback) {
		if (callback != null) {
			try {
				int type = LoginManager.getInstance().getLoginType();
				JSONObject result = new JSONObject();
				if (2 == type) {
					result.put("type", "qq");
					result.put("cookie", LoginManager.getInstance().getQqCookie());
				}
				else if (1 == type) {
					result.put("type", "wx");
					result.put("cookie", LoginManager.getInstance().getWxCookie());
				}
				
				String data = String.format("{\"errCode\":%d, \"errMsg\":\"%s\", \"result\":%s}", 0, "", result.toString());
				Logger.logDebug("getMainCookie type:" + type);
				callback.apply(data);
			} catch (Exception e) {
				callbackToH5(callback, "{\"errCode\":1, \"errMsg\":\"app error\", \"result\":{}}");
			}
			
			
		}
		
	}
	
	@JsApiMethod
	public void getAppInfo(JsCallback callback) {
		if (callback != null) {
			try {
				JSONObject result = new JSONObject();
				result.put("pkgName", BroadcastApplication.getAppContext().getPackageName());
				result.put("version", AppInfo2.versionName);
				result.put("buildVersion", AppInfo2.versionCode);
				result.put("installTime", AppInfo2.getApkModifiedTime());
				String data = String.format("{\"errCode\":%d, \"errMsg\":\"%s\", \"result\":%s}", 0, "", result.toString());
				callback.apply(data);
			} catch (Exception e) {
				callbackToH5(callback, "{\"errCode\":1, \"errMsg\":\"app error\", \"result\":{}}");
			}
			
		}
	}
	
	@JsApiMethod
	public void writeLog(JSONObject object, JsCallback callback) {
		String content = "";
		if(object != null && object.has("content")){
			content = object.optString("content");
		}else {
			callbackParamError(callback);
			return;
		}
		if (!TextUtils.isEmpty(content)) {
			Logger.logInfo("jsapi", content);
			callbackSuccessToH5(callback);
		}
		else {
			callbackParamError(callback);
			return;
		}
	}
	
	@JsApiMethod
	public void getDeviceInfo(JsCallback callback) {
		if (callback != null) {
			try {
				JSONObject result = new JSONObject();
				result.put("deviceId", AppInfo2.getDeviceId());
				result.put("guid", GuidManager.getInstance().getGuid());
				result.put("imei", PhoneUtils.getDeviceId(BroadcastApplication.getAppContext()));
				result.put("imsi", PhoneUtils.getSubscriberId(BroadcastApplication.getAppContext()));
				result.put("mac", AppInfo2.getMacAddress());
				
				String data = String.format("{\"errCode\":%d, \"errMsg\":\"%s\", \"result\":%s}", 0, "", result.toString());
				callback.apply(data);
			} catch (Exception e) {
				callbackToH5(callback, "{\"errCode\":1, \"errMsg\":\"app error\", \"result\":{}}");
			}
			
		}
	}
	
	@JsApiMethod
	public void getMainLoginType(JsCallback callback) {
		if (callback != null) {
			try {
				int type = LoginManager.getInstance().getLoginType();
				String result = "";
				if (2 == type) {
					result = "qq";
				}
				else if (1 == type) {
					result = "wx";
				}
				String data = String.format("{\"errCode\":%d, \"errMsg\":\"%s\", \"result\":%s}", 0, "", "\"" + result + "\"");
				callback.apply(data);
			} catch (Exception e) {
				callbackToH5(callback, "{\"errCode\":1, \"errMsg\":\"app error\", \"result\":{}}");
			}
		}
	}
	
	@JsApiMethod
	public void refreshPage(JsCallback callback) {
		reloadWebView();
		callbackSuccessToH5(callback);
	}
	
	/**
	 * Publishes the onRefreshPage event only when the page has registered a listener under that
	 * name; otherwise nothing is sent.
	 */
	@JsApiMethod
	public void onRefreshPage() {
		if (isExistListener("onRefreshPage")) {
			publishMessageToH5(new H5Message("event", "onRefreshPage", ""));
		}
	}
	
	@JsApiMethod
	public void isInstalled(JSONObject object, JsCallback callback) {
		if(callback != null) {
			String pkgName = null;
			if(object != null && object.has("pkgName")){
				pkgName = object.optString("pkgName");
			}
			String data;
			if(!TextUtils.isEmpty(pkgName)) {
				String installed = "{\"installed\":" + isAppInstalled(pkgName) + "}";
				data = String.format("{\"errCode\":%d, \"errMsg\":\"%s\", \"result\":%s}", 0, "", installed);
			}else {
				data = "{\"errCode\":1, \"errMsg\":\"param error\", \"result\":{}}";
			}
			callbackToH5(callback, data);
		}
	}

	/**
	 * getApplicationInfo throws NameNotFoundException for an unknown package, which maps to false.
	 * It reads the activity's PackageManager, so the activity must be set.
	 */
	private boolean isAppInstalled(String pkgName) {
		boolean installed = false;
		PackageManager packageManager = activity.getPackageManager();
		try {
			packageManager.getApplicationInfo(pkgName, 0);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}
	
	@JsApiMethod
	public void launch3rdApp(JSONObject object, JsCallback callback) {
		if(activity != null){
			String pkgName = null;
			if(object != null && object.has("pkgName")){
				pkgName = object.optString("pkgName");
			}
			if(!TextUtils.isEmpty(pkgName)) {
				if (isAppInstalled(pkgName)) {
					activity.startActivity(activity.getPackageManager().getLaunchIntentForPackage(pkgName));
				}
				callbackSuccessToH5(callback);
				return;
			}
			
			callbackParamError(callback);
		}
	}
	
	@JsApiMethod
	public void getNetworkState(JsCallback callback) {
		if(callback != null) {
			// The state value is whatever NetworkUtil reports for the activity, wrapped as
			// {"state":...}.
			callbackToH5(callback, 0, "", "{\"state\":" + NetworkUtil.getConnectedNetworkType(activity) + "}");
		}
	}
	
	@JsApiMethod
	public void saveImage(JSONObject object, JsCallback callback) {
		if(object == null) {
		callbackParamError(callback);
		return;
	}
	final String fileUrl = object.optString("url");
	if (TextUtils.isEmpty(fileUrl)) {
		callbackParamError(callback);
		return;
	}
	// The suffix runs from the last "." of the whole URL, so it must be exactly .png, .jpg or
	// .gif; a URL ending in .jpg?x=1 yields ".jpg?x=1" and is refused.
	int index = fileUrl.lastIndexOf(".");
	if(index >= 0) {
		String suffix = fileUrl.substring(index);
		if(!isSupportedUploadFileType(suffix)) {
			callbackToH5(callback, 1, "no supported file", "{}");
			return;
		}
	}else{
		callbackToH5(callback, 1, "no supported file", "{}");
		return;
	}
	// Downloads the image into the Download folder of external storage, then opens it in a viewer
	TaskExecutor.getInstance().execute(new Runnable() {

		@Override
		public void run() {
			InputStream is = null;
			FileOutputStream fos = null;
			File outputFile = null;
			boolean success = false;
			String pathDir = Environment.getExternalStorageDirectory().toString();
			String postfix = fileUrl.substring(fileUrl.lastIndexOf("."));
			// The file name is the current epoch milliseconds plus the checked suffix, for example
			// <millis>.png under <external storage>/Download/.
			final String path = pathDir + "/Download/" + new Date().getTime() + postfix;
			try {
				URL url = new URL(fileUrl);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("GET");
				conn.setConnectTimeout(10000);
				is = conn.getInputStream();
				// The directory is created only after the connection has opened, just before
				// writing.
				File dir = new File( pathDir + "/Download");
				if(!dir.exists()) {
					dir.mkdirs();
				}
				outputFile = new File(path);
				fos = new FileOutputStream(outputFile);
				int len = 0;
				byte[] buffer = new byte[512];
				while ((len = is.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
				}
				// Set only after the whole stream has been copied; any exception on the way leaves
				// it false.
				success = true;
			} catch (Exception e) {
				e.printStackTrace();
				success = false;
			} finally {
				// Both streams are closed whether or not the copy worked; a failure while closing
				// is only printed and does not change success.
				try {
					if (fos != null) {
						fos.close();
					}
					if (is != null) {
						is.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			final File file = outputFile;
			if (success) {
				// The callback and the viewer activity are started on the UI thread. The page
				// receives the saved path, for example {"filePath":"<dir>/Download/<millis>.jpg"}.
				mUIHandler.post(new Runnable() {

						@Override
						public void run() {
							callbackToH5(callback, 0, "", "{\"filePath\":\"" + path + "\"}");
							Intent intent = new Intent("android.intent.action.VIEW");
							Uri uri = Uri.fromFile(file);
							intent.setDataAndType(uri, "image/*");
							activity.startActivity(intent);
						}
					});
			} else {
				mUIHandler.post(new Runnable() {

						@Override
						public void run() {
							callbackAppErro(callback);
						}
					});
			}

		}
	});

}

/**
 * The match is exact and case-sensitive, so ".PNG" or ".jpeg" returns false.
 */
private boolean isSupportedUploadFileType(String suffix) {
	if (".png".equals(suffix)
		|| ".jpg".equals(suffix)
		|| ".gif".equals(suffix)
		){
		return true;
	}
	return false;
}

@JsApiMethod
	public void openLocalFile(JsCallback callback) {

		Intent i = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		callbackMap.put("openLocalFile", callback);
		activity.startActivityForResult(Intent.createChooser(i ,"选择图片"), REQUEST_CODE_OPEN_LOCAL_FILE);

	}

	/** The host activity's results: the image picked for openLocalFile goes to the page as its path. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results for any other request code are ignored here.
		if (requestCode == REQUEST_CODE_OPEN_LOCAL_FILE) {
			// A cancelled pick, missing data or a URI with no resolvable path all give null and
			// are answered with errCode 1.
			String path = resultCode == Activity.RESULT_OK && data != null
					? FileUriUtil.getFilePathFromUri(activity, data.getData()) : null;
			if (path != null) {
				// Taking the callback out of the map makes the answer one-shot; a later result
				// under this code finds no callback, and callbackToH5 receives null.
				callbackToH5(getAndRemoveCallBack("openLocalFile"), 0, "", "{\"filePath\":\"" + path + "\"}");
			} else {
				callbackToH5(getAndRemoveCallBack("openLocalFile"), 1, "", "{}");
			}
		}
	}

	@JsApiMethod
	public void checkUpdate(JsCallback callback) {
		UpdateNotifier updateNotifier = new UpdateNotifier(activity);
		try {
			// Runs checkForUpdate(false) and only logs any failure; the success callback below is
			// sent either way.
			updateNotifier.checkForUpdate(false);
		} catch (Exception e) {
			Logger.logError(TAG, e);
		}
		callbackSuccessToH5(callback);
	}
	
	/**
	 * switchLoginState and actionLogin have empty bodies and send no callback.
	 */
	@JsApiMethod
	public void switchLoginState() {
	}
	
	@JsApiMethod
	public void actionLogin() {
	}
	
	@JsApiMethod
	public void setMoreInfo(JSONObject object, JsCallback callback) {
		if (object != null) {
			boolean hasShare = object.optBoolean("hasShare", false);
			if (onWebInterfaceListener != null) {
				onWebInterfaceListener.setTitleBarVisible(hasShare);
			}
			JSONObject shareInfoObject = object.optJSONObject("shareInfo");
			if (shareInfoObject != null) {
				String title = shareInfoObject.optString("title", "");
				String subTitle = shareInfoObject.optString("subTitle", "");
				String contentTail = shareInfoObject.optString("contentTail", "");
				String imageUrl = shareInfoObject.optString("imageUrl", "");
				String webUrl = shareInfoObject.optString("url", "");
				shareData = new ShareObj();
				shareData.setContentType(ShareContentType.WEB_PAGE);
				shareData.setTitle(title);
				shareData.setSubtitle(subTitle);
				shareData.setImgUrl(imageUrl);
				shareData.setUrl(webUrl);
				shareData.setContentTail(contentTail);
				if (onWebInterfaceListener != null) {
					onWebInterfaceListener.showShare(ShareScene.H5, shareData);
				}
			}
			else {
				JSONObject actionInfoObject = object.optJSONObject("actionInfo");
				if (actionInfoObject != null) {
					TitleBarActionTextInfo actionInfo = new TitleBarActionTextInfo();
					actionInfo.mTitleText = actionInfoObject.optString("title");
					actionInfo.setFont(actionInfoObject.optString("font"));
					actionInfo.setColor(actionInfoObject.optString("color"));
					actionInfo.mJumpUrl = actionInfoObject.optString("jump");
					if (onWebInterfaceListener != null) {
						onWebInterfaceListener.setTitleBarAction(actionInfo);
					}
				}
				else {
					if (onWebInterfaceListener != null) {
						onWebInterfaceListener.setTitleBarAction(null);
					}
				}
			}
		}
		
		callbackSuccessToH5(callback);
	}
	
	@JsApiMethod
	public void openToolsDialog(JsCallback callback) {
		// Builds the dialog from whatever shareData setMoreInfo last stored; item clicks are
		// handled by an empty listener. The onToolsDialogShow event is then published to the page.
		ShareDialogBuilder builder = new ShareDialogBuilder(activity);
		builder.setShareObj(shareData).setClickListener(new ShareItemClickListener() {
			
			@Override
			public void onShareButtonItemClick(SharePlatform target) {
				
			}
		}).build().show();
		publishMessageToH5(new H5Message("event", "onToolsDialogShow", "{}"));
		callbackSuccessToH5(callback);
	}
	
	/**
	 * Both close overloads go through doClose; the JSON argument is ignored.
	 */
	@JsApiMethod
	public void close(JSONObject object, JsCallback callback) {
		doClose(callback);
	}
	
	private void doClose(JsCallback callback) {
		if(activity != null){
			// The result code is set before finish so the starting activity receives it; the
			// callback is sent after finish is requested.
			activity.setResult(RESULT_CODE_CLOSE_FROM_REGISTER);
			activity.finish();
			callbackSuccessToH5(callback);
		}else {
			callbackAppErro(callback);
		}
	}
	
	@JsApiMethod
	public void close(JsCallback callback) {
		 doClose(callback);
	}

	class ShareControl {
		public boolean hasShare;
		public boolean hasRefresh;
		public boolean hasCircle;
		public boolean hasFollow;

		private ShareControl() {
		}
	}

	
	/**
	 * Returns null when nothing is parked under the key. Removing the entry ensures each parked
	 * callback is answered at most once.
	 */
	protected JsCallback getAndRemoveCallBack(String type) {
		JsCallback callback = callbackMap.get(type);
		if (callback != null) {
			callbackMap.remove(type);
		}
		return callback;
	}
	
	@Override
	public void onLoginFinish(int errCode, String errMsg) {
		JsCallback callback = getAndRemoveCallBack(CALLBACK_TYPE_LOGIN);
		if (callback != null) {
			callbackToH5(callback, errCode, errMsg, getQQUserInfo().toString());
		}
		try {
			JSONObject result = new JSONObject();
			result.put("type", "qq");
			result.put("userInfo", getQQUserInfo());
			publishMessageToH5(new H5Message("event", "onActionLoginFinish", String.format("{\"errCode\":%d, \"errMsg\":\"%s\", \"result\":%s}", errCode, errMsg, 
					result.toString())));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onLogoutFinish(int errCode, String errMsg) {
		

	}

	@Override
	public void onLoginCancel(int errCode) {
		JsCallback callback = getAndRemoveCallBack(CALLBACK_TYPE_LOGIN);
		if (callback != null) {
			callbackToH5(callback, 1, "", "{}");
		}
		publishMessageToH5(new H5Message("event", "onActionLoginFinish", String.format("{\"errCode\":%d, \"errMsg\":\"%s\", \"result\":%s}", 1, "", "{\"type\":\"qq\"}")));
	}

	@Override
	public void onLoginAuthFinish(int errCode, String errMsg) {
		
	}
	
	/**
	 * reloadH5 and reinitH5 ask the page to run its "reload" and "reinit" JavaScript functions
	 * through callJSFunction.
	 */
	public void reloadH5() {
		String function = "reload";
		callJSFunction(function);
	}
	
	public void reinitH5() {
		String function = "reinit";
		callJSFunction(function);
	}
	
	@JsApiMethod
	public void showInputMethod(JsCallback callback) {
		if (activity != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(webView, InputMethodManager.SHOW_FORCED);
			callbackSuccessToH5(callback);
		}
	}
	
	@JsApiMethod
	public void hideInputMethod(JsCallback callback) {
		if (activity != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(webView.getWindowToken(), 0);
			callbackSuccessToH5(callback);
		}
	}
	 
	/**
	 * Title-bar text action built by setMoreInfo from actionInfo. mColor defaults to opaque black
	 * and mFont to 0 until a valid value is set.
	 */
	public static class TitleBarActionTextInfo {
		public float mFont;
		public int mColor = 0xff000000;
		public String mTitleText;
		public String mJumpUrl;
		
		/**
		 * A font string that does not parse as a float leaves mFont at its earlier value.
		 */
		public void setFont(String font) {
			if (!TextUtils.isEmpty(font)) {
				try {
					mFont = Float.valueOf(font);
				} catch (NumberFormatException e) {
					
				}

			}
		}
		
		/**
		 * Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB"; anything it rejects
		 * leaves mColor unchanged.
		 */
		public void setColor(String color) {
			if (!TextUtils.isEmpty(color)) {
				try {
					mColor = Color.parseColor(color);
				} catch (Exception e) {
					
				}
			}
		}
	}
	
	

}
