package com.tencent.qqlivebroadcast.business.notice.view;

// 确认事件的监听器
public interface ConfirmListener {
    /** 确认事件监听 */
    public void onConfirm();
}
