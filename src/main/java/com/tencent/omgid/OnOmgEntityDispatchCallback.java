package com.tencent.omgid;

/**
 * Told the stored ids after each request: errCode 0 on success, the omgid and the other id.
 */
public interface OnOmgEntityDispatchCallback {
	void onDispatchCallback(int errCode, String omgId, String otherId);
}
