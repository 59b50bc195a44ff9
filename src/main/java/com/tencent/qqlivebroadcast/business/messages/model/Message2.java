/*
 * Holds one push message as shown in the message list and converts it between a SimplePush
 * received from push, a MsgEntry row for storage, and this object. The detail and action
 * structures are kept as Base64 strings of their JCE bytes and are decoded only on demand by
 * parseDetail and parseAction. markRead sets the read flag and hands the message back to
 * MessageCenter with its owner.
 */
package com.tencent.qqlivebroadcast.business.messages.model;

import android.text.TextUtils;
import android.util.Base64;

import com.qq.taf.jce.JceInputStream;
import com.tencent.common.account.LoginManager;
import com.tencent.qqlivebroadcast.business.messages.manager.MessageCenter;
import com.tencent.qqlivebroadcast.component.litepal.entries.MsgEntry;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.RTDelta;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SimplePush;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.push.services.interfaces.PushTypes.EventType;

public class Message2 {
    public String msgId;
    public long msgTime;
    /**
     * Defaults to the simple-push event code, and fromEntry overwrites it with the stored type.
     */
    public int msgType = EventType.EnumSimplePush.getCode();

    public String vuserId;
    public String title;
    public String desc;
    public String pic;
    public String head;
    public String msgDetail;  // Base64 编码的 RTDelta
    public String action;  // Base64 编码的 Action
    /**
     * 0 means unread and 1 means read; isRead treats any other value as unread.
     */
    public int readState = 0;  // 已读状态
    /**
     * Taken from the logged-in user when the object is built, so fromPush messages belong to the
     * current user, while fromEntry replaces it with the stored owner.
     */
    public String msgOwner = LoginManager.getInstance().getInnerUserId();

    /**
     * Milliseconds since the epoch, as set by fromPush.
     */
    public long recvTime;  // 收到消息时间

    @Override
    public String toString() {
        return "MsgObject{" +
                "msg_id='" + msgId + '\'' +
                ", mst_time=" + msgTime +
                ", msg_type=" + msgType +
                ", vuserid='" + vuserId + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", pic='" + pic + '\'' +
                ", head='" + head + '\'' +
                ", msg_detail='" + msgDetail + '\'' +
                ", action='" + action + '\'' +
                ", recv_time=" + recvTime +
                ", read_state=" + readState +
                ", msg_owner='" + msgOwner + '\'' +
                '}';
    }

    public boolean isRead() {
        return readState == 1;
    }

    public boolean isValid() {
        // desc, pic, head and action are optional; msgId, title, vuserId and msgDetail must be
        // non-empty, msgTime may be zero, and msgType must be positive.
        return !TextUtils.isEmpty(msgId)
                && !TextUtils.isEmpty(title)
                && !TextUtils.isEmpty(vuserId)
                && !TextUtils.isEmpty(msgDetail)
                && msgTime >= 0
                && msgType > 0;
    }

    public void markRead(){
        // Only 0 becomes 1 and any other state is kept, yet the message is still passed to
        // MessageCenter on every call.
        if(readState == 0){
            readState = 1;
        }
        MessageCenter.getInstance().insertMessage(msgOwner, this);
    }

    // ENTRY ----------------------------------------------------------------------------------
    public static MsgEntry toEntry(Message2 message){
        MsgEntry entry = null;
        // A null message yields a null entry; otherwise every field maps one to one.
        if(message == null){
            entry = null;
        }else{
            entry = new MsgEntry();
            entry.setMsg_id(message.msgId);
            entry.setMst_time(message.msgTime);
            entry.setMsg_type(message.msgType);
            entry.setVuserid(message.vuserId);
            entry.setTitle(message.title);
            entry.setDesc(message.desc);
            entry.setPic(message.pic);
            entry.setHead(message.head);
            entry.setMsg_detail(message.msgDetail);
            entry.setAction(message.action);
            entry.setRead_state(message.readState);
            entry.setMsg_owner(message.msgOwner);
            entry.setRecv_time(message.recvTime);
        }
        return entry;
    }

    /**
     * Dereferences entry without a check, so callers pass a non-null row, and the stored owner
     * replaces the default current-user owner.
     */
    public static Message2 fromEntry(MsgEntry entry){
        Message2 message = new Message2();
        message.msgId = entry.getMsg_id();
        message.msgTime = entry.getMst_time();
        message.msgType = entry.getMsg_type();
        message.vuserId = entry.getVuserid();
        message.title = entry.getTitle();
        message.desc = entry.getDesc();
        message.pic = entry.getPic();
        message.head = entry.getHead();
        message.msgDetail = entry.getMsg_detail();
        message.action = entry.getAction();
        message.readState = entry.getRead_state();
        message.msgOwner = entry.getMsg_owner();
        message.recvTime = entry.getRecv_time();
        return message;
    }

    public static Message2 fromPush(SimplePush push) {
        Message2 messageObject = null;
        // A null push or push.info yields null; vuid is turned into a string, so 12345 becomes
        // "12345".
        if (push != null && push.info != null) {
            messageObject = new Message2();
            messageObject.vuserId = String.valueOf(push.info.vuid);
            messageObject.msgTime = push.info.time;
            messageObject.msgId = push.info.id;
            messageObject.title = push.title;
            messageObject.desc = push.desc;
            messageObject.pic = push.pic;
            messageObject.head = push.head;
            messageObject.recvTime = System.currentTimeMillis();
            if (push.detail != null) {
                // Base64.DEFAULT may insert line breaks, and the decoders use the same flag, so
                // the text round-trips.
                messageObject.msgDetail = Base64.encodeToString(push.detail.toByteArray(), Base64.DEFAULT);
            }
            if (push.action != null) {
                messageObject.action = Base64.encodeToString(push.action.toByteArray(), Base64.DEFAULT);
            }
        }
        return messageObject;
    }

    public RTDelta parseDetail() {
        RTDelta delta = null;
        // Empty or null text gives null, and any decode or parse failure is logged and also gives
        // null, so callers see null rather than an exception.
        if (!TextUtils.isEmpty(msgDetail)) {
            try {
                byte[] bytes = Base64.decode(msgDetail, Base64.DEFAULT);
                RTDelta parsed = new RTDelta();
                // readFrom fills the fresh object from the bytes, and it is assigned to delta only
                // after parsing succeeds, so a half-read object is never returned.
                parsed.readFrom(new JceInputStream(bytes));
                delta = parsed;
            } catch (Throwable e) {
                Logger.logError(e);
            }
        }
        return delta;
    }

    public Action parseAction() {
        Action action = null;
        // this.action is needed because the local variable shadows the field.
        if (!TextUtils.isEmpty(this.action)) {
            try {
                byte[] bytes = Base64.decode(this.action, Base64.DEFAULT);
                Action parsed = new Action();
                parsed.readFrom(new JceInputStream(bytes));
                action = parsed;
            } catch (Throwable e) {
                Logger.logError(e);
            }
        }
        return action;
    }
}
