/*
 * Sends follow and unfollow requests for one column on behalf of one user; both ids are fixed at
 * construction. followColumn and unfollowColumn build the same FollowColumnRequest and differ only
 * in the command number passed to ProtocolManager2. Each reply is forwarded to listeners through
 * dispatchLoadFinish without reading the response body.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.FollowColumnRequest;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;

/**
 * Follow a column
 *
 */
public class FollowColumnModel extends BaseDataModel implements JceResultCallback {

    private long columnId;

    private long vuid;

    public FollowColumnModel(long columnId, long vuid) {
        this.columnId = columnId;
        this.vuid = vuid;
    }

    public void followColumn() {
        FollowColumnRequest followRequest = new FollowColumnRequest();
        followRequest.columnId = columnId;
        followRequest.vuid = vuid;
        int requestId = RequestIdGenerator.nextId();
        // This number, and 61717 in unfollowColumn, is the only thing that tells the two requests
        // apart.
        ProtocolManager2.getInstance().send(requestId, 61716, followRequest, this);
    }

    public void unfollowColumn() {
        FollowColumnRequest unfollowRequest = new FollowColumnRequest();
        unfollowRequest.columnId = columnId;
        unfollowRequest.vuid = vuid;
        int requestId = RequestIdGenerator.nextId();
        ProtocolManager2.getInstance().send(requestId, 61717, unfollowRequest, this);
    }

    @Override
    public void onJceResult(int requestId, int errCode, JceStruct request, JceStruct response) {
        // Listeners receive only the error code, so from here they cannot tell a follow reply from
        // an unfollow reply.
        dispatchLoadFinish(this, errCode, true, false);
    }
}
