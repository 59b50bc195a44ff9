package com.tencent.qqlivebroadcast.component.modelv2;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveDetailRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveDetailResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveTabModuleInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveVideoItemData;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Poster;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ShareItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SpecialActivityInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VideoAttentItem;
import com.tencent.qqlivebroadcast.component.reqretry.RetryCenter;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;

import java.util.ArrayList;

/**
 * Fetches the details of one live broadcast by pid and flattens the reply into public fields for
 * the screen to read. requestDetail sends the request through RetryCenter. onJceResult copies the
 * fields when both the transport and the server report success, then notifies listeners on every
 * reply.
 */
public class LiveDetailModel extends BaseDataModel implements JceResultCallback {

    public enum LiveStatus {
        None,
        QQLiveStatusLiveBefore,
        QQLiveStatusLiving,
        QQLiveStatusLiveEnd
    };

    public enum LiveEndSubstatus
    {
        None,
        QQLiveEndSubStatusProcessing,
        QQLiveEndSubStatusProcessed,
        QQLiveEndSubStatusFailed
    };

    public Poster coverPoster; // 封面图海报

    public VideoAttentItem attentItem; //关注项

    public LiveVideoItemData liveItemData; // 视频项

    public String pollDataKey;

    public ShareItem shareItem;

    public long popularity;

    public int liveStatus;

    public int liveSubStatus;

    public Poster livePoster;

    public SpecialActivityInfo specialActivityInfo;

    public String vid;

    public boolean praiseOpen;

    public long playCount;

    public boolean giftUsable;

    public boolean attented;

    public ActorInfo actorInfo;

    public boolean danmakuOpen;

    public String streamId;

    public String pid;

    public long zanNum;

    public String title;

    public ArrayList<LiveTabModuleInfo> moduleList;

    public ShareItem processShareItem;


    public int defaultIndex;

    /**
     * The model itself is the callback, so the reply lands in onJceResult below; the request
     * carries only the pid.
     */
    public void requestDetail(String pid) {

        LiveDetailRequest request = new LiveDetailRequest();
        request.pid = pid;
        RetryCenter.getInstance().sendRetryRequestWithReuseSeq(request, 5, true, null, this);
    }

    @Override
    public void onJceResult(int requestId, int errorCode, JceStruct request1, JceStruct response1) {

        if (errorCode == 0 && response1 != null) {
            LiveDetailResponse response = (LiveDetailResponse) response1;
            // A nonzero server errCode leaves every field as it was, and the dispatched code stays
            // the transport errorCode, which is 0 on this path.
            if (response.errCode == 0) {

                // These fields are overwritten even when the reply's value is null; those set
                // inside the null checks below keep their previous values instead.
                attentItem = response.attentItem;
                liveItemData = response.liveItemData;
                pollDataKey = response.pollDataKey;
                shareItem = response.shareItem;
                popularity = response.popularity;

                liveStatus = response.liveStatus;
                liveSubStatus = response.liveSubStatus;
                specialActivityInfo = response.specialActivityInfo;
                if (response.liveInfo != null) {
                    vid = response.liveInfo.vid;
                    praiseOpen = response.liveInfo.isPraiseOpen;
                    ArrayList<ActorInfo> actors = response.liveInfo.actors;
                    // Only the first actor is kept; a null or empty list, or a null first entry,
                    // leaves actorInfo from an earlier reply.
                    if ( actors!=null && actors.size() > 0 && actors.get(0)!=null ) {
                        actorInfo = actors.get(0);
                    }

                    if ( response.liveInfo.poster != null) {
                        // Prefers playCountL when it is zero or more; for example playCountL -1
                        // with playCount 120 gives 120.
                        if ( response.liveInfo.poster.playCountL >= 0) {
                            playCount = response.liveInfo.poster.playCountL;
                        } else {
                            playCount = response.liveInfo.poster.playCount;
                        }
                    }

                    zanNum = response.liveInfo.zanNum;

                    livePoster = response.liveInfo.poster;
                }

                if (response.liveItemData != null) {
                    // Danmaku counts as open only when the item both has danmaku and has it
                    // switched on.
                    danmakuOpen = response.liveItemData.isHaveDM && response.liveItemData.DMIsOpen;
                    streamId = response.liveItemData.streamId;

                    // pid is overwritten with the value in the reply, not the one passed to
                    // requestDetail.
                    pid = response.liveItemData.pid;
                    title = response.liveItemData.title;
                }

                if ( response.liveProcessInfo != null ) {
                    giftUsable = response.liveProcessInfo.isGiftUse;
                    processShareItem = response.liveProcessInfo.shareItem;
                }


                if ( response.attentItem != null ) {
                    // Only attentState 1 sets attented true.
                    attented = response.attentItem.attentState == 1;
                }

                if ( response.liveProcessInfo != null && response.liveProcessInfo.moduleList != null ) {
                    moduleList = response.liveProcessInfo.moduleList;
                }
            }
            Logger.logDebug("LiveDetailModel", "onProtocoRequestFinish response errorCode:" + response.errCode);
        }

        // Runs for every reply, including failures that skip parsing, and passes only the
        // transport code.
        dispatchLoadFinish(this, errorCode, true, false);
    }

}
