/*
 * Carries a live-room poll reply. writeTo encodes each field under a fixed JCE tag, and readFrom
 * decodes the same tags back into the public fields, so the two methods must keep identical tag
 * numbers. Only errCode is required on read; every other tag is optional. The static cache objects
 * act as type templates for the map and struct reads. Tags 9 and 17 are not used by this struct.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class LivePollResponse extends JceStruct {
    /**
     * Type templates for readFrom: each map gets one placeholder String-to-Integer entry in the
     * static block so the decoder knows the key and value types, not any data.
     */
    static Map<String, Integer> cache_refreshTimeOut;
    static Map<String, Integer> cache_refreshFlag;
    static Interaction cache_interaction;
    public int errCode = 0;
    public String pollContext = "";
    public Map<String, Integer> refreshTimeOut = null;
    public Map<String, Integer> refreshFlag = null;
    public long onlineNumber = 0;
    public long attentNumber = 0;
    public long giftCount = 0;
    public long myGiftCount = 0;
    public int liveStatus = 0;
    public int pollTimeOut = 0;
    public long serverTime = 0;
    public long liveStartTime = 0;
    public String streamId = "";
    public long playCount = 0;
    public long likeNum = 0;
    public int liveSubStatus = 0;
    public String markContext = "";
    public boolean isPraiseOpen = true;
    public boolean isGiftUse = true;
    public long popularity = 0;
    public long watchingUserUpdateTimestamp = 0;
    public String errorMsg = "";
    public boolean isQuickDanmuOpen = false;
    public Interaction interaction = null;

    public LivePollResponse()
    {
    }

    public void writeTo(JceOutputStream _os)
    {
        // errCode is written unconditionally, matching the required tag 0 in readFrom.
        _os.write(errCode, 0);
        // Reference fields are written only when non-null; an omitted field leaves its tag out of
        // the stream altogether.
        if (pollContext != null)
        {
            _os.write(pollContext, 1);
        }
        if (refreshTimeOut != null)
        {
            _os.write(refreshTimeOut, 2);
        }
        if (refreshFlag != null)
        {
            _os.write(refreshFlag, 3);
        }
        _os.write(onlineNumber, 4);
        _os.write(attentNumber, 5);
        _os.write(giftCount, 6);
        _os.write(myGiftCount, 7);
        _os.write(liveStatus, 8);
        _os.write(pollTimeOut, 10);
        _os.write(serverTime, 11);
        _os.write(liveStartTime, 12);
        if (streamId != null)
        {
            _os.write(streamId, 13);
        }
        _os.write(playCount, 14);
        _os.write(likeNum, 15);
        _os.write(liveSubStatus, 16);
        if (markContext != null)
        {
            _os.write(markContext, 18);
        }
        _os.write(isPraiseOpen, 19);
        _os.write(isGiftUse, 20);
        _os.write(popularity, 21);
        _os.write(watchingUserUpdateTimestamp, 22);
        if (errorMsg != null)
        {
            _os.write(errorMsg, 23);
        }
        _os.write(isQuickDanmuOpen, 24);
        if (interaction != null)
        {
            _os.write(interaction, 25);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        // Primitive reads pass in the current value, which comes back unchanged when an optional
        // tag is missing. For example, on a fresh object a stream without tag 19 leaves
        // isPraiseOpen at true.
        errCode = _is.read(errCode, 0, true);
        // String and object reads get no current value passed in, so the field initialisers are
        // not what fills in a missing tag here.
        pollContext = _is.readString(1, false);
        // The cast is unchecked because the generic read returns Object; the cache map only
        // supplies the key and value types.
        refreshTimeOut = (Map<String, Integer>) _is.read(cache_refreshTimeOut, 2, false);
        refreshFlag = (Map<String, Integer>) _is.read(cache_refreshFlag, 3, false);
        onlineNumber = _is.read(onlineNumber, 4, false);
        attentNumber = _is.read(attentNumber, 5, false);
        giftCount = _is.read(giftCount, 6, false);
        myGiftCount = _is.read(myGiftCount, 7, false);
        liveStatus = _is.read(liveStatus, 8, false);
        pollTimeOut = _is.read(pollTimeOut, 10, false);
        serverTime = _is.read(serverTime, 11, false);
        liveStartTime = _is.read(liveStartTime, 12, false);
        streamId = _is.readString(13, false);
        playCount = _is.read(playCount, 14, false);
        likeNum = _is.read(likeNum, 15, false);
        liveSubStatus = _is.read(liveSubStatus, 16, false);
        markContext = _is.readString(18, false);
        isPraiseOpen = _is.read(isPraiseOpen, 19, false);
        isGiftUse = _is.read(isGiftUse, 20, false);
        popularity = _is.read(popularity, 21, false);
        watchingUserUpdateTimestamp = _is.read(watchingUserUpdateTimestamp, 22, false);
        errorMsg = _is.readString(23, false);
        isQuickDanmuOpen = _is.read(isQuickDanmuOpen, 24, false);
        interaction = (Interaction) _is.read(cache_interaction, 25, false);
    }

    /**
     * Runs once at class load, so the templates exist before any readFrom call uses them.
     */
    static
    {
        cache_refreshTimeOut = new HashMap<String, Integer>();
        int _tmp0 = 0;
        cache_refreshTimeOut.put("", _tmp0);

        cache_refreshFlag = new HashMap<String, Integer>();
        int _tmp1 = 0;
        cache_refreshFlag.put("", _tmp1);

        cache_interaction = new Interaction();
    }
}
