package com.tencent.ads.view;

/**
 * Why no ad was given: a code and its message.
 */
public class ErrorCode {
    private int code;
    private String msg = "";

    public ErrorCode() {
    }

    public ErrorCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return code + ":" + msg;
    }
}
