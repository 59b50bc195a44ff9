/*
 * Pairs an ActorInfo with its rank, a count and a message. The constructor sets every field and
 * nothing changes them afterwards; note that its arguments put count before message.
 */
package com.tencent.qqlivebroadcast.business.livegift.model;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorInfo;

/**
 * 主播排行榜和本场解释包装对象
 *
 */
public class GiftActorEntry {
    private ActorInfo actor;
    private int rank;
    private String message;
    private int count;

    public GiftActorEntry(ActorInfo actorInfo, int rank, int count, String message) {
        this.actor = actorInfo;
        this.rank = rank;
        this.message = message;
        this.count = count;
    }

    public ActorInfo getActor() {
        return actor;
    }

    public int getRank() {
        return rank;
    }

    public String getMessage() {
        return message;
    }

    public int getCount() {
        return count;
    }
}
