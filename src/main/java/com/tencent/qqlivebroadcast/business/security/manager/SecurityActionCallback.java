package com.tencent.qqlivebroadcast.business.security.manager;

/**
 * 安全业务回调
 */
public interface SecurityActionCallback
{
    //操作完成
    public void onActionDone();
}
