package com.tencent.ads.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.ads.utility.SLog;

/**
 * Bridge to the app store's downloader: the bundle keys AdDownloader fills, and the start of a
 * download, which opens the store's page of the package named in the bundle.
 */
public class TMAssistantBase {
    private static final String TAG = "TMAssistantBase";
    /** Bundle keys by the numbers AdDownloader asks for (1 to 8). */
    private static final String[] CONST_VALUES = {null, "packageName", "versionCode", "channelId", "via",
            "autoDownload", "autoInstall", "taskAppId", "sngAppId"};
    private static final TMAssistantBase INSTANCE = new TMAssistantBase();

    private Context mContext;

    public static TMAssistantBase getInstance() {
        return INSTANCE;
    }

    public String getConstValue(int constName) {
        return constName > 0 && constName < CONST_VALUES.length ? CONST_VALUES[constName] : null;
    }

    public void init(Context context) {
        if (context != null) {
            mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /** False when init has not run, the bundle names no package or no store can show it. */
    public boolean start(Bundle bundle) {
        String pname = bundle != null ? bundle.getString(getConstValue(1)) : null;
        if (mContext == null || TextUtils.isEmpty(pname)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pname));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(mContext.getPackageManager()) == null) {
            SLog.d(TAG, "no store for " + pname);
            return false;
        }
        mContext.startActivity(intent);
        return true;
    }
}
