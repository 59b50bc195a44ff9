/*
 * Chooses the live button icon on the preview bottom bar from LiveHelper's checks, as a Runnable
 * to be posted.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.recorder.c.LiveHelper;

final class LiveButtonRefreshTask implements Runnable {
    final RecordLayout recordLayout;

    LiveButtonRefreshTask(RecordLayout recordLayout) {
      this.recordLayout = recordLayout;
    }

    @Override
    public final void run() {
      // Order matters: canStartLive gates everything. Then a good network gives the live icon,
      // otherwise enough space gives the record icon, otherwise gray. For example, a user who can
      // start, with a bad network and enough space, gets button_rec_default.
      if (LiveHelper.getInstance().canStartLive()) {
        if (LiveHelper.getInstance().isNetworkOk()) {
          recordLayout.previewBottomLayout.setLiveIcon(R.drawable.button_live_default);
        }
        else if (LiveHelper.getInstance().isSpaceOk()) {
          recordLayout.previewBottomLayout.setLiveIcon(R.drawable.button_rec_default);
        }
        else {
          recordLayout.previewBottomLayout.setLiveIcon(R.drawable.button_live_gray);
        }
      }
      else {
        recordLayout.previewBottomLayout.setLiveIcon(R.drawable.button_live_gray);
      }
    }
  }
