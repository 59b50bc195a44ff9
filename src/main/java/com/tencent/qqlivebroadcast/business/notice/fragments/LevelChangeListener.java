/*
 * Forwards skin level changes to NoticeSetFragment as event 62, with the level as the first
 * argument.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

import com.tencent.qqlivebroadcast.business.notice.view.SkinChangeListener;
import com.tencent.qqlivebroadcast.log.Logger;

class LevelChangeListener implements SkinChangeListener {
    final NoticeSetFragment fragment;

    LevelChangeListener(NoticeSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSkinProgress(int level) {
        Logger.logInfo("NoticeSetFragment", "OnSmoothLevelChangeListener, level=" + level);
        // Levels above 9 are capped, so 12 is sent as 9; lower values pass unchanged.
        if (level > 9) {
            level = 9;
        }
        this.fragment.sendEvent(62, level, 0, null);
    }

    @Override
    public boolean canChangeSkin() {
        // Visibility 0 is View.VISIBLE; each call shows mAllView and returns false.
        this.fragment.mAllView.setVisibility(0);
        return false;
    }
}
