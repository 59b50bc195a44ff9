package com.tencent.qqlivebroadcast.business.recorder.views;

import android.view.View;

import com.tencent.qqlivebroadcast.business.notice.NoticeListActivity;
import com.tencent.qqlivebroadcast.component.reporter.api.ReportHub;

final class NoticeClickListener implements View.OnClickListener {
    final RecordLayout recordLayout;

    NoticeClickListener(RecordLayout recordLayout) {
      this.recordLayout = recordLayout;
    }

    @Override
    public final void onClick(View v) {
      // Reports the notice icon click, then starts NoticeListActivity from recordLayout.activity.
      ReportHub.reportEvent("event_onclick_main_notice_ico");
      NoticeListActivity.start(recordLayout.activity);
    }
  }
