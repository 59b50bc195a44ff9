/*
 * Reports each share-button click as a JSON event that carries the share id fixed at construction
 * and the chosen platform. ShareUtil.showShareDialog attaches one of these to every dialog it
 * builds.
 */
package com.tencent.qqlivebroadcast.business.share.util;

import com.tencent.qqlivebroadcast.business.recorder.reporter.bean.SonOfFutureShareReportObj;
import com.tencent.qqlivebroadcast.business.share.sharer.Sharer.SharePlatform;
import com.tencent.qqlivebroadcast.component.reporter.api.ReportManager;
import com.tencent.qqlivebroadcast.component.webPage.share.ShareItemClickListener;

final class ShareClickListener implements ShareItemClickListener {
    
    /**
     * Set from showShareDialog's shareUserId and sent unchanged with every click event.
     */
    final int shareId;
    
    ShareClickListener(int shareId) {
        this.shareId = shareId;
    }

    /**
     * @see ShareItemClickListener#onShareButtonItemClick(SharePlatform)
     */
    @Override
    public void onShareButtonItemClick(SharePlatform platform) {                
        ReportManager.reportJsonEvent("event_son_of_future_share", new SonOfFutureShareReportObj(shareId,
                platform).toJson());        
    }
    
}
