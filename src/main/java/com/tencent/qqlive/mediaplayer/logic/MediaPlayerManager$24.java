/*
 * Play-report listener reporting whether an ad is active, derived solely from the manager's
 * pre-roll, mid-roll and post-roll states.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.report.PlayReportListener;

class MediaPlayerManager$24 implements PlayReportListener {
    final MediaPlayerManager manager;

    MediaPlayerManager$24(final MediaPlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean isAdPlaying() {
        // True when pre-roll is in any state but NONE or DONE, post-roll is PREPARING, PREPARED or
        // PLAYING, or mid-roll is PLAYING.
        return (this.manager.preAdState != MediaPlayerManager$VideoAdState.AD_STATE_NONE && this.manager.preAdState != MediaPlayerManager$VideoAdState.AD_STATE_DONE) || this.manager.postAdState == MediaPlayerManager$VideoAdState.AD_STATE_PREPARING || this.manager.postAdState == MediaPlayerManager$VideoAdState.AD_STATE_PREPARED || this.manager.postAdState == MediaPlayerManager$VideoAdState.AD_STATE_PLAYING || this.manager.midAdState == MediaPlayerManager$VideoAdState.AD_STATE_PLAYING;
    }
}
