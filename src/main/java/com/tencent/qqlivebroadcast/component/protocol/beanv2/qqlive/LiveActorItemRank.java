/*
 * Converts a ranked performer row to and from JCE tags 0 to 5: an ActorRankItem, a UI type, a byte
 * follow state, a long video count, an optional source string and a show-follow flag. Only source
 * is null-checked when writing. Only the struct at tag 0 is required when reading.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LiveActorItemRank extends JceStruct {
    /**
     * Type template for decoding the mandatory ActorRankItem at tag 0.
     */
    static ActorRankItem cache_actorFansItem = new ActorRankItem();
    public ActorRankItem actorFansItem = null;
    public byte followState = 0;
    public String source = "";
    public long totalLiveVideos = 0;
    public int uiType = 0;
    /**
     * Defaults to true, and readFrom passes this value as the fallback. A new instance decoded
     * from a stream without tag 5 therefore still shows the button.
     */
    public boolean showFollowButton = true;

    public LiveActorItemRank() {
    }

    public LiveActorItemRank(ActorRankItem actorFansItem, int uiType, byte followState, long totalLiveVideos, String source, boolean showFollowButton) {
        this.actorFansItem = actorFansItem;
        this.uiType = uiType;
        this.followState = followState;
        this.totalLiveVideos = totalLiveVideos;
        this.source = source;
        this.showFollowButton = showFollowButton;
    }

    /**
     * Tags follow constructor order: actorFansItem 0, uiType 1, followState 2, totalLiveVideos 3,
     * source 4, showFollowButton 5.
     */
    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Written without a null check, in line with tag 0 being required when decoding.
        jceOutputStream.write(this.actorFansItem, 0);
        jceOutputStream.write(this.uiType, 1);
        jceOutputStream.write(this.followState, 2);
        jceOutputStream.write(this.totalLiveVideos, 3);
        // source is the only nullable field skipped on write; the primitives and the struct are
        // always emitted.
        if (this.source != null) {
            jceOutputStream.write(this.source, 4);
        }
        jceOutputStream.write(this.showFollowButton, 5);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.actorFansItem = (ActorRankItem) jceInputStream.read(cache_actorFansItem, 0, true);
        // Optional primitive reads keep the current value when their tag is absent: 0 for uiType,
        // followState and totalLiveVideos on a new instance, and true for showFollowButton.
        this.uiType = jceInputStream.read(this.uiType, 1, false);
        this.followState = jceInputStream.read(this.followState, 2, false);
        this.totalLiveVideos = jceInputStream.read(this.totalLiveVideos, 3, false);
        this.source = jceInputStream.readString(4, false);
        this.showFollowButton = jceInputStream.read(this.showFollowButton, 5, false);
    }
}
