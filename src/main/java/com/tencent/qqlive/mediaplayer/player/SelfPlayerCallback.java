/*
 * Receives events from the IMediaPlayer decoders the adapter creates and relays them. Most become
 * status codes on the client handler; terminal ones mark the adapter STOPPED and reset it. Decoder
 * failures 55, 57, 58 and 59 go to the worker EventHandler, which chooses between reopening with
 * the next type and giving up. Size changes update the stored size and post a view resize to the
 * main thread. One instance is shared by every decoder, so each event acts on the adapter's
 * current state.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.os.Message;

import com.tencent.qqlive.mediaplayer.util2.Logger;
import com.tencent.qqlive.mediaplayer.util2.ThreadUtils;

import java.io.UnsupportedEncodingException;

class SelfPlayerCallback implements IMediaPlayer.PlayerCallback {

    final SelfMediaPlayerAdapter owner;

    SelfPlayerCallback(SelfMediaPlayerAdapter owner) {
        this.owner = owner;
    }

    /**
     * Audio frames go to the client's PlayerCallback. reset sets it to null, so frames after a
     * reset are dropped.
     */
    @Override
    public void onAudioFrame(byte[] audioFrame, int length, int extra) {
        if (owner.mPlayerCallback != null) {
            owner.mPlayerCallback.onAudioFrame(audioFrame, length, extra);
        }
    }

    @Override
    public void onEvent(int id, byte[] info, long param1, long param2) {
        // As in NativeCallback, the long params are cast to int for arg1 and arg2.
        Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "mselfMediaPlayerCallback," + " id: " + id + ", param1: "
                + param1 + ", param2: " + param2);
        switch (id) {
            // The decoder's prepared event is only logged; the prepared event that drives state
            // comes from NativeCallback.
            case 0:
                Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_PREPARED");
                break;
            case 1:
                Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_COMPLETED");
                // Unless already STOPPED, marks STOPPED, sends code 0 and resets. The send comes
                // first because reset sets mCallbackHandler to null.
                if (IPlayerBase.PlayerState.STOPPED != owner.mState) {
                    owner.mState = IPlayerBase.PlayerState.STOPPED;
                    if (owner.mCallbackHandler != null) {
                        owner.mCallbackHandler.sendEmptyMessage(0);
                    }
                    owner.reset();
                }
                break;
            case 2:
                Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_SEEK_COMPLETED");
                if (owner.mCallbackHandler != null) {
                    // Seek completion becomes code 1 with no arguments.
                    owner.mCallbackHandler.sendEmptyMessage(1);
                }
                break;
            case 3:
                // The getters return the decoder's values while one is set, so the stored size
                // follows the latest decoder size for later fallbacks and the view resize.
                owner.mVideoWidth = owner.getVideoWidth();
                owner.mVideoHeight = owner.getVideoHeight();
                Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_SIZE_CHANGE,"
                        + " width: " + owner.mVideoWidth + ", height: " + owner.mVideoHeight);
                if (owner.mCallbackHandler != null) {
                    Message msg = new Message();
                    msg.what = 3;
                    msg.arg1 = owner.mVideoWidth;
                    msg.arg2 = owner.mVideoHeight;

                    owner.mCallbackHandler.sendMessage(msg);
                }

                // The resize is posted to the main thread because it touches the view.
                // SizeChangeRunnable reads the stored size when it runs, not the values in this
                // message.
                ThreadUtils.postToMainThread(new SizeChangeRunnable(this));
                break;
            case 6:
                // Buffering start and end become codes 21 and 22, the same codes sent around a
                // decoder switch.
                Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_START_BUFFERING ");
                if (owner.mCallbackHandler != null) {
                    Message msg3 = new Message();
                    msg3.what = 21;
                    owner.mCallbackHandler.sendMessage(msg3);
                }
                break;
            case 7:
                Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_ENDOF_BUFFERING ");
                if (owner.mCallbackHandler != null) {
                    Message msg3 = new Message();
                    msg3.what = 22;
                    owner.mCallbackHandler.sendMessage(msg3);
                }
                break;
            case 8:
                Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_NOMORE_DATA ");
                // Id 8 passes param1 as code 26.
                if (owner.mCallbackHandler != null) {
                    Message msg3 = new Message();
                    msg3.what = 26;
                    msg3.arg1 = (int) param1;
                    owner.mCallbackHandler.sendMessage(msg3);
                }
                break;
            case 9:
                Logger.log("SelfMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "handle EV_PLAYER_REDIRECT_ADDR ");
                if (owner.mCallbackHandler != null) {
                    try {
                        // The redirect address arrives as UTF-8 bytes and is sent as a String with
                        // code 27.
                        String url = new String(info, "UTF-8");
                        Message msg3 = new Message();
                        msg3.what = 27;
                        msg3.obj = url;
                        owner.mCallbackHandler.sendMessage(msg3);
                    } catch (UnsupportedEncodingException e) {
                        Logger.log("MediaPlayerMgr", e);
                    }
                }
                break;
            case 10:
                // Handled like completion but reported as code 4.
                Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_COMPLETED");
                if (IPlayerBase.PlayerState.STOPPED != owner.mState) {
                    owner.mState = IPlayerBase.PlayerState.STOPPED;
                    if (owner.mCallbackHandler != null) {
                        owner.mCallbackHandler.sendEmptyMessage(4);
                    }
                    owner.reset();
                }
                break;
            case 11:
                Logger.log("SelfMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "handle EV_PLAYER_SWITCH_URL ");
                if (owner.mCallbackHandler != null) {
                    Message msg3 = new Message();
                    msg3.what = 28;
                    msg3.arg1 = (int) param1;
                    owner.mCallbackHandler.sendMessage(msg3);
                }
                break;
            case 12:
                // Reported only once.
                if (!owner.mIsBufferingReported) {
                    // The flag is shared with NativeCallback, so code 29 goes out from whichever
                    // callback sees id 12 first.
                    owner.mIsBufferingReported = true;
                    if (owner.mCallbackHandler != null) {
                        Message msg3 = new Message();
                        msg3.what = 29;
                        msg3.arg1 = (int) param1;
                        owner.mCallbackHandler.sendMessage(msg3);
                    }
                }
                break;
            case 13:
                // Ids 13 and 14 pass param1 as codes 5 and 6; id 15 sends code 7 with no
                // arguments.
                Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_SUB_FINISH" + " param1:" + param1 + ",param2:" + param2);
                if (owner.mCallbackHandler != null) {
                    Message msg = new Message();
                    msg.what = 5;
                    msg.arg1 = (int) param1;
                    owner.mCallbackHandler.sendMessage(msg);
                }
                break;
            case 14:
                Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_SUB_ERROR" + " param1:" + param1 + ",param2:" + param2);
                if (owner.mCallbackHandler != null) {
                    Message msg = new Message();
                    msg.what = 6;
                    msg.arg1 = (int) param1;
                    owner.mCallbackHandler.sendMessage(msg);
                }
                break;
            case 15:
                Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_SKIP_LOTS_OF_FRAMES" + " param1:" + param1 + ",param2:" + param2);
                if (owner.mCallbackHandler != null) {
                    owner.mCallbackHandler.sendEmptyMessage(7);
                }
                break;
            case 18:
                if (owner.mCallbackHandler != null) {
                    Message msg3 = new Message();
                    msg3.what = 30;
                    msg3.arg1 = (int) param1;
                    owner.mCallbackHandler.sendMessage(msg3);
                }
                break;
            case 19:
                if (owner.mCallbackHandler != null) {
                    Message msg3 = new Message();
                    msg3.what = 31;
                    msg3.arg1 = (int) param1;
                    owner.mCallbackHandler.sendMessage(msg3);
                }
                break;
            // Terminal in any state: 50, 52, 54 and 56 mark STOPPED, report 2000, 2041, 2042 and
            // 2001 respectively with param1, then reset.
            case 50:
                Logger.log("SelfMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_ERR_UNKNOW ");
                owner.mState = IPlayerBase.PlayerState.STOPPED;
                if (owner.mCallbackHandler != null) {
                    Message msg = new Message();
                    msg.what = 2000;
                    msg.arg1 = (int) param1;
                    owner.mCallbackHandler.sendMessage(msg);
                }
                owner.reset();
                break;
            case 51:
                Logger.log("SelfMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_URL_ERROR ");
                // Ids 51 and 53 act only while PREPARING and report 2011 and 2012; in any other
                // state they are only logged.
                if (owner.mState != IPlayerBase.PlayerState.PREPARING) {
                    Logger.log("SelfMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "ISelfMediaPlayerCallBack handle " +
                            "EV_PLAYER_URL_ERROR state error : " + owner.mState);
                } else {
                    owner.mState = IPlayerBase.PlayerState.STOPPED;
                    if (owner.mCallbackHandler != null) {
                        Message msg = new Message();
                        msg.what = 2011;
                        msg.arg1 = (int) param1;
                        owner.mCallbackHandler.sendMessage(msg);
                    }
                    owner.reset();
                }
                break;
            case 52:
                Logger.log("SelfMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_NET_ERROR ");
                owner.mState = IPlayerBase.PlayerState.STOPPED;
                if (owner.mCallbackHandler != null) {
                    Message msg = new Message();
                    msg.what = 2041;
                    msg.arg1 = (int) param1;
                    owner.mCallbackHandler.sendMessage(msg);
                }
                owner.reset();
                break;
            case 53:
                Logger.log("SelfMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "ISelfMediaPlayerCallBack" + "handle EV_PLAYER_OPEN_FAILED ");
                if (owner.mState != IPlayerBase.PlayerState.PREPARING) {
                    Logger.log("SelfMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "ISelfMediaPlayerCallBack handle " +
                            "EV_PLAYER_OPEN_FAILED state error : " + owner.mState);
                } else {
                    owner.mState = IPlayerBase.PlayerState.STOPPED;
                    if (owner.mCallbackHandler != null) {
                        Message msg = new Message();
                        msg.what = 2012;
                        msg.arg1 = (int) param1;
                        owner.mCallbackHandler.sendMessage(msg);
                    }
                    owner.reset();
                }
                break;
            case 54:
                Logger.log("SelfMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_ERR_TIMEOUT ");
                owner.mState = IPlayerBase.PlayerState.STOPPED;
                if (owner.mCallbackHandler != null) {
                    Message msg = new Message();
                    msg.what = 2042;
                    msg.arg1 = (int) param1;
                    owner.mCallbackHandler.sendMessage(msg);
                }
                owner.reset();
                break;
            case 55: {
                Logger.log("SelfMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_HW_DEC_FAIL ");
                // Both params are kept: EventHandler reopens at the position in arg1 and stores
                // arg2 as the error code.
                Message msg = new Message();
                msg.what = 55;
                msg.arg1 = (int) param1;
                msg.arg2 = (int) param2;
                // Without a worker handler, as after reset, the failure is dropped.
                if (owner.mEventHandler != null) {
                    owner.mEventHandler.sendMessage(msg);
                }
                break;
            }
            case 56:
                Logger.log("SelfMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_STREAM_ERR ");
                owner.mState = IPlayerBase.PlayerState.STOPPED;
                if (owner.mCallbackHandler != null) {
                    Message msg = new Message();
                    msg.what = 2001;
                    msg.arg1 = (int) param1;
                    owner.mCallbackHandler.sendMessage(msg);
                }

                owner.reset();
                break;
            case 57:
            case 58:
            case 59: {
                // Decoder failures are handled on the worker thread.
                Message msg = new Message();
                // what keeps the original id, which EventHandler matches as its own cases 57, 58
                // and 59.
                msg.what = id;
                msg.arg1 = (int) param1;
                msg.arg2 = (int) param2;
                if (owner.mEventHandler != null) {
                    owner.mEventHandler.sendMessage(msg);
                }
                break;
            }
            case 101:
                // Id 101 sends code 23 with no arguments.
                if (owner.mCallbackHandler != null) {
                    Message msg = new Message();
                    msg.what = 23;
                    owner.mCallbackHandler.sendMessage(msg);
                }
                break;

            default:
                Logger.log("SelfMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "ISelfMediaPlayerCallBack handle unknow msg: " + id);
                break;
        }
    }


}
