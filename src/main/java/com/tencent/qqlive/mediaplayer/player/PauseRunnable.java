/*
 * Retries a decoder pause one second after pause() caught IllegalAccessException; it is posted on
 * the worker event handler. If the decoder has been cleared by reset or a reopen it does nothing.
 * Any exception from the retry is logged, not rescheduled.
 */
package com.tencent.qqlive.mediaplayer.player;

import com.tencent.qqlive.mediaplayer.util2.Logger;

class PauseRunnable implements Runnable {

    final SelfMediaPlayerAdapter owner;

    PauseRunnable(SelfMediaPlayerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if(owner.mDecoder != null) {
            try {
                owner.mDecoder.pause();
            } catch (IllegalStateException e) {
                Logger.log("MediaPlayerMgr", e);
            } catch (IllegalArgumentException e) {
                Logger.log("MediaPlayerMgr", e);
            } catch (IllegalAccessException e) {
                Logger.log("MediaPlayerMgr", e);
            } catch (NullPointerException e) {
                Logger.log("MediaPlayerMgr", e);
            } catch (Exception e) {
                Logger.log("MediaPlayerMgr", e);
            }
        }
    }
}
