/*
 * Carries the same gift push fields as GiftPush without its meta info, so every tag here is one
 * lower. Send type, sender, receiver, gift id and count at tags 0 to 4 are required on read. Combo
 * info, effect text, the multi-actor flag, priority and pid at tags 5 to 9 are optional. writeTo
 * and readFrom must keep the same numbers, since the tags are the wire contract.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GiftPushInfo extends JceStruct {
    /**
     * The static struct prototypes tell the reader which struct to build at tags 1, 2 and 5. They
     * are shared by all instances.
     */
    static int cache_sendType = 0;
    static GiftPushUserInfo cache_senderInfo = new GiftPushUserInfo();
    static GiftPushUserInfo cache_receiverInfo = new GiftPushUserInfo();
    static GiftPushComboInfo cache_comboInfo = new GiftPushComboInfo();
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

    public GiftPushInfo() {
    }

    public GiftPushInfo(int sendType, GiftPushUserInfo senderInfo, GiftPushUserInfo receiverInfo, String giftId, int giftNum, GiftPushComboInfo comboInfo, String effectDescription, boolean multiActor, int priority, String pid) {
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
        _os.write(sendType, 0);
        // senderInfo, receiverInfo and giftId are written without null checks, matching the
        // required reads at tags 1 to 3.
        _os.write(senderInfo, 1);
        _os.write(receiverInfo, 2);
        _os.write(giftId, 3);
        _os.write(giftNum, 4);
        if (comboInfo != null) {
            _os.write(comboInfo, 5);
        }
        if (effectDescription != null) {
            _os.write(effectDescription, 6);
        }
        _os.write(multiActor, 7);
        _os.write(priority, 8);
        if (pid != null) {
            _os.write(pid, 9);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        sendType = _is.read(sendType, 0, true);
        senderInfo = (GiftPushUserInfo) _is.read(cache_senderInfo, 1, true);
        receiverInfo = (GiftPushUserInfo) _is.read(cache_receiverInfo, 2, true);
        giftId = _is.readString(3, true);
        giftNum = _is.read(giftNum, 4, true);
        comboInfo = (GiftPushComboInfo) _is.read(cache_comboInfo, 5, false);
        effectDescription = _is.readString(6, false);
        // Absent optional primitives keep the value passed in. For instance, a fresh object keeps
        // multiActor true and priority 0 when tags 7 and 8 are missing.
        multiActor = _is.read(multiActor, 7, false);
        priority = _is.read(priority, 8, false);
        pid = _is.readString(9, false);
    }
}
