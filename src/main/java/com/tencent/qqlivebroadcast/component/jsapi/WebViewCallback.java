/*
 * Callback through which a web view host toggles its title bar, sets the title bar action text and
 * shows sharing for a scene and share object.
 */
package com.tencent.qqlivebroadcast.component.jsapi;

import com.tencent.qqlivebroadcast.business.share.api.ShareFacade;
import com.tencent.qqlivebroadcast.business.share.bean.ShareObj;
import com.tencent.qqlivebroadcast.component.jsapi.api.InteractJSApi;

public interface WebViewCallback {
	void setTitleBarVisible(boolean v);
	void setTitleBarAction (InteractJSApi.TitleBarActionTextInfo textInfo);
	void showShare(ShareFacade.ShareScene scene,ShareObj obj);
}
