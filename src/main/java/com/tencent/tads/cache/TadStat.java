/*
 * Counts, per ad id, how often an ad was shown and how many of those shows were reported, in a
 * private SharedPreferences file. The show count lives under the id itself and the reported count
 * under the id plus "pinged". resetAdShowTimes subtracts reported shows so only unreported ones
 * remain. init must run before the counting methods; clear alone attempts TadManager.init()
 * itself.
 */
package com.tencent.tads.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.tencent.ads.utility.SLog;
import com.tencent.tads.manager.TadManager;
import com.tencent.tads.utils.TadUtil;

public class TadStat {

    private SharedPreferences mPreferences;
    private static final String TAG = "TadStat";
    private static final String  PINGED  = "pinged";

    /**
     * The holder class creates the single instance on first access.
     */
    public static final synchronized TadStat getInstance() {
        return TatStatInstance.INSTANCE;
    }

    TadStat() {

    }

    public void init(){
        Log.i(TAG,"getSharedPreferences, name = com.tencent.tad.stat");
        mPreferences = TadUtil.CONTEXT.getSharedPreferences("com.tencent.tad.stat", Context.MODE_PRIVATE);
    }

    /**
     * Example: dayTimes 3 with 3 recorded shows returns true; a dayTimes of 0 or less is always
     * reached.
     */
    public boolean hasReachLimit(String oid,int dayTimes) {
        int showTimes = getAdShowTimes(oid);
        if(showTimes >= dayTimes){
            return true;
        }
        return false;
    }

    public int getAdShowTimes(String oid){
        if(mPreferences.contains(oid)) {
            return mPreferences.getInt(oid, 0);
        }
        return 0;
    }

    private int getAdPingedTimes(String oid){
        return mPreferences.getInt(oid+PINGED,0);
    }

    public void setAdPingedTimes(String oid){
        int times = getAdPingedTimes(oid);
        // apply updates the in-memory values at once and writes to disk in the background, so the
        // next read sees the new count.
        mPreferences.edit().putInt(oid+PINGED,times+1).apply();
    }

    public void setAdShowTimes(String oid){
        int times = getAdShowTimes(oid);
        SLog.d(TAG, "setAdShowTimes oid: " + oid + " times: " + (times+1));
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(oid, times+1);
        editor.apply();
    }

    /**
     * 把当前的曝光值减去已上报量，并将上报量清零
     */
    public void resetAdShowTimes(String oid){
        SharedPreferences.Editor editor = mPreferences.edit();
        int times = getAdShowTimes(oid);
        int pingedTimes = getAdPingedTimes(oid);
        SLog.d(TAG,"resetAdShowTimes oid: "+oid+times+"-"+pingedTimes);
        // Example: 5 shows with 3 pinged leaves 2 shows and 0 pinged.
        editor.putInt(oid, times-pingedTimes);
        editor.putInt(oid+PINGED,0);
        editor.apply();
    }

    /**
     * 清空所有记录
     */
    public void clear(){
        if(mPreferences == null){
            //防止没有初始化的情况
            TadManager.init();
        }
        // Checked again because TadManager.init() may not have set the preferences.
        if(mPreferences != null){
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.clear();
            editor.apply();
        }
    }

    static class TatStatInstance {
        static final TadStat INSTANCE = new TadStat();

        private TatStatInstance() {
        }

    }

}
