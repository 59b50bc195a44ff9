/*
 * Serves calls from web page content, returning account and device values, driving playback and
 * share data, updating the title bar and starting login. Account values and the station guid are
 * returned only when the current page URL, taken from the UrlProvider, has a host on the
 * allowed-domain list, and each URL's verdict is memoized. Player calls go to up to two optional
 * targets, PlayerControl first and PlayerCallback second, and for getters a callback answer
 * replaces the control's. Login registers this object as a LoginStateListener until onLoginFinish,
 * keeping the script callback given to setJsCallback.
 */
package com.tencent.qqlivebroadcast.component.jsapi;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.common.account.GuidManager;
import com.tencent.common.account.LoginManager;
import com.tencent.common.account.LoginStateListener;
import com.tencent.common.account.bean.InnerAccount;
import com.tencent.common.account.bean.LoginSource;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.AppUtils;
import com.tencent.qqlivebroadcast.util.FileUriUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WebAppInterface implements LoginStateListener {
	private TitleBarListener titleBarListener;
	private PlayerCallback playerCallback;
	private Activity activity;
	/**
	 * Script text saved by setJsCallback and checked in onLoginFinish when the login reports
	 * action 0.
	 */
	private String pendingCallback = null;
	/**
	 * Per-URL memo of isAllowedHost verdicts, including denials, so each distinct URL string is
	 * parsed only once.
	 */
	private HashMap<String, Boolean> whitelistCache;
	private String lastValue = null;
	/**
	 * Domains a page host must equal or be a subdomain of; the constructor seeds it with a single
	 * domain and nothing else adds to it.
	 */
	private ArrayList<String> allowedHosts = null;
	private WebViewCallback webViewCallback = null;
	/**
	 * Both player targets may stay null; every forwarding method checks each one separately.
	 */
	private PlayerControl playerControl = null;
	private UrlProvider urlProvider = null;

	public WebAppInterface(Activity activity) {
		this.activity = activity;
		whitelistCache = new HashMap<String, Boolean>();
		allowedHosts = new ArrayList<String>();
		allowedHosts.add("qq.com");

	}

	/**
	 * Returns an empty string for a disallowed page; otherwise getCookieValue's result, which is
	 * null for an unknown key, a missing account or any thrown error.
	 */
	public String getCookie(String key) {
		String value = "";
		if (!isAllowedHost())
			return value;
		value = getCookieValue(key);
		return value;
	}

	/**
	 * The callback must be stored before login starts, because onLoginFinish reads it.
	 */
	public void setJsCallback(String callback) {
		pendingCallback = callback;
		login();
	}

	/**
	 * Does nothing on a disallowed page. When already logged in it only shows a toast; otherwise
	 * this object is registered before login begins, so onLoginFinish reaches it.
	 */
	public void login() {
		if (isAllowedHost()) {
			if (LoginManager.getInstance().isLogined2()) {
				Toast.makeText(activity, activity.getString(R.string.login_success_h5_qq), Toast.LENGTH_SHORT).show();
			} else {
				LoginManager.getInstance().addLoginStateListener(this);
				LoginManager.getInstance().login(activity, LoginSource.H5);
			}
		}
	}

	public void showToast(String message) {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}

	public void reportEvent(String arg0, String arg1, String arg2) {
		recordEvent(arg0, arg1);
	}

	private void recordEvent(String arg0, String arg1) {
	}

	public void reportEventSimple(String arg0, String arg1) {
		recordEvent(arg0, arg1);
	}

	/**
	 * Only URLs that AppUtils.isHttpUrl accepts are opened; the page URL goes through
	 * FileUriUtil.encodeOrEmpty and becomes the url query parameter of an in-app WebView action
	 * that ActionManager dispatches.
	 */
	public void openWebView(String url) {
		if (AppUtils.isHttpUrl(url)) {
			String define = "?url=" + FileUriUtil.encodeOrEmpty(url);
			Action action = new Action();
			action.url = "txlive://views/WebView" + define;
			ActionManager.doAction(action, activity);
		}
	}

	/**
	 * Repeats the host check, so direct callers are gated too. Each of the supported keys reads
	 * one InnerAccount field; other keys are logged and give null.
	 */
	private String getCookieValue(String key) {
		String value = null;
		if (!isAllowedHost())
			return "";
		// Any Throwable from the account lookup is swallowed, leaving value null.
		try {
			InnerAccount userInfo = LoginManager.getInstance().getQqUserInfo();
			if (userInfo != null) {
				if ("uin".equals(key) || "luin".equals(key)) {
					value = userInfo.getSessionKey();
				} else if ("lskey".equals(key)) {
					value = userInfo.getUid();
				} else if ("skey".equals(key)) {
					value = userInfo.getSessionToken();
				} else if ("nickname".equals(key)) {
					value = userInfo.getNickName();
				} else {
					Logger.logInfo("Cookie", "unsupport cookie key");
				}
			}
		} catch (Throwable ex) {
		}

		return value;
	}

	public void logMessage(String v) {
		Logger.logInfo("WebAppInterface", v);
	}

	/**
	 * Precedence: a non-empty callback answer wins, then a non-empty control answer, else "{}".
	 * Example: control returns "" and callback returns null, so the result is "{}".
	 */
	public String getPlayerInfo() {
		String result = "{}";
		if (playerControl != null)
			result = playerControl.getShareInfo();
		if (TextUtils.isEmpty(result))
			result = "{}";
		if (playerCallback != null) {
			String callbackResult = playerCallback.getShareInfo();
			if (!TextUtils.isEmpty(callbackResult))
				result = callbackResult;
		}
		return result;
	}

	/**
	 * Same precedence as getPlayerInfo, applied to share detail.
	 */
	public String getPlayerDetail() {
		String result = "{}";
		if (playerControl != null)
			result = playerControl.getShareDetail();
		if (TextUtils.isEmpty(result))
			result = "{}";
		if (playerCallback != null) {
			String callbackResult = playerCallback.getShareDetail();
			if (!TextUtils.isEmpty(callbackResult))
				result = callbackResult;
		}
		return result;
	}

	/**
	 * Empty on a disallowed page, which also empties selfguid in getDeviceInfoJson.
	 */
	public String getStaGuid() {
		String value = "";
		if (!isAllowedHost())
			return value;
		return TencentVideo.getStaGuid();
	}

	/**
	 * Not host-gated, unlike getStaGuid.
	 */
	public String getDeviceId() {
		String value = GuidManager.getInstance().getGuid();
		return value;
	}

	/**
	 * deviceId and guid carry the same value. Example: guid "g1" on a disallowed page gives
	 * {"deviceId":"g1","guid":"g1","selfguid":""}.
	 */
	public String getDeviceInfoJson() {
		String value = "{\"deviceId\":\"" + getDeviceId() + "\",\"guid\":\""
				+ getDeviceId() + "\",\"selfguid\":\"" + getStaGuid() + "\"}";
		return value;
	}

	public void pausePlayback() {
		if (playerControl != null) {
			playerControl.stop();
		}

		if (playerCallback != null) {
			playerCallback.stop();
		}
	}

	/**
	 * Returns 0 with no targets; when both are set the callback's value replaces the control's,
	 * even a 0.
	 */
	public int getPlayerStatus() {
		int result = 0;
		if (playerControl != null)
			result = playerControl.getPlayerStatus();

		if (playerCallback != null) {
			result = playerCallback.getPlayerStatus();
		}
		return result;
	}

	/**
	 * The key goes unchanged to both targets; the callback's value wins when both exist, and 0 is
	 * returned with neither.
	 */
	public int getPlayerValue(int key) {
		int result = 0;
		if (playerControl != null)
			result = playerControl.getPlayerValue(key);
		if (playerCallback != null) {
			result = playerCallback.getPlayerValue(key);
		}
		return result;
	}

	public void resumePlayback() {
		if (playerControl != null) {
			playerControl.pause();
		}

		if (titleBarListener != null) {
			titleBarListener.onTitleBarAction();
		}

		if (playerCallback != null) {
			playerCallback.pause();
		}
	}

	/**
	 * The mode goes to every target that is set, with no return value to reconcile.
	 */
	public void setPlayerMode(int mode) {
		if (playerControl != null)
			playerControl.setPlayerMode(mode);
		if (playerCallback != null) {
			playerCallback.setPlayerMode(mode);
		}
	}

	/**
	 * The text goes to setTitleBarAction as action arguments, not to setTitleText.
	 */
	public void setTitle(String v) {
		if (titleBarListener != null) {
			titleBarListener.setTitleBarAction(v);
		}
	}

	public void startPlayback() {
		if (playerControl != null) {
			playerControl.play();
		}

		if (playerCallback != null) {
			playerCallback.play();
		}
	}

	/**
	 * Any nonzero value maps to true: 2 gives true, 0 gives false, and a negative value gives
	 * true.
	 */
	public void setPlayerState(int v) {
		Logger.logInfo("WebAppInterface", "setPlayerState:" + v);
		if (playerControl != null) {
			playerControl.queryPlayerState(v == 0 ? false : true);
		}
		if (playerCallback != null) {
			playerCallback.queryPlayerState(v == 0 ? false : true);
		}
	}

	/**
	 * Same rule as getPlayerStatus: callback wins, 0 when neither target is set.
	 */
	public int getPlayerProgress() {
		int result = 0;
		if (playerControl != null)
			result = playerControl.getPlayerProgress();
		if (playerCallback != null) {
			result = playerCallback.getPlayerProgress();
		}
		return result;
	}

	/**
	 * Missing keys read as "" through optString. Returns 1 when the JSON parses and 0 when a
	 * JSONException is thrown. Example: {"webShareTitle":"T"} passes title "T" with empty
	 * subtitle, image and URL, then returns 1.
	 */
	public int setShareInfo(String info) {
		boolean result = true;
		String webShareTitle = "", webShareImageUrl = "";
		String webShareUrl = "", webShareSubTitle = "";
		try {
			JSONObject jsonInfo = new JSONObject(info);
			webShareTitle = jsonInfo.optString("webShareTitle");

			webShareImageUrl = jsonInfo.optString("webShareImageURL");

			webShareUrl = jsonInfo.optString("webShareURL");

			webShareSubTitle = jsonInfo.optString("webShareSubTitle", "");

			// Arguments follow PlayerControl order (title, content, image, URL), so the subtitle
			// goes second; each target resumes right after receiving the data.
			if (playerControl != null) {
				playerControl.setShareInfo(webShareTitle, webShareSubTitle,
						webShareImageUrl, webShareUrl);
				playerControl.resume();
			}

			if (playerCallback != null) {
				playerCallback.setShareInfo(webShareTitle, webShareSubTitle,
						webShareImageUrl, webShareUrl);
				playerCallback.resume();
			}
		} catch (JSONException ex) {
			result = false;
			Logger.logError("WebAppInterface", ex);
		}

		if (result)
			return 1;
		return 0;
	}

	public void setWebViewCallback(WebViewCallback callback) {
		webViewCallback = callback;
	}

	@Override
	public void onLoginCancel(int action) {

	}

	@Override
	public void onLoginFinish(int action, String error) {
		// Action 0 counts as success; only then is the pending callback considered.
		if (action == 0) {
			if (!TextUtils.isEmpty(pendingCallback)) {
				String request = "javascript:" + pendingCallback;
			}
		}
		// Removed on every finish, pairing each registration made in login with one removal.
		LoginManager.getInstance().removeLoginStateListener(this);
	}

	@Override
	public void onLoginAuthFinish(int action, String error) {
	}

	@Override
	public void onLogoutFinish(int action, String error) {
	}
	
	public int isAppInstalled(String appName) {
		return AppUtils.isAppInstall(appName);
	}

	public int launchApp(String appName) {
		return AppUtils.launchAPP(activity, appName);
	}

	public void setPlayerControl(PlayerControl control) {
		playerControl = control;
	}

	// Checks the current page's host against the allowed domains; results are cached per URL.
	private boolean isAllowedHost() {
		boolean allowed = false;
		// Without a URL provider every gated call is refused until setUrlProvider is called.
		if (whitelistCache == null || allowedHosts == null
				|| urlProvider == null)
			return allowed;

		String url = urlProvider.getUrl();
		if (url == null)
			return allowed;
		// Keyed by the full URL string, so two paths on the same host are each parsed once.
		Boolean cached = whitelistCache.get(url);
		if (cached != null) {
			allowed = cached;
		} else {
			try {
				Uri uri = Uri.parse(url);
				if (uri != null) {
					String host = uri.getHost();
					if (host != null) {
						for (int i = 0, n = allowedHosts.size(); i < n; ++i) {
							String allowedHost = allowedHosts.get(i);
							// Suffix matching needs the leading dot: for an allowed domain
							// example.com, host v.example.com passes and host badexample.com
							// fails.
							if (host.equals(allowedHost) || host.endsWith("." + allowedHost)) {
								allowed = true;
								break;
							}
						}
					}
				}
			} catch (Throwable ex) {
				allowed = false;
			}
			whitelistCache.put(url, allowed);
		}

		return allowed;

	}

	public void setUrlProvider(UrlProvider v) {
		urlProvider = v;
	}

	public void setTitleBarListener(TitleBarListener v) {
		titleBarListener = v;
	}

	public void notifyTitleChanged(String title) {
		if (titleBarListener != null) {
			titleBarListener.setTitleText(title);
		}
	}

	public void setPlayerCallback(PlayerCallback v) {
		playerCallback = v;
	}

	/**
	 * Only the callback can answer; "{}" is returned when none is set.
	 */
	public String getPlayerJson() {
		if (playerCallback != null)
			return playerCallback.getPlayerJson();
		return "{}";
	}

	/**
	 * Seeking and the two notify methods below reach only the callback, never playerControl.
	 */
	public void seekPlayback(long position) {
		if (playerCallback != null)
			playerCallback.seekPlayback(position);

	}

	public void notifyPlaybackInfo(String title, String formattime,
			String desc, long startPos, boolean isPlaying) {
		if (playerCallback != null) {
			playerCallback.notifyPlaybackInfo(title, formattime, desc,
					startPos, isPlaying);
		}
	}

    public void notifyVideoInfo(String title, String description,
                                  String imgUrl, String shareUrl, String vid, String cid,
                                  int screenStyle) {
        if (playerCallback != null) {
            playerCallback.notifyVideoInfo(title, description, imgUrl, shareUrl, vid,
                    cid, screenStyle);
        }
    }
}
