/*
 * Audio focus listener that keeps the manager's hasAudioFocus flag in step with focus changes
 * reported by AudioManager.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.media.AudioManager;

import com.tencent.qqlive.mediaplayer.util2.Logger;

class MediaPlayerManager$27 implements AudioManager.OnAudioFocusChangeListener {
    final MediaPlayerManager manager;

    MediaPlayerManager$27(final MediaPlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAudioFocusChange(final int n) {
        try {
            // -2 is AUDIOFOCUS_LOSS_TRANSIENT, 1 is AUDIOFOCUS_GAIN and -1 is AUDIOFOCUS_LOSS; any
            // other value, such as a duckable loss, leaves the flag unchanged.
            if (n == -2) {
                this.manager.hasAudioFocus = false;
                Logger.log("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "onAudioFocusChange, AUDIOFOCUS_LOSS_TRANSIENT");
            } else if (n == 1) {
                this.manager.hasAudioFocus = true;
                Logger.log("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "onAudioFocusChange, AUDIOFOCUS_GAIN");
            } else if (n == -1) {
                Logger.log("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "onAudioFocusChange, AUDIOFOCUS_LOSS");
                // On a permanent loss the manager also abandons its focus request before clearing
                // the flag; exceptions are logged instead of escaping the callback.
                this.manager.audioManager.abandonAudioFocus(this.manager.audioFocusListener);
                this.manager.hasAudioFocus = false;
            }
        } catch (Exception ex) {
            Logger.logException("MediaPlayerMgr", ex);
        }
    }
}
