/*
 * A single-method callback that receives each VoteInfoLive update.
 */
package com.tencent.qqlivebroadcast.business.player.interact;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VoteInfoLive;

/**
 * 接收投票数据更新回调
 */
public interface VoteListener {
    void onVoteUpdated(VoteInfoLive voteInfo);
}
