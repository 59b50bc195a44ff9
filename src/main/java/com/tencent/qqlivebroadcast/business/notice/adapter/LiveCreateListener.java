/*
 * Callback that receives a live-creation result along with share, create and source flags.
 */
package com.tencent.qqlivebroadcast.business.notice.adapter;

public interface LiveCreateListener {
    public void onResult(int result, boolean shareAfterCreate, boolean create, int source);
}
