/*
 * Retry-button listener for BaseWebPageActivity's error view; each tap re-checks the network and
 * reloads through loadPageContent.
 */
package com.tencent.qqlivebroadcast.component.webPage.activity;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final  BaseWebPageActivity activity;
    ReloadClickListener(BaseWebPageActivity activity){
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.loadPageContent();
    }
}
