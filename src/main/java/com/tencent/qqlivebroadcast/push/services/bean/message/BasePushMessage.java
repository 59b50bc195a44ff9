package com.tencent.qqlivebroadcast.push.services.bean.message;

import java.io.Serializable;

/**
 * A frame of the push connection: 0x02, short length (the whole frame), short version, short
 * command, a body that depends on the command, then 0x03. Subclasses that are sent write the
 * frame in d().
 */
public abstract class BasePushMessage implements Serializable {

    private static final long serialVersionUID = 2208395066384581402L;

    /** Protocol version written into every frame that is sent. */
    public static final short VERSION = 1;

    /** Start flag, 0x02. */
    protected byte d = 0x2;
    /** Whole frame length. */
    protected short a;
    /** Version. */
    protected short b = VERSION;
    /** Command. */
    protected short c;
    /** End flag, 0x03. */
    protected byte e = 0x3;

    public short b() {
        return b;
    }

    public short c() {
        return c;
    }

    public void c(short command) {
        this.c = command;
    }

    /** The frame's bytes, or null for a message that is only received. */
    public byte[] d() {
        return null;
    }

    public byte[] encode() {
        return d();
    }

    public void setStartFlag(byte startFlag) {
        this.d = startFlag;
    }

    public void setLength(short length) {
        this.a = length;
    }

    public short getLength() {
        return a;
    }

    public void setVersion(short version) {
        this.b = version;
    }

    public void setCommand(short command) {
        this.c = command;
    }

    public void setEndFlag(byte endFlag) {
        this.e = endFlag;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{length=" + a + ", version=" + b + ", command=" + c + "}";
    }
}
