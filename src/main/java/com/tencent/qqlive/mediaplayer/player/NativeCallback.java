/*
 * Receives callbacks from the native player that InitPlayer registers in openUrl and reOpenPlayer,
 * and turns its events into messages for the adapter's client handler or worker event handler.
 * Only onEvent does work. The prepared event moves PREPARING to PREPARED, stores the video size
 * and wakes the event handler; error ids mark the player STOPPED, report a code and reset the
 * adapter. The data and decoder hooks are empty or return fixed values, so no frames and no
 * decoder creation pass through this class.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.os.Message;

import com.tencent.qqlive.mediaplayer.playernative.IPlayerNativeCallBack;
import com.tencent.qqlive.mediaplayer.util2.Logger;

import java.io.UnsupportedEncodingException;

class NativeCallback implements IPlayerNativeCallBack {

    /**
     * Adapter whose state and handlers each event updates. It is set once, so this callback stays
     * tied to one adapter across every native player id it is registered with.
     */
    final SelfMediaPlayerAdapter owner;

    NativeCallback(SelfMediaPlayerAdapter owner) {
        this.owner = owner;
    }

    /**
     * The data callbacks through onUserData ignore their arguments, so no payload from the native
     * player reaches the adapter here.
     */
    @Override
    public void onVideoData(byte[] buf, int ts, int dts, int flag, int type) {

    }

    @Override
    public void onVideoData(byte[] bytes, byte[] bytes1, byte[] bytes2, int i, int i1, int i2, int i3, int i4) {

    }

    @Override
    public void onExtraVideoData(byte[] data, byte[] extraData, byte[] extraData2, int width, int height, int videoFormat, int extraCount) {

    }

    @Override
    public void onAudioData(byte[] data, int len, int sampleRate, long ts) {

    }

    @Override
    public void onSubtitleData(byte[] data, int len, int flag, byte[] attr, int attrLen) {

    }

    @Override
    public void onUserData(int type, byte[] data, int len) {

    }

    /**
     * param1 and param2 are longs but are cast to int for Message.arg1, so values outside the int
     * range wrap.
     */
    @Override
    public void onEvent(int id, byte[] info, long param1, long param2) {
        Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "mNativeCallback," + " id: " + id + ", param1: " + param1 + ", param2: " + param2);
        switch (id) {
            case 0:
                Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "mNativeCallback handle EV_PLAYER_PREPARED, width: "
                        + param1 + ", height: " + param2);

                Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "##### EV_PLAYER_PREPARED in::" + System.currentTimeMillis() + "#####");
                // A prepared event outside PREPARING is only logged, so a late event after stop or
                // reset does not bring the state back.
                if (IPlayerBase.PlayerState.PREPARING != owner.mState) {
                    Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "mNativeCallback handle EV_PLAYER_PREPARED state error : " + owner.mState);
                } else {
                    owner.mState = IPlayerBase.PlayerState.PREPARED;
                    // For this event param1 and param2 are the width and height; createDecoder
                    // later uses them for its 942080-pixel check on type 5.
                    owner.mVideoWidth = (int) param1;
                    owner.mVideoHeight = (int) param2;

                    // In PREPARED with no decoder, getDuration asks the native player and caches
                    // the result, unless a positive duration is already cached.
                    owner.getDuration();
                    owner.getDuration();

                    // The event handler decides on its own thread whether this is a first open or
                    // a decoder switch.
                    if (owner.mEventHandler != null) {
                        owner.mEventHandler.sendEmptyMessage(0);
                    }
                }
                break;
            case 1:
            case 2:
            case 3:
            case 6:
            case 7:
            case 8:
                // These ids are expected only from the decoder callback; here they are logged and
                // dropped.
                Logger.log("SelfMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "mNativeCallback should not be here, handle msg: " + id);
                break;
            case 9:
                Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "handle EV_PLAYER_REDIRECT_ADDR ");
                if (owner.mCallbackHandler != null) {
                    try {
                        // info holds the redirect address as UTF-8 bytes; it is passed on as a
                        // String in msg.obj with code 27.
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
            case 11:
                Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "handle EV_PLAYER_SWITCH_URL ");
                if (owner.mCallbackHandler != null) {
                    Message msg3 = new Message();
                    msg3.what = 28;
                    msg3.arg1 = (int) param1;
                    owner.mCallbackHandler.sendMessage(msg3);
                }
                break;
            case 50:
                Logger.log("SelfMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "mNativeCallback handle EV_PLAYER_ERR_UNKNOW ");
                // Acted on in any state: marks STOPPED, reports 2000 with param1, then reset
                // releases the native player id and the worker thread.
                owner.mState = IPlayerBase.PlayerState.STOPPED;
                if (owner.mCallbackHandler != null) {
                    Message msg3 = new Message();
                    msg3.what = 2000;
                    msg3.arg1 = (int) param1;
                    owner.mCallbackHandler.sendMessage(msg3);
                }
                owner.reset();
                break;
            case 10:
            case 52:
            case 53:
            case 54:
            case 56:
                Logger.log("SelfMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "mNativeCallback handle " + "EV_PLAYER_OPEN_FAILED ");
                // Ids 10, 52, 53, 54 and 56 act only while PREPARING, and later ones are only
                // logged. In the decoder callback, 52, 54 and 56 act in any state.
                if (owner.mState != IPlayerBase.PlayerState.PREPARING) {
                    Logger.log("SelfMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "mNativeCallback handle EV_PLAYER_OPEN_FAILED state error : "
                            + owner.mState);
                } else {
                    owner.mState = IPlayerBase.PlayerState.STOPPED;
                    // The report must be sent before reset, because reset sets mCallbackHandler to
                    // null.
                    if (owner.mCallbackHandler != null) {
                        Message msg3 = new Message();
                        msg3.arg1 = (int) param1;
                        msg3.what = 2012;
                        owner.mCallbackHandler.sendMessage(msg3);
                    }
                    owner.reset();
                }
                break;
            case 51:
                Logger.log("SelfMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "mNativeCallback handle EV_PLAYER_URL_ERROR ");
                // Same PREPARING check as the open failures, but reported as code 2011.
                if (owner.mState != IPlayerBase.PlayerState.PREPARING) {
                    Logger.log("SelfMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "mNativeCallback handle EV_PLAYER_URL_ERROR state error : "
                            + owner.mState);
                } else {
                    owner.mState = IPlayerBase.PlayerState.STOPPED;
                    if (owner.mCallbackHandler != null) {
                        Message msg3 = new Message();
                        msg3.what = 2011;
                        msg3.arg1 = (int) param1;
                        owner.mCallbackHandler.sendMessage(msg3);
                    }
                    owner.reset();
                }
                break;

            case 12:
                // Reported only once.
                if (!owner.mIsBufferingReported) {
                    // The flag is shared with SelfPlayerCallback case 12, so whichever callback
                    // sees id 12 first sends code 29 and the other stays silent.
                    owner.mIsBufferingReported = true;
                    if (owner.mCallbackHandler != null) {
                        Message msg3 = new Message();
                        msg3.what = 29;
                        msg3.arg1 = (int) param1;
                        owner.mCallbackHandler.sendMessage(msg3);
                    }
                }
                break;

            case 18:
                // Ids 18 and 19 pass param1 through as codes 30 and 31 without changing any state.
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

            case 55:
                Logger.log("SelfMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "mNativeCallback handle EV_PLAYER_HW_DEC_FAIL ");
                // param1 goes in arg1 of a message sent to the worker event handler.
                Message msg = new Message();
                msg.what = 2000;
                msg.arg1 = (int) param1;
                owner.mEventHandler.sendMessage(msg);
                break;
            default:
                Logger.log("SelfMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "mNativeCallback handle unknow msg: " + id);
                break;
        }

    }

    /**
     * createAVCDecoder, createHEVCDecoder and tryDecodeByExternalID return -1, and the stream data
     * hooks return 0. The adapter creates its decoders itself through SelfMediaPlayerBase.
     */
    @Override
    public int createAVCDecoder(int playerId, int width, byte[] data, byte[] data1) {
        return -1;
    }

    @Override
    public int createHEVCDecoder(int playerId, int width, byte[] data, byte[] data1, byte[] data2) {
        return -1;
    }

    @Override
    public void releaseDecoder(int playerId) {

    }

    @Override
    public void updateDecoder(int playerId) {

    }

    @Override
    public long tryDecodeByExternalID(int playerId, byte[] data, int width, long filler, int videoBl, long size) {
        return -1;
    }

    @Override
    public int onAudioStreamData(byte[] data, int width, int videoBr, long filler, int audioBl, long audioBr) {
        return 0;
    }

    @Override
    public int onVideoStreamDataV2(byte[] data, int width, int videoBr, long filler, long audioBl, int audioBr, long port) {
        return 0;
    }

    @Override
    public void setParam(int p0, int p1, long p2, byte[] p3, int p4) {

    }
}
