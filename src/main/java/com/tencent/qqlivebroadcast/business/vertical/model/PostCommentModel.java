/*
 * Posts a single comment and reports the outcome to listeners through the base data model.
 * postComment2 sends the request under a fresh id kept in requestId. onJceResult records the id it
 * answers in callbackRequestId, so a caller can compare the two. On success the server's comment
 * list is kept for getCommentList.
 */
package com.tencent.qqlivebroadcast.business.vertical.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.CommentItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PostCommentRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PostCommentResponse;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;

import java.util.List;

public class PostCommentModel extends BaseDataModel implements JceResultCallback {

    public int requestId = -1;
    private List<CommentItem> commentList;
    public int callbackRequestId = -1;

    public void postComment2(String commentKey, String content, String imgUrl) {
        Logger.logInfo("PostCommentModel", String.format("postComment(commentKey=%s, content=%s, imgUrl=%s)", commentKey, content, imgUrl));
        PostCommentRequest request = new PostCommentRequest();
        request.commentKey = commentKey;
        request.postType = 0;
        request.content = content;
        request.imageUrl = imgUrl;
        requestId = RequestIdGenerator.nextId();
        ProtocolManager2.getInstance().send(requestId, request, this);
    }

    public List<CommentItem> getCommentList() {
        return commentList;
    }

    @Override
    public void onJceResult(int seqid, int cmdid, JceStruct req, JceStruct rsp) {
        // Set before any check, so callbackRequestId is updated even for failed or unexpected
        // replies.
        callbackRequestId = seqid;
         if(rsp instanceof PostCommentResponse){
             // commentList changes only when both cmdid and the reply's errCode are 0; a failure
             // leaves the list from the last success in place.
             if (cmdid == 0 && ((PostCommentResponse) rsp).errCode == 0) {
                 Logger.logInfo("PostComment ok");
                 commentList = ((PostCommentResponse)rsp).commentList;
             } else {
                 Logger.logError("PostCommentModel failed!errCode:" + cmdid +" responese errcode:"+((PostCommentResponse) rsp).errCode );
             }
             // Listeners get the reply's errCode, not cmdid.
             dispatchLoadFinish(this,((PostCommentResponse) rsp).errCode,true,false);
             Logger.logDebug("PostCommentModel", "onProtocoRequestFinish =  "+((PostCommentResponse) rsp).toString());
         }else{
             // A reply of any other type, null included, reports cmdid itself as the error code.
             dispatchLoadFinish(this,cmdid,true,false);
         }
    }
}
