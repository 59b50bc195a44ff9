/*
 * Asks the server to add a topic from a string value and keeps the returned topic info.
 * requestAddTopic sends an AddTopicRequest through ProtocolManager2 with this model as the
 * callback. onJceResult stores the topic and dispatches a load-finish code, after which listeners
 * can read getTopic.
 */
package com.tencent.qqlivebroadcast.component.model;

import android.util.Log;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.AddTopicRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.AddTopicResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TopicInfo;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;

public class TopicAddModel extends BaseDataModel implements JceResultCallback {
   private static final TopicAddModel sInstance = new TopicAddModel();
   /**
    * Set only when a response carries a non-null retcode; otherwise it keeps its prior value,
    * which may be from an earlier request.
    */
   private TopicInfo topic = null;

   public TopicInfo getTopic() {
      return this.topic;
   }

   public static TopicAddModel getInstance() {
      return sInstance;
   }

   public void requestAddTopic(String topicValue) {
      Log.i("TopicAddModel", "reportAddTopic :topicValue=" + topicValue);
      AddTopicRequest request = new AddTopicRequest();
      request.topicValue = topicValue;
      int requestId = RequestIdGenerator.nextId();
      ProtocolManager2.getInstance().send(requestId, request, this);
   }

   @Override
   public void onJceResult(int requestId, int errorCode, JceStruct request, JceStruct response) {
      Log.i("TopicAddModel", "onProtocoRequestFinish:requestId=" + requestId + ",errorCode=" + errorCode);
      // There are three outcomes: the server's retcode.code when retcode is present, -1 when a
      // body arrived without a retcode, and the transport errorCode otherwise. For example,
      // errorCode 0 with retcode.code 5 dispatches 5, yet topic is still updated from the
      // response.
      if (errorCode == 0 && response != null) {
         AddTopicResponse resp = (AddTopicResponse)response;
         if (resp.retcode != null) {
            this.topic = resp.topic;
            this.dispatchLoadFinish(this, resp.retcode.code, true, false);
         } else {
            this.dispatchLoadFinish(this, -1, true, false);
         }
      } else {
         this.dispatchLoadFinish(this, errorCode, true, false);
      }

   }
}
