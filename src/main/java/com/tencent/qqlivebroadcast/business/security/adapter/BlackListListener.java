/*
 * Lets BlackListActivity learn each load's error code, paging flags and resulting item count.
 */
package com.tencent.qqlivebroadcast.business.security.adapter;

public interface BlackListListener
{
    public void onListLoaded(int errCode, boolean bRefresh, boolean bHasMore, int count);
}
