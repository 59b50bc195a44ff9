/*
 * Processes the adapter's internal events on the worker HandlerThread looper created in openUrl:
 * the prepared notification and the decoder failure ids 55, 57, 58 and 59 that SelfPlayerCallback
 * forwards. A failure branch either gives up, reporting to the callback handler and resetting the
 * adapter, or marks the adapter as switching and calls reOpenPlayer to prepare a fresh native
 * player. The next prepared event then reaches case 0, sees mIsSwitching and posts a
 * DecFailedRunnable that builds the next decoder from the queue. All state lives on the owning
 * SelfMediaPlayerAdapter.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.util2.Logger;
import com.tencent.qqlive.mediaplayer.util2.ThreadUtils;

/**
 * Holds the adapter strongly and runs on a looper that reset quits; reset also removes the
 * messages still pending.
 */
@SuppressLint("HandlerLeak")
class EventHandler extends Handler {

    /**
     * Adapter whose fields every case reads and changes; this handler keeps no state of its own.
     */
    final SelfMediaPlayerAdapter owner;

    /**
     * The looper passed in is the HandlerThread's, so handleMessage runs off the main thread.
     */
    public EventHandler(SelfMediaPlayerAdapter owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Drop the message if the player is idle or stopped.
        if (!(owner.mState == IPlayerBase.PlayerState.IDLE || owner.mState == IPlayerBase.PlayerState.STOPPED)) {
            // The what values reuse the decoder event ids. Case 0 is sent by NativeCallback after
            // it moves the state to PREPARED.
            switch (msg.what) {
                case 0:
                    Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "eventHandler EV_PLAYER_PREPARED");
                    // Prepared again after a decoder switch: create the next decoder.
                    if (owner.mIsSwitching) {
                        // Decoder creation is moved to the main thread. The break skips code 2, so
                        // code 2 is not sent while mIsSwitching is set.
                        ThreadUtils.postToMainThread(new DecFailedRunnable(this));
                        break;
                    }
                    // With the is_shouq flag, a positive native int param 39 forces software
                    // decoding. The queue is replaced by the single type 1, and mForceSoftware
                    // stays set, so later openUrl calls build that same one-entry queue.
                    if (MediaPlayerConfig.PlayerConfig.is_shouq) {
                        // A Throwable from the native query is swallowed so the prepared report
                        // still goes out.
                        try {
                            if (owner.mNativePlayer.getIntParam(owner.mPlayerId, 39) > 0) {
                                owner.mForceSoftware = true;
                                owner.mDecoderQueue.clear();
                                owner.mDecoderQueue.add(1);
                            }

                        } catch (Throwable e) {

                        }
                    }
                    try {
                        // Code 2 tells the client that the open is prepared. If mCallbackHandler
                        // is null the call throws, and the catch below logs it.
                        owner.mCallbackHandler.sendEmptyMessage(2);
                    } catch (Exception e) {
                        Logger.log("MediaPlayerMgr", e);
                    }
                    break;

                case 55:
                    Logger.log("SelfMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "eventHandler EV_PLAYER_HW_DEC_FAIL, switch player, position: "
                            + msg.arg1);
                    // An empty queue means no decoder type is left to try, so the failure is
                    // final: code 2006 with the position, then reset.
                    if (owner.mDecoderQueue.isEmpty()) {
                        if (owner.mCallbackHandler != null) {
                            Message msg3 = new Message();
                            msg3.what = 2006;
                            msg3.arg1 = msg.arg1;
                            owner.mCallbackHandler.sendMessage(msg3);
                        }
                        owner.reset();
                    } else {
                        // arg2 carries the detailed error code. mIsSwitching makes the next
                        // prepared event build a decoder instead of reporting prepared.
                        owner.mErrorCode = msg.arg2;
                        owner.mIsSwitching = true;
                        try {
                            if (owner.mCallbackHandler != null) {
                                Message msg3 = new Message();
                                // Code 21 goes out before the reopen. The position in arg1 is also
                                // the start position passed to reOpenPlayer.
                                msg3.what = 21;
                                msg3.arg1 = msg.arg1;
                                owner.mCallbackHandler.sendMessage(msg3);
                            }
                            // If reOpenPlayer throws because of a player id or prepareAsync
                            // failure, the same final 2006 and reset path is taken.
                            owner.reOpenPlayer(msg.arg1);
                        } catch (Exception e) {
                            Logger.log("MediaPlayerMgr", e);
                            if (owner.mCallbackHandler != null) {
                                Message msg3 = new Message();
                                msg3.what = 2006;
                                msg3.arg1 = msg.arg1;
                                owner.mCallbackHandler.sendMessage(msg3);
                            }
                            owner.reset();
                        }
                    }
                    break;
                // Sent by createDecoder when initDecoder returns -10. It stops the decoder, sends
                // 21 then 2007 with the position, and resets whether or not stopping threw.
                case 59:
                    try {
                        if (owner.mDecoder != null) {
                            owner.mDecoder.stop();
                        }
                        if (owner.mCallbackHandler != null) {
                            Message msg3 = new Message();
                            msg3.what = 21;
                            msg3.arg1 = msg.arg1;
                            owner.mCallbackHandler.sendMessage(msg3);

                            msg3 = new Message();
                            msg3.what = 2007;
                            msg3.arg1 = msg.arg1;
                            owner.mCallbackHandler.sendMessage(msg3);
                        }
                    } catch (Exception e) {
                        Logger.log("MediaPlayerMgr", e);
                    }

                    owner.reset();
                    break;

                // Same flow as case 55, except that a failed reopen is reported as 2041 and this
                // branch does not call reset itself.
                case 58:
                    Logger.log("SelfMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "eventHandler EV_PLAYER_MEDIACODEC_FATAL, switch to software player!!, position: "
                            + msg.arg1);
                    if (owner.mDecoderQueue.isEmpty()) {
                        if (owner.mCallbackHandler != null) {
                            Message msg3 = new Message();
                            msg3.what = 2006;
                            msg3.arg1 = msg.arg1;
                            owner.mCallbackHandler.sendMessage(msg3);
                        }
                        owner.reset();
                    } else {
                        owner.mErrorCode = msg.arg2;
                        owner.mIsSwitching = true;
                        try {
                            if (owner.mCallbackHandler != null) {
                                Message msg3 = new Message();
                                msg3.what = 21;
                                msg3.arg1 = msg.arg1;
                                owner.mCallbackHandler.sendMessage(msg3);
                            }
                            owner.reOpenPlayer(msg.arg1);
                        } catch (Exception e) {
                            Logger.log("MediaPlayerMgr", e);
                            if (owner.mCallbackHandler != null) {
                                Message msg3 = new Message();
                                msg3.what = 2041;
                                msg3.arg1 = msg.arg1;
                                owner.mCallbackHandler.sendMessage(msg3);
                            }
                        }
                    }
                    break;
                case 57:
                    Logger.log("SelfMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "eventHandler EV_PLAYER_MEDIACODEC_RETRY, retry MediaCodec player!!, position: "
                            + msg.arg1);
                    // Retry MediaCodec until the configured limit, then fall through the queue.
                    owner.mMediaCodecRetryCount++;
                    // Example with mediacodec_retry_times 2: the first and second retries make the
                    // count 1 and 2 and push type 4 back to the queue front. The third makes it 3,
                    // which exceeds 2, so only mCurrentDecoderType is set to 1 and the queue is
                    // used as it is.
                    if (owner.mMediaCodecRetryCount > MediaPlayerConfig.PlayerConfig.mediacodec_retry_times) {
                        Logger.log("SelfMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "Has reach max retry count! switch to software player!!");
                        owner.mCurrentDecoderType = 1;
                    } else {
                        owner.mCurrentDecoderType = 4;
                        // Inserting at index 0 puts MediaCodec ahead of any remaining types, so
                        // createDecoder tries it first after the reopen.
                        owner.mDecoderQueue.add(0, 4);
                    }
                    // After a retry insert the queue cannot be empty. This branch is reached only
                    // when the limit was passed and no type remained.
                    if (owner.mDecoderQueue.isEmpty()) {
                        if (owner.mCallbackHandler != null) {
                            Message msg3 = new Message();
                            msg3.what = 2006;
                            msg3.arg1 = msg.arg1;
                            owner.mCallbackHandler.sendMessage(msg3);
                        }
                        owner.reset();
                    } else {
                        owner.mErrorCode = msg.arg2;
                        owner.mIsSwitching = true;
                        try {
                            if (owner.mCallbackHandler != null) {
                                Message msg3 = new Message();
                                msg3.what = 21;
                                msg3.arg1 = msg.arg1;
                                owner.mCallbackHandler.sendMessage(msg3);
                            }
                            owner.reOpenPlayer(msg.arg1);
                        } catch (Exception e) {
                            Logger.log("MediaPlayerMgr", e);
                            if (owner.mCallbackHandler != null) {
                                Message msg3 = new Message();
                                msg3.what = 2041;
                                msg3.arg1 = msg.arg1;
                                owner.mCallbackHandler.sendMessage(msg3);
                            }
                            owner.reset();
                        }
                    }
                    break;

                default:
                    Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "eventHandler unknow msg");
                    break;
            }
        } else {
            // The message is only logged; it is not queued again for later.
            Logger.log("SelfMediaPlayerAdapter.java", 0, 20, "MediaPlayerMgr", "eventHandler, state error, msg: " + msg.what);
        }
    }

}
