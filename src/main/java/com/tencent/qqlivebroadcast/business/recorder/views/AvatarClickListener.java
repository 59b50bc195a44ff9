/*
 * Handles a tap on the main-screen avatar by reporting the click and, when the owning AvatarLayout
 * has an activity, opening PersonalMainActivity from it.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.view.View;

import com.tencent.qqlivebroadcast.business.personal.activity.PersonalMainActivity;
import com.tencent.qqlivebroadcast.component.reporter.api.ReportHub;

final class AvatarClickListener implements View.OnClickListener {
    final AvatarLayout avatarLayout;

    AvatarClickListener(AvatarLayout avatarLayout) {
      this.avatarLayout = avatarLayout;
    }

    @Override
    public final void onClick(View view) {
      ReportHub.reportEvent("event_onclick_main_avatar");
      // The click is reported even when activity is null; only the launch is skipped.
      if (avatarLayout.activity != null) {
        PersonalMainActivity.launch(avatarLayout.activity);
      }
    }
  }
