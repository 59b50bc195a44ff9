package com.tencent.qqlivebroadcast.push.services.bean.message;

/**
 * 注册响应消息
 * 
 */
public class RegisterResponse extends BasePushMessage {

    private static final long serialVersionUID = -8312753394221304900L;
    /**
     * A single byte set by the caller, which toString prints as a signed number.
     */
    private byte result;

    public void setResult(byte result) {
        this.result = result;
    }

    public byte getResult() {
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Prints the inherited startFlag, frameLength, version and command under the labels shown, followed by result.
        sb.append("STX:").append(startFlag).append(" wLength").append(frameLength).append(" wVersion").append(version)
                .append(" wCommand").append(command).append(" cResult").append(result);
        return sb.toString();
    }
}
