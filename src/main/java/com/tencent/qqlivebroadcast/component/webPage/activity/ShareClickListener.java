/*
 * Opens a share dialog for BaseJsApiWebActivity's right title-bar icon, built from whatever
 * ShareObj the page last passed to showShare, which may be null.
 */
package com.tencent.qqlivebroadcast.component.webPage.activity;

import android.view.View;

import com.tencent.qqlivebroadcast.component.webPage.share.ShareDialogBuilder;

class ShareClickListener implements View.OnClickListener{
    final BaseJsApiWebActivity activity;

    ShareClickListener(BaseJsApiWebActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new ShareDialogBuilder(activity).setShareObj
                (activity.mShareObj).build().show();
    }
}
