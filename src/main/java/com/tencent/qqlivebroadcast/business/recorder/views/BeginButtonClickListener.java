package com.tencent.qqlivebroadcast.business.recorder.views;

import android.view.View;

import com.tencent.qqlivebroadcast.business.recorder.utils.LiveHelper;

/**
 * The start button of the next notice: asks the listener to start that notice's live (event 1,
 * with the current live mode).
 */
class BeginButtonClickListener implements View.OnClickListener {
    final NoticeLayout layout;

    BeginButtonClickListener(NoticeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.nextNotice != null && layout.listener != null) {
            layout.listener.onEvent(1, LiveHelper.getInstance().getLiveMode(), 0L, layout.nextNotice);
        }
    }
}
