package com.tencent.qqlivebroadcast.business.livegift.view;

import android.view.animation.Animation;

import com.tencent.qqlivebroadcast.component.reporter.reportbean.InteractPanelQuitReportObj;

/**
 * Sends the panel-quit report once the panel animation ends.
 */
class PanelAnimationReportListener implements Animation.AnimationListener
{
    final PlayerGiftPanelView panelView;

    PanelAnimationReportListener(PlayerGiftPanelView panelView)
    {
        this.panelView = panelView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The report is skipped unless both the actor picked by the interact button and the
        // video info exist, since together they supply its three fields.
        if (panelView.selectedActor != null && panelView.videoInfo != null) {
            new InteractPanelQuitReportObj(panelView.videoInfo.getPid(), panelView.selectedActor.type, panelView.selectedActor.id).report();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
