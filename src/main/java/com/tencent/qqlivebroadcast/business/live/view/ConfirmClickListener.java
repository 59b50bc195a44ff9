/*
 * Forwards a tap on the confirm control to the owning vote view, which submits its current subject
 * through submitVote.
 */
package com.tencent.qqlivebroadcast.business.live.view;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final LiveInteractionVoteMutiSelectView owner;

    ConfirmClickListener(LiveInteractionVoteMutiSelectView liveInteractionVoteMutiSelectView) {
        this.owner = liveInteractionVoteMutiSelectView;
    }

    @Override
    public void onClick(View view) {
        owner.submitVote(owner.subject);
    }

}
