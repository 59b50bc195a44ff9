/*
 * Ignores which view was clicked and asks the wrapper view to run refreshCidList.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.view.View;

class PlayCidWrapperClickListener implements View.OnClickListener {
    final PlayCidListRecycleWrapperView wrapperView;

    PlayCidWrapperClickListener(PlayCidListRecycleWrapperView wrapperView) {
        this.wrapperView = wrapperView;
    }

    @Override
    public void onClick(View v) {
        wrapperView.refreshCidList();
    }
}
