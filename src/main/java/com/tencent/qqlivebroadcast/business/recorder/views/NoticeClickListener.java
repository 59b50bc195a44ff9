/*
 * Opens the notice list when the notice icon is tapped. noticeLayout.activity is dereferenced
 * without a null check, so it must be set before the view can receive clicks.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.content.Intent;
import android.view.View;

import com.tencent.qqlivebroadcast.business.notice.NoticeListActivity;
import com.tencent.qqlivebroadcast.component.reporter.api.ReportHub;

final class NoticeClickListener implements View.OnClickListener {
    final NoticeLayout noticeLayout;

    NoticeClickListener(NoticeLayout noticeLayout) {
      this.noticeLayout = noticeLayout;
    }

    @Override
    public final void onClick(View v) {
      // Reports the notice icon click, then starts NoticeListActivity from noticeLayout.activity.
      ReportHub.reportEvent("event_onclick_main_notice_ico");
      noticeLayout.activity.startActivity(new Intent(noticeLayout.activity, NoticeListActivity.class));
    }
  }
