/*
 * Seek bar listener for the bottom control bar that previews and then commits user seeks. While
 * the user drags, it rewrites the current-time label as a fraction of the total time. Touch start
 * and stop swap the thumb drawable, and releasing the thumb sends a seek event to the bar's
 * listener.
 */
package com.tencent.qqlivebroadcast.business.remind.view;

import android.widget.SeekBar;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.player.event.Event;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    /*package*/ final RemindPlayerBottomControlView bottomControlView;

    ProgressSeekListener(RemindPlayerBottomControlView bottomControlView) {
        this.bottomControlView = bottomControlView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Only user drags update the label, so setProgress calls made by the event task do not
            // feed back here. For example, progress 250 with a total of 120000 shows 30000.
            bottomControlView.currentTimeView.setCurrentTime((int) (bottomControlView.totalTimeView.getCurrentTime() * (progress / 1000.0f)));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        bottomControlView.progressSeekBar.setThumb(bottomControlView.context.getResources().getDrawable(R.drawable.player_progress_button_pressed));
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // 恢复进度滑动按钮
        bottomControlView.progressSeekBar.setThumb(bottomControlView.context.getResources().getDrawable(R.drawable.player_progress_button_normal));
        // 实际跳转到指定播放位置
        if (bottomControlView.listener != null &&
                bottomControlView.playerInfo != null && bottomControlView.playerInfo.isVideoPrepared() &&
                bottomControlView.videoInfo != null && !bottomControlView.videoInfo.isLive()) {
            // Event 10002 carries the target position, computed the same way as the preview. No
            // event is sent for live video, for a player that is not prepared, or when no listener
            // is set.
            bottomControlView.listener.consume(Event.create(
                    10002,
                    (long) ((bottomControlView.totalTimeView.getCurrentTime() * (seekBar.getProgress() / 1000.0f)))));
        }
    }
}
