/*
 * Checks connectivity through ConnectivityManager's active network. A network counts only if it is
 * both available and in the CONNECTED state, so a network that is still connecting yields false.
 */
package com.tencent.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.common.util.app.AppContextHolder;

public class NetworkState  {

    public static boolean isActiveNetworkConnected(Context context) {
        boolean result = false;
        if (context != null) {
            ConnectivityManager cManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cManager != null) {
                NetworkInfo info = cManager.getActiveNetworkInfo();
                if (info != null && info.isAvailable())
                    result = (info.getState() == NetworkInfo.State.CONNECTED);
            }
        }
        return result;
    }


    /**
     * 判断当前网络是否可用，
     *
     * @return 若返回true，表示当前网络是可用的，若返回false则表示当前网络不可用
     */
    public static boolean isNetworkAvailable() {
        // Without an application context no check is possible, and the method answers true rather
        // than false.
        Context mContext = AppContextHolder.context;
        if (mContext == null) return true;
        return isActiveNetworkConnected(mContext);
    }
}
