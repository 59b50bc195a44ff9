/*
 * Confirms NoticeSetFragment's live title dialog; button 0 starts the live stream with the
 * captured values.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

import android.app.Dialog;

import com.tencent.qqlivebroadcast.component.reporter.reportbean.LiveRecordTextViewInputTitleReportObj;
import com.tencent.qqlivebroadcast.view.dialog.ButtonDialogCallback;

/**
 * Holds the title, location and time captured when the dialog was built, for use once a button is
 * pressed.
 */
class TitleConfirmListener implements ButtonDialogCallback {
    final NoticeSetFragment fragment;
    final String title;
    final String location;
    final long time;

    TitleConfirmListener(NoticeSetFragment fragment, String liveTitle, String liveLocation, long preSetBeginTime) {
        this.fragment = fragment;
        this.title = liveTitle;
        this.location = liveLocation;
        this.time = preSetBeginTime;
    }

    @Override
    public boolean onButtonClick(Dialog dialog, int which) {
        if (which == 0) {
            new LiveRecordTextViewInputTitleReportObj().report();
            // Topic, category, privacy flag and pid are read from the fragment at click time. A
            // null pidInfo becomes an empty pid, and the boolean is true when aimTo is 7.
            this.fragment.startLive(this.title, this.location, this.fragment.topicInfo, this.fragment.mLiveCategoryInfo, this.fragment.mIsSecretLive, this.fragment.pidInfo == null ? "" : this.fragment.pidInfo.pid, this.fragment.aimTo == 7, this.time);
        }
        // This runs for every button, so an aimTo of 7 becomes 2 whether or not the live started;
        // startLive has already seen the old value.
        if (this.fragment.aimTo == 7) {
            this.fragment.aimTo = 2;
        }
        return true;
    }
}
