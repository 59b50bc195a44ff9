package com.tencent.ads.service;

import com.tencent.ads.view.ErrorCode;

/**
 * Ends an ad request with the reason no ad can be given.
 */
public class AdException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    private final ErrorCode errorCode;

    public AdException(ErrorCode errorCode) {
        super(errorCode != null ? errorCode.getCode() + ":" + errorCode.getMsg() : null);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
