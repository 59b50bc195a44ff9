/*
 * Callback that receives the error code and current item count after each admin list load.
 */
package com.tencent.qqlivebroadcast.business.security.adapter;

public interface AdminCountListener
{
    public void onCountChanged(int errCode, int count);
}
