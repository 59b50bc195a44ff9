package com.tencent.ads.data;

import android.graphics.Bitmap;

/**
 * The app an ad offers to install: type 1 downloads it from appDownloadUrl (through the store
 * without one), type 2 downloads it in the background; state 2 means the package is at savaPath,
 * ready to install.
 */
public class DownloadItem {
    public int type;
    public String oid;
    public String pname;
    public int versionCode;
    public String channelId;
    public boolean autoDownload;
    public boolean autoInstall;
    public String appName;
    public String appDownloadUrl;
    public String appLogoUrl;
    public Bitmap logoBitmap;
    public int state;
    public String savaPath;
}
