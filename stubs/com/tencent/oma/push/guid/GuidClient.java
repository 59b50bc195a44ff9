package com.tencent.oma.push.guid;

import android.content.Context;

/**
 * Stand-in for the GUID push client (not served). The GUID server can't be reached here, so the
 * device has no GUID ("0", the client's value for none) unless the app registers one, and
 * reports are dropped.
 */
public final class GuidClient {
    private static final GuidClient INSTANCE = new GuidClient();

    private volatile String mGuid = "0";

    private GuidClient() {
    }

    public static GuidClient getInstance() {
        return INSTANCE;
    }

    public static void useAppKey() {
    }

    public void init(Context context, String appKey) throws GuidSdkException {
    }

    public String getGuid(Context context) throws GuidSdkException {
        return mGuid;
    }

    public void getGuid(Context context, GuidCallBack callBack) throws GuidSdkException {
        callBack.onGuid(mGuid);
    }

    public void registerGuid(Context context, String guid, String mid) throws GuidSdkException {
        if (guid == null || guid.length() == 0) {
            throw new GuidSdkException("empty guid");
        }
        mGuid = guid;
    }

    public void reportAsync(Context context, String mid, String extra, Object callback) {
    }
}
