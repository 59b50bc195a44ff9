/*
 * Background form of load(false): reads the cached channel list, reporting through notifyResult,
 * then starts a network request or reuses the one already in flight.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

final class CacheLoadTask2 implements Runnable {

    final RecommendPagerBaseModel model;

    CacheLoadTask2(RecommendPagerBaseModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        model.loadFromCache(false);
        model.requestId = model.requestChannelList();
    }
}
