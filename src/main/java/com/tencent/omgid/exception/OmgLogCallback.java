package com.tencent.omgid.exception;

/**
 * Receives every error the SDK logs.
 */
public interface OmgLogCallback {
	void e(IllegalParamException e);
}
