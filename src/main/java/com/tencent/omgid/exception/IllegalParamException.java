package com.tencent.omgid.exception;

/**
 * An SDK error with one of the codes in ExceptionErrorCode. Unchecked, so it can leave methods
 * that only declare JSONException.
 */
public class IllegalParamException extends RuntimeException {
	private final int code;

	public IllegalParamException(int code, String message) {
		super(code + ":" + message);
		this.code = code;
	}

	public int getErrorCode() {
		return code;
	}

	/**
	 * Keeps the failure that led to this error as its cause; only the first one is kept.
	 */
	public void attachThrowable(Throwable t) {
		if (t != null && getCause() == null) {
			initCause(t);
		}
	}
}
