package com.tencent.omgid.exception;

/**
 * Receives the errors OmgIdManager reports.
 */
public interface OmgIdErrorListener {
	void onError(IllegalParamException exception);
}
