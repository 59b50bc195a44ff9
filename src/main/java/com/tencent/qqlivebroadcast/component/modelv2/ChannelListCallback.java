/*
 * Handles channel-list responses for a RecommendPagerBaseModel. It writes personalization data,
 * the request time and the channel list into the model, then decides whether listeners should be
 * told. Clearing requestId first lets the next requestChannelList send a fresh request. Non-empty
 * lists are written to the cache under model.cacheKey, which is where loadFromCache reads from.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import android.os.SystemClock;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ChannelListPersonalizeData;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ChannelListResponse;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;
import com.tencent.qqlivebroadcast.net.net.ProtocolPackage;
import com.tencent.qqlivebroadcast.util.CommonUtils;

class ChannelListCallback implements JceResultCallback {

    final RecommendPagerBaseModel model;

    ChannelListCallback(RecommendPagerBaseModel model) {
        this.model = model;
    }

    @Override
    public void onJceResult(int requestId, int errorCode, JceStruct jceRequest, JceStruct jceResponse) {
        // Reset on every result, success or failure, so requestChannelList stops reusing this id.
        model.requestId = -1;
        Logger.logInfo("BaseRecommendPagerModel","onProtocoRequestFinish errCode:" + errorCode + ",Type:" + model.type);
        if (errorCode == 0 && jceResponse!= null && jceResponse instanceof ChannelListResponse) {

            ChannelListResponse listResponse = (ChannelListResponse) jceResponse;

            Logger.logInfo("BaseRecommendPagerModel","onProtocoRequestFinish listResponse: " + listResponse);

            int errCode = listResponse.errCode;//获取错误码
            if (listResponse.errCode == 0) {

                ChannelListPersonalizeData personalizeData = listResponse.personalizeData;
                if (personalizeData != null) {//个性化推荐数据处理
                    model.personalizedList = personalizeData.list;
                    model.personalizeCreatedTime = personalizeData.createdTime;
                    model.tips = personalizeData.tips;
                    model.seqKey = personalizeData.seqKey;
                }
                // Updated only when the server reports success; onFront compares against it to
                // decide whether to request again.
                model.lastRequestTime = SystemClock.elapsedRealtime();

                boolean changed = model.channelStore.setChannelList(listResponse.list);//保存刷新获取到的数据列表
                // The personalized list is dropped if any of its ids is missing from the new list,
                // or if either list is null.
                if (!model.containsAll(listResponse.list, model.personalizedList)) {
                    model.personalizedList = null;
                }

                // Listeners are not told when the list is unchanged and there is either no
                // personalized list or its seqKey matches the stored preference. For example, with
                // an unchanged list and an equal seqKey nothing is sent, unless the store is
                // empty, in which case -865 is reported.
                if (!changed && (CommonUtils.isCollectionEmpty(model.personalizedList) || (PreferenceUtil.getString("last_channel_list_personalize_seqkey", "").equals(model.seqKey)))) { // 如果获取到的数据与之前的一样并且个性化推荐结果为空的时候，不通知Callback刷新界面 或者个性化标记一样，不通知Callback刷新界面
                    if (model.channelStore.getChannelList().size() == 0) {
                        model.notifyResult(-865);
                    }
                } else {
                    model.notifyResult(0);
                }

                // Only non-empty lists are cached, so an empty response leaves the earlier cache
                // in place.
                if (listResponse.list != null && listResponse.list.size() > 0) ProtocolPackage.writeToCache(listResponse, model.cacheKey);//进行缓存

            } else {
                // The server's own error code is forwarded.
                model.notifyResult(errCode);
            }
        } else {
            // The transport error code is forwarded as it came.
            model.notifyResult(errorCode);
        }
    }
}
