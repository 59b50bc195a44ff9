/*
 * Runnable that asks the fragment's mLiveDetailModel to request details for the key captured at
 * construction, each time it runs.
 */
package com.tencent.qqlivebroadcast.business.player.fragment;

class LoadDetailTask implements Runnable {
    final VideoPlayerFragment fragment;
    final String detailKey;

    LoadDetailTask(VideoPlayerFragment fragment, String detailKey) {
        this.fragment = fragment;
        this.detailKey = detailKey;
    }

    @Override
    public void run() {
        fragment.mLiveDetailModel.requestDetail(this.detailKey);
    }
}
