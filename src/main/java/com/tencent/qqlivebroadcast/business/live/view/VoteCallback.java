/*
 * Callback for receiving vote data and for reporting which option index was selected.
 */
package com.tencent.qqlivebroadcast.business.live.view;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VoteInfoLive;

public interface VoteCallback {
    public void onVoteInfoReceived(VoteInfoLive voteInfo);

    public void onOptionSelected(int index);

}
