/*
 * Calls clearAll on the attention model's store when run, so logout can empty it off the caller's
 * thread.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

class ClearAttentCacheTask implements Runnable {

    final VideoAttentOptionModel model;

    ClearAttentCacheTask(VideoAttentOptionModel attentModel) {
        model = attentModel;
    }

    @Override
    public void run() {
        model.attentStore.clearAll();
    }

}
