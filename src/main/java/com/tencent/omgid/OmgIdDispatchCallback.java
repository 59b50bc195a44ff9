package com.tencent.omgid;

/**
 * Told the ids OmgIdManager holds: errCode 0, the omgid and the other id ("" when missing).
 */
public interface OmgIdDispatchCallback {
    void onDispatch(int errCode, String omgId, String otherId);
}
