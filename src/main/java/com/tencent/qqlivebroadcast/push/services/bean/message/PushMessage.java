package com.tencent.qqlivebroadcast.push.services.bean.message;

/**
 * A pushed message, command 0x0203: flag byte, int sequence number, short content length and the
 * content, JSON parsed into a {@link Msg}.
 */
public class PushMessage extends BasePushMessage {

    private static final long serialVersionUID = -3385167740563170151L;

    private byte flag;
    private int seq;
    private short contentLength;
    private Msg msg;

    public PushMessage() {
        command = (short) 0x0203;
    }

    public void setFlag(byte flag) {
        this.flag = flag;
    }

    public byte getFlag() {
        return flag;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getSeq() {
        return seq;
    }

    /** The sequence number, which identifies the message when it comes twice. */
    public int getSeqId() {
        return seq;
    }

    public void setContentLength(short contentLength) {
        this.contentLength = contentLength;
    }

    public short getContentLength() {
        return contentLength;
    }

    public void setMsg(Msg msg) {
        this.msg = msg;
    }

    public Msg getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "PushMessage{seq=" + seq + ", flag=" + flag + ", contentLength=" + contentLength + ", msg=" + msg + "}";
    }
}
