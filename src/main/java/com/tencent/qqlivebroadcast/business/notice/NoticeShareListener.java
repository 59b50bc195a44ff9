/*
 * Handles a notice's share request: it opens the share dialog for the notice's pid, then reports a
 * share click tagged with the notice-list page type.
 */
package com.tencent.qqlivebroadcast.business.notice;

import com.tencent.qqlivebroadcast.business.notice.adapter.PidCallback;
import com.tencent.qqlivebroadcast.business.notice.dialog.NoticeDialogs;
import com.tencent.qqlivebroadcast.business.share.bean.SharePageType;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PidInfo;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.ClickShareReportObj;

class NoticeShareListener implements PidCallback {
    final NoticeListActivity activity;

    NoticeShareListener(NoticeListActivity noticelistactivity) {
        activity = noticelistactivity;
    }

    @Override
    public void onPidReceived(PidInfo pidinfo) {
        NoticeDialogs.showShareDialog(activity, pidinfo.pid);
        // The page type is reported by its ordinal, so reordering the enum constants changes the
        // reported value.
        SharePageType sharepagetype = SharePageType.MY_LIVE_NOTICE_LIST;
        (new ClickShareReportObj(sharepagetype.ordinal())).report();
    }
}
