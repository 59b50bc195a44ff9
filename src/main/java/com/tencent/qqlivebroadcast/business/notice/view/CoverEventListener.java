package com.tencent.qqlivebroadcast.business.notice.view;

/**
 * UploadCoverLayout sends event 0 with an empty string to request a cover pick, and event 2 with
 * the default PidInfo.
 */
public interface CoverEventListener {

    /**
     * 上传封面事件监听
     *
     * @param event 事件的标识
     */
    public void onEvent(int event, Object data);
}
