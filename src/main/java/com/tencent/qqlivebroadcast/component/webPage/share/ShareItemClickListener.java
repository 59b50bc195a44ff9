/*
 * Callback the share dialog calls with the chosen platform after each share button click, once the
 * share has been started.
 */
package com.tencent.qqlivebroadcast.component.webPage.share;

import com.tencent.qqlivebroadcast.business.share.sharer.Sharer;

public interface ShareItemClickListener {
    /**
     * 分享条目点击
     */
    void onShareButtonItemClick(Sharer.SharePlatform platform);
}
