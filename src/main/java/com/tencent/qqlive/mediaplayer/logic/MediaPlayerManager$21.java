/*
 * Play-report listener that answers whether any ad is currently playing, judged only from the
 * manager's pre-roll, mid-roll and post-roll ad states.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.report.PlayReportListener;

class MediaPlayerManager$21 implements PlayReportListener {
    final MediaPlayerManager manager;

    MediaPlayerManager$21(final MediaPlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean isAdPlaying() {
        // Pre-roll counts in every state except NONE and DONE, post-roll only while PREPARING,
        // PREPARED or PLAYING, and mid-roll only while PLAYING.
        return (this.manager.preAdState != MediaPlayerManager$VideoAdState.AD_STATE_NONE && this.manager.preAdState != MediaPlayerManager$VideoAdState.AD_STATE_DONE) || this.manager.postAdState == MediaPlayerManager$VideoAdState.AD_STATE_PREPARING || this.manager.postAdState == MediaPlayerManager$VideoAdState.AD_STATE_PREPARED || this.manager.postAdState == MediaPlayerManager$VideoAdState.AD_STATE_PLAYING || this.manager.midAdState == MediaPlayerManager$VideoAdState.AD_STATE_PLAYING;
    }
}
