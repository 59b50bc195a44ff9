/*
 * Carries a pushed gift event through JCE. The meta info, send type, sender and receiver records,
 * gift id and gift count are required at tags 0 to 5. Combo state, effect text, the multi-actor
 * flag, priority, pid and the RTDelta comments at tags 6 to 12 are optional. Tags 1 to 10 hold the
 * same fields as GiftPushInfo's tags 0 to 9, shifted by one to make room for the meta info at tag
 * 0. toString shows only the combo info.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GiftPush extends JceStruct {

    /**
     * Static prototypes tell the reader which struct types to decode at tags 0, 2, 3, 6 and 11.
     * They are shared by every instance.
     */
    static PushMetaInfo cache_metaInfo = new PushMetaInfo();
    static int cache_sendType = 0;
    static GiftPushUserInfo cache_senderInfo = new GiftPushUserInfo();
    static GiftPushUserInfo cache_receiverInfo = new GiftPushUserInfo();
    static GiftPushComboInfo cache_comboInfo = new GiftPushComboInfo();
    static RTDelta cache_textComment = new RTDelta();
    static ArrayList<RTDelta> cache_extendTextComments = new ArrayList<>();
    public PushMetaInfo metaInfo = null;
    public int sendType = 0;
    public GiftPushUserInfo senderInfo = null;
    public GiftPushUserInfo receiverInfo = null;
    public String giftId = "";
    public int giftNum = 0;
    public GiftPushComboInfo comboInfo = null;
    public String effectDescription = "";
    public boolean multiActor = true;
    public int priority = 0;
    public String pid = "";
    public RTDelta textComment = null;
    public ArrayList<RTDelta> extendTextComments = null;

    static {
        RTDelta delta = new RTDelta();
        cache_extendTextComments.add(delta);
    }

    public GiftPush() {
    }

    /**
     * This constructor leaves textComment and extendTextComments null, so writeTo omits tags 11
     * and 12 unless they are set afterwards.
     */
    public GiftPush(PushMetaInfo metaInfo, int sendType, GiftPushUserInfo senderInfo, GiftPushUserInfo receiverInfo, String giftId, int giftNum, GiftPushComboInfo comboInfo, String effectDescription, boolean multiActor, int priority, String pid) {
        this.metaInfo = metaInfo;
        this.sendType = sendType;
        this.senderInfo = senderInfo;
        this.receiverInfo = receiverInfo;
        this.giftId = giftId;
        this.giftNum = giftNum;
        this.comboInfo = comboInfo;
        this.effectDescription = effectDescription;
        this.multiActor = multiActor;
        this.priority = priority;
        this.pid = pid;
    }


    @Override
    public void writeTo(JceOutputStream _os) {
        // The first six fields are written without null checks, matching the required reads of
        // tags 0 to 5.
        _os.write(metaInfo, 0);
        _os.write(sendType, 1);
        _os.write(senderInfo, 2);
        _os.write(receiverInfo, 3);
        _os.write(giftId, 4);
        _os.write(giftNum, 5);
        if (comboInfo != null) {
            _os.write(comboInfo, 6);
        }
        if (effectDescription != null) {
            _os.write(effectDescription, 7);
        }
        _os.write(multiActor, 8);
        _os.write(priority, 9);
        if (pid != null) {
            _os.write(pid, 10);
        }
        if (textComment != null) {
            _os.write(textComment, 11);
        }
        if (extendTextComments != null) {
            _os.write(extendTextComments, 12);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        metaInfo = (PushMetaInfo) _is.read(cache_metaInfo, 0, true);
        sendType = _is.read(sendType, 1, true);
        senderInfo = (GiftPushUserInfo) _is.read(cache_senderInfo, 2, true);
        receiverInfo = (GiftPushUserInfo) _is.read(cache_receiverInfo, 3, true);
        giftId = _is.readString(4, true);
        giftNum = _is.read(giftNum, 5, true);
        comboInfo = (GiftPushComboInfo) _is.read(cache_comboInfo, 6, false);
        effectDescription = _is.readString(7, false);
        // When tag 8 is absent, multiActor keeps its current value, which is true on a fresh
        // object.
        multiActor = _is.read(multiActor, 8, false);
        priority = _is.read(priority, 9, false);
        pid = _is.readString(10, false);
        textComment = (RTDelta) _is.read(cache_textComment, 11, false);
        extendTextComments = (ArrayList<RTDelta>) _is.read(cache_extendTextComments, 12, false);
    }

    @Override
    public String toString() {
        return "DanmakuGiftPush{" +
                "comboInfo=" + comboInfo +
                '}';
    }
}
