/*
 * Fetches share details for a share scene and keeps the returned ShareItem. requestShare turns the
 * caller's ShareReqInfo into a scene code and a query-style data key and sends them. onJceResult
 * stores the item and reports a code to listeners. The key depends on the scene: live pages send
 * the pid with a live-state number, and video reminders send vid and cid. Gift and anchor pages
 * send the user id, the page type and whether the viewer is someone else.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.account.LoginManager;
import com.tencent.qqlivebroadcast.business.share.api.ShareFacade;
import com.tencent.qqlivebroadcast.business.share.bean.ShareReqInfo;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ShareItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ShareItemDetailRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ShareItemDetailResponse;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;

/**
 * 分享model
 */
public class ShareModel extends BaseDataModel implements JceResultCallback {

    private ShareItem  shareItem;

    public ShareItem getShareItem(){
        return shareItem;
    }

    /**
     * 请求分享信息
     * @param shareReqInfo 分享请求的信息
     */
    public void requestShare(final ShareReqInfo shareReqInfo){
        // A null request returns without sending or notifying listeners.
        if( shareReqInfo == null) {
            return;
        }

        int requestId = RequestIdGenerator.nextId();
        ShareItemDetailRequest request = buildRequest(shareReqInfo);
        ProtocolManager2.getInstance().send(requestId , request , this);
    }

    @Override
    public void onJceResult(int requestId, int errorCode, JceStruct requestStruct, JceStruct responseStruct) {
        // The dispatched code is the transport code, or the server errCode when transport
        // succeeded. A body of another type, or none, dispatches the transport code even when it
        // is 0. shareItem changes only when both codes are 0, so after a failure getShareItem
        // returns the last stored item, or null before any.
        if( responseStruct instanceof ShareItemDetailResponse ){
            ShareItemDetailResponse response = (ShareItemDetailResponse)responseStruct;
            // 如果存在错误，则不存在 shareItem
            if( errorCode == 0 && response.errCode == 0){
                shareItem = response.shareItem;
            } else if( errorCode == 0 ){
                errorCode = response.errCode;
            }
        }
        dispatchLoadFinish(this, errorCode, true, false);
    }

    /**
     * Only its ordinals reach the server (NONE 0, BEFORE 1, ING 2, FINISHED 3), so reordering the
     * constants changes the data key.
     */
    private enum LiveState  {
        NONE,
        BEFORE,
        ING,
        FINISHED
    }

    private ShareItemDetailRequest buildRequest(final ShareReqInfo shareReqInfo){
        int scene = toSceneCode(shareReqInfo.shareScene);
        String dataKey = buildDataKey(shareReqInfo.shareScene , shareReqInfo);
        ShareItemDetailRequest request = new ShareItemDetailRequest();
        request.scene = scene;
        request.dataKey = dataKey;

        return request;
    }

    /**
     * Returns null for scenes not listed below and for gift or anchor pages without a
     * sharePageType. For example WATCH_LIVE with pid p1 gives pid=p1&livestate=2; a null pid is
     * written as the text null by StringBuilder.
     */
    private String buildDataKey(ShareFacade.ShareScene shareFacade , ShareReqInfo info){

        if( info == null){
            return null;
        }

        String result = null;
        StringBuilder builder = new StringBuilder();

        switch (shareFacade) {
            case WATCH_LIVE:
            case ANCHOR_LIVE:
                result=builder.append("pid").append("=").append(info.pid).append("&")
                                    .append("livestate").append("=").append(LiveState.ING.ordinal()).toString();
                break;
            case START_RECORD_LIVE:
            case LIVE_SUBSCIRBE:
            case ORDER_LIVE:
                result = builder.append("pid").append("=").append(info.pid).append("&")
                                    .append("livestate").append("=").append(LiveState.BEFORE.ordinal()).toString();
                break;

            case WATCHED_REMIND_FINISH:
            case WATCHING_REMIND:
                result = builder.append("pid").append("=").append(info.pid).append("&")
                                    .append("livestate").append("=").append(LiveState.FINISHED.ordinal()).toString();
            break;

            case RECORD_LIVE_FINISH:
            case WATCH_LIVE_FINISH:
                result = builder.append("pid").append("=").append(info.pid).append("&")
                                    .append("livestate").append("=").append(LiveState.FINISHED.ordinal()).toString();
                break;

            case WATCHING_VING_REMIND:
            case WATCHING_VING_REMIND_FINISH:
                result=builder.append("vid").append("=").append(info.vid).append("&")
                                    .append("cid").append("=").append(info.cid).toString();
                break;
            case SEND_GIFT_SHARE_DIALOG:
                if( info.sharePageType != null) {
                    // readfrom is 1 when vuid differs from the logged-in inner user id and 0 when
                    // it matches; vuid must be non-null since equals is called on it. With vuid
                    // u1, page type ordinal 0 and votePopularity 50, viewed by another user, this
                    // gives vuid=u1&pagetype=0&devotevalue=50&readfrom=1.
                    result = builder.append("vuid").append("=").append(info.vuid).append("&")
                            .append("pagetype").append("=")
                            .append(info.sharePageType.ordinal()).append("&")
                            .append("devotevalue").append("=").append(info.votePopularity).append("&")

                            .append("readfrom").append("=").
                                    append(!info.vuid.equals(LoginManager.getInstance().getInnerUserId()) ?
                                            1 : 0).toString();
                }
                break;
            case ANCHOR_SPACE:
                if (info.sharePageType != null) {
                    // Same as the gift dialog key, without devotevalue.
                    result = builder.append("vuid").append("=").append(info.vuid).append("&")
                            .append("pagetype").append("=")
                            .append(info.sharePageType.ordinal()).append("&")

                            .append("readfrom").append("=").
                                    append(!info.vuid.equals(LoginManager.getInstance().getInnerUserId()) ?
                                            1 : 0).toString();
                }
                break;
        }

        return result;
    }

    /**
     * Scenes not matched below get 4; for example ANCHOR_SPACE gives 6 and WATCH_LIVE gives 4. A
     * null scene makes the switch throw NullPointerException before any key is built.
     */
    private int toSceneCode(ShareFacade.ShareScene shareScene){
        int scene = 4;
        switch (shareScene){
            case WATCHING_VING_REMIND:
            case WATCHING_VING_REMIND_FINISH:
                scene = 2;
                break;
            case SEND_GIFT_SHARE_DIALOG:
                scene = 7;
                break;
            case ANCHOR_SPACE:
                scene = 6;
                break;
        }
        return scene;
    }
}
