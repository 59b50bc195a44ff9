/*
 * Handles a tap on a title-bar text action by replacing the activity's current URL with the
 * action's jump URL and reloading, so HTTP targets load in place and others go to openUrl.
 */
package com.tencent.qqlivebroadcast.component.webPage.activity;

import android.view.View;

import com.tencent.qqlivebroadcast.component.jsapi.api.InteractJSApi;

class TitleBarActionClickListener implements View.OnClickListener {
    final BaseJsApiWebActivity activity;
    final InteractJSApi.TitleBarActionTextInfo info;

    TitleBarActionClickListener(BaseJsApiWebActivity activity,InteractJSApi.TitleBarActionTextInfo info){
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        activity.mCurrentUrl = info.mJumpUrl;
        activity.reloadPage();
    }
}
