/*
 * Carries one error code and one key list to each registered attention listener when the listener
 * manager dispatches it; the list may be null after a failed request.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.tencent.qqlivebroadcast.util.ItemCallback;

import java.util.List;

class VideoAttentNotifier implements ItemCallback<VideoAttentListener> {

    final VideoAttentOptionModel model;
    final int errCode;
    final List attentKeys;

    VideoAttentNotifier(VideoAttentOptionModel m, int code, List keys) {
        model = m;
        errCode = code;
        attentKeys = keys;
    }

    @Override
    public void onItem(VideoAttentListener item) {
        item.onVideoAttentOptionStated(errCode, attentKeys);
    }

}
