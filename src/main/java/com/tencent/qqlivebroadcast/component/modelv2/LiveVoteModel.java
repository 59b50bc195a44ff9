/*
 * Posts a vote for one subject in a live vote and keeps the vote info from the latest successful
 * reply. postVote sends a request for a single subject with this model as the callback.
 * onJceResult stores the returned vote info on success and clears it on a reply error. It notifies
 * listeners on every path, with the error code or 0.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PostVoteLiveRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PostVoteLiveResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VoteInfoLive;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VoteSubjectLive;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;

import java.util.ArrayList;

public class LiveVoteModel extends BaseDataModel implements JceResultCallback {

    private VoteInfoLive mVoteInfo;

    public LiveVoteModel(){
        mVoteInfo = null;
    }

    public void postVote(VoteSubjectLive voteSubjectLive, VoteInfoLive voteInfoLive){
        // Logging happens before validation, so voteInfoLive must be non-null even for calls that
        // are rejected.
        Logger.logInfo("LiveInterationVoteModel","voteRequest " + String.format("vote(voteId=%s)",voteInfoLive.voteId));
        // An empty vote id or a missing subject list drops the call: nothing is sent and no
        // listener is notified.
        if(TextUtils.isEmpty(voteInfoLive.voteId) ||voteInfoLive.subjectList == null ){
            return;
        }

        PostVoteLiveRequest postVoteRequest = new PostVoteLiveRequest();
        postVoteRequest.voteId = voteInfoLive.voteId;
        ArrayList<VoteSubjectLive> voteSubjectLives = new ArrayList<VoteSubjectLive>();
        // Only the given subject is sent, wrapped in a one-element list; voteInfoLive's own
        // subject list is only checked for null.
        voteSubjectLives.add(voteSubjectLive);
        postVoteRequest.voteSubjects = voteSubjectLives;
        int requestId = RequestIdGenerator.nextId();
        Logger.logInfo("LiveInterationVoteModel", "requestId"+requestId);
        ProtocolManager2.getInstance().send(requestId,postVoteRequest,this);
    }

    @Override
    public void onJceResult(int seqno, int result, JceStruct request, JceStruct response) {
        if(result ==0){
            // The cast comes before the null check; casting null is legal in Java, so a missing
            // reply still reaches the fixed-error branch.
            PostVoteLiveResponse livePostVoteResponse = (PostVoteLiveResponse)response;
            if(response == null){
                dispatchLoadFinish(this,-862,true,false);
            }else if(livePostVoteResponse.errCode == 0){
                mVoteInfo = livePostVoteResponse.voteInfo;
                Logger.logInfo("LiveInterationVoteModel", "livePostVoteResponse errCode:" + livePostVoteResponse.errCode);
                dispatchLoadFinish(this,livePostVoteResponse.errCode, true, false);
            }else{
                // A reply error clears the vote info, while a transport failure in the outer else
                // keeps the previous value.
                mVoteInfo = null;
                Logger.logInfo("LiveInterationVoteModel", "livePostVoteResponse errCode:" + livePostVoteResponse.errCode);
                dispatchLoadFinish(this,livePostVoteResponse.errCode,true,false);
            }
        }else{
            Logger.logDebug("LiveInterationVoteModel","onProtocoRequestFinish errorCode:"+result);
            dispatchLoadFinish(this,result,true,false);
        }
    }

    public VoteInfoLive getVoteInfo(){
        // Null before any success and after a reply error.
        return mVoteInfo;
    }
}
