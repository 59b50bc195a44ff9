package com.tencent.qqlivebroadcast.business.update;

/**
 * 更新结果回调接口
 */
public interface UpdateListener {
    int NETWORK_ERROR = 0;
    int URL_ERROR = 1;
    int SERVER_ERROR = 2;
    
    /**
     * Update found. Ask to download file or noftity user
     *
     * @param url
     *            download url of the new package
     * @param newVersion
     *            new version name
     * @param description
     *            description of the update
     */
    void onUpdateFound(String url, String newVersion, String description);

    /**
     * Alread has the newest version.
     */
    void onAlreadyNewest();

    /**
     * Update check failed
     */
    void onCheckFailed(int reason);
}
