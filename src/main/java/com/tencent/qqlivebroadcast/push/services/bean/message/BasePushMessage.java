package com.tencent.qqlivebroadcast.push.services.bean.message;

import java.io.Serializable;

/**
 * A frame of the push connection: 0x02, short length (the whole frame), short version, short
 * command, a body that depends on the command, then 0x03. Subclasses that are sent write the
 * frame in buildFrame().
 */
public abstract class BasePushMessage implements Serializable {

    private static final long serialVersionUID = 2208395066384581402L;

    /** Protocol version written into every frame that is sent. */
    public static final short VERSION = 1;

    /** Start flag, 0x02. */
    protected byte startFlag = 0x2;
    /** Whole frame length. */
    protected short frameLength;
    /** Version. */
    protected short version = VERSION;
    /** Command. */
    protected short command;
    /** End flag, 0x03. */
    protected byte endFlag = 0x3;

    public short getVersion() {
        return version;
    }

    public short getCommand() {
        return command;
    }

    /** The frame's bytes, or null for a message that is only received. */
    public byte[] buildFrame() {
        return null;
    }

    public byte[] encode() {
        return buildFrame();
    }

    public void setStartFlag(byte startFlag) {
        this.startFlag = startFlag;
    }

    public void setLength(short length) {
        this.frameLength = length;
    }

    public short getLength() {
        return frameLength;
    }

    public void setVersion(short version) {
        this.version = version;
    }

    public void setCommand(short command) {
        this.command = command;
    }

    public void setEndFlag(byte endFlag) {
        this.endFlag = endFlag;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{length=" + frameLength + ", version=" + version + ", command=" + command + "}";
    }
}
