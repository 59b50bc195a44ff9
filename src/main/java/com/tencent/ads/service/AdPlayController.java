/*
 * Keeps, per video ID, the time a video last played along with its ticker info list, so callers
 * can tell whether enough time has passed since then; it also tracks a crash time and two
 * in-memory flags. A single lazily built instance loads every string entry from a private
 * preferences file on first use, hex-decoding each one into a serialized AdPlayInfo held in a
 * concurrent map. Each update puts a fresh entry, then rewrites the file with only the entries
 * newer than the larger of the on-demand and live intervals from AdConfig. Utils.CONTEXT must be
 * set before the first getInstance call.
 */
package com.tencent.ads.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.tencent.ads.common.patch.Hack;
import com.tencent.ads.data.AdTickerInfo;
import com.tencent.ads.utility.SLog;
import com.tencent.ads.utility.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdPlayController {

    private final static String TAG = "AdFreeVideoController";
    private final static String CRASH_TIME = "crash_time";
    /**
     * Assigned only in initAdPlayedInfo, so the instance should come from getInstance before the
     * save or crash-time methods use it.
     */
    private static SharedPreferences mPreferences;
    private static AdPlayController mAdPlayController = null;
    private final static String adFreeVideoList = "adFreeInterval";
    private String mVid;
    /**
     * Milliseconds of the last recorded crash; 0 means none was recorded or it was already
     * consumed by isNoAdForCrash.
     */
    private long lastCrashTime;
    /**
     * Maps video ID to its last play info; filled from storage at load and pruned on every save.
     */
    private ConcurrentHashMap<String, AdPlayInfo> mConMap;
    private boolean isCornerAdAllowed = true;

    public AdPlayController() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取广告控制器的单例模式
     */
    public synchronized static AdPlayController getInstance() {
        if (mAdPlayController == null) {
            mAdPlayController = new AdPlayController();
            mAdPlayController.initAdPlayedInfo();
        }
        return mAdPlayController;
    }

    /**
     * 初始化免广告列表信息
     */
    private void initAdPlayedInfo() {
        mPreferences = Utils.CONTEXT.getSharedPreferences(adFreeVideoList,Context.MODE_PRIVATE);
        lastCrashTime = mPreferences.getLong(CRASH_TIME,0);
        mConMap = new ConcurrentHashMap<String, AdPlayInfo>();
        // Every stored entry is read, but the crash time is stored as a long and fails the String
        // check, so only hex entries become map entries.
        Map allTimeMap = mPreferences.getAll();
        if(allTimeMap != null){
            Iterator iter = allTimeMap.entrySet().iterator();
            while (iter.hasNext()){
                Map.Entry entry = (Map.Entry) iter.next();
                Object val = entry.getValue();
                if(val != null && val instanceof String) {
                    AdPlayInfo tInfo = decodePlayInfo((String)val);
                    // Entries that fail to decode or have no date are skipped here, and they
                    // disappear from the file on the next save.
                    if(tInfo != null && tInfo.getLastPlayedDate() != null) {
                        String vid = (String) entry.getKey();
                        SLog.d(TAG,"initVideoInfo: vid: "+vid + " expDate: "+ tInfo.getLastPlayedDate() + " tickerinfo: "+(tInfo.getTickerInfoList() != null? tInfo.getTickerInfoList().toString() : ""));
                        mConMap.put(vid, tInfo);
                    }
                }
            }

        }
    }

    /**获取视频上一次播放时间信息
     *
     * @param vid
     */
    public AdPlayInfo getLastPlayedInfo(String vid){
        if(mConMap == null){
            return null;
        }
        return mConMap.get(vid);
    }

    /**
     * 根据视频ID获取广告免广告状态
     * @param duration 免广告所需间隔
     * @param vid 视频ID
     */
    public boolean isLastPlayExpired(String vid, int duration){
        AdPlayInfo tInfo = getLastPlayedInfo(vid);
        if(tInfo != null){
            Date expDate = tInfo.getLastPlayedDate();
            // True when the last play is at or before now minus duration seconds. For example,
            // with duration 600, a play 11 minutes ago gives true and a play 9 minutes ago gives
            // false; an unknown vid gives false.
            return expDate.compareTo((new Date(System.currentTimeMillis()- duration*1000))) <= 0;
        }
        return false;
    }

    /**
     * 添加视频ID与免广过期时间列表
     * @param vid 视频ID
     */
    public void updateLastPlayedInfo(String vid, List<AdTickerInfo> tickerInfoList) {
        if(vid == null || vid.isEmpty()){
            return;
        }
        if(mConMap == null){
            mConMap = new ConcurrentHashMap<String, AdPlayInfo>();
        }
        // The stored date is the play time, not an expiry; expiry is worked out later from the
        // configured intervals.
        Date expDate = new Date(System.currentTimeMillis());
        SLog.d(TAG,"updateVideoInfo: vid: "+vid + " expDate: "+ expDate + " tickerinfo: "+(tickerInfoList != null? tickerInfoList.toString() : ""));
        mConMap.put(vid, new AdPlayInfo(expDate,tickerInfoList));

        // Every update rewrites storage, and that rewrite also prunes stale entries.
        saveVideoInfo();
    }

    /**
     * 保存免广视频ID到列表中
     */
    private void saveVideoInfo(){
        Iterator iter = mConMap.keySet().iterator();
        SharedPreferences.Editor editor = mPreferences.edit();

        // Pruning uses the longer of the two intervals, so an entry is kept while either the live
        // check or the on-demand check could still need it.
        int maxDuration = getMaxExpDuration();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            AdPlayInfo tInfo = mConMap.get(key);
            if(tInfo == null){
                continue;
            }

            Date tDate = tInfo.getLastPlayedDate();
            if(tDate == null){
                continue;
            }
            // For example, with an 1800 s maximum, an entry older than 30 minutes is removed from
            // the map through the key-set iterator, which ConcurrentHashMap supports, and it is
            // not written back.
            if(tDate.compareTo(new Date(System.currentTimeMillis() - maxDuration*1000)) <= 0 ) {
                iter.remove();
            } else {
                SLog.d(TAG,"saveVideoInfo: vid: "+key + " expDate: "+ tInfo.getLastPlayedDate() + " tickerinfo: "+(tInfo.getTickerInfoList() != null? tInfo.getTickerInfoList().toString() : ""));
                editor.putString(key, encodePalyInfo(tInfo));
            }
        }
        // On commit, the editor applies clear before the puts whatever order they were called in,
        // so storage ends up holding just the entries written in this loop.
        editor.clear();
        editor.commit();
    }

    /**
     * 获取直播或者点播免广的最大间隔
     */
    private int getMaxExpDuration() {
        int duration = AdConfig.getInstance().getVidPlayInterval();

        if(duration < AdConfig.getInstance().getLiveVidPlayInterval()) {
            duration = AdConfig.getInstance().getLiveVidPlayInterval();
        }

        return duration;
    }

    /**
     * Serializes the object with Java object streams, then writes each byte as two uppercase hex
     * digits, high nibble first, so the result fits in a preferences string. Returns null for null
     * input or when writing fails.
     */
    private String encodePalyInfo(AdPlayInfo info){
        if(info == null){
            return null;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ObjectOutputStream os = new ObjectOutputStream(out);
            os.writeObject(info);
        } catch (Exception e) {
            SLog.d(TAG,Log.getStackTraceString(e));
            return null;
        }
        final StringBuilder sb = new StringBuilder(out.toByteArray().length * 2);
        for (byte b : out.toByteArray())
            sb.append("0123456789ABCDEF".charAt((b & 0xF0) >> 4))
                    .append("0123456789ABCDEF".charAt((b & 0x0F)));
        return sb.toString().toUpperCase();
    }

    /**
     * Reverses encodePalyInfo: each pair of hex digits becomes one byte, and the bytes are then
     * deserialized. Any failure, such as a bad format or a class mismatch, is logged and gives
     * null.
     */
    private AdPlayInfo decodePlayInfo(String str){
        try {
            int len = str.length();
            byte[] data = new byte[len / 2];
            for (int i = 0; i < len; i += 2) {
                data[i / 2] = (byte) ((Character.digit(str.charAt(i), 16) << 4)
                        + Character.digit(str.charAt(i+1), 16));
            }
            ByteArrayInputStream in = new ByteArrayInputStream(data);
            ObjectInputStream is = new ObjectInputStream(in);
            return (AdPlayInfo)is.readObject();
        } catch (Exception e) {
            SLog.d(TAG,Log.getStackTraceString(e));
            return null;
        }

    }

    /**
     * Records the current time both in memory and in preferences.
     */
    public void setCrashTime() {
        lastCrashTime = System.currentTimeMillis();
        setCrashTime(lastCrashTime);
    }

    /**
     * Writes to storage only; this overload does not change the in-memory lastCrashTime.
     */
    public void setCrashTime(long time) {
        mPreferences.edit().putLong(CRASH_TIME, time).commit();
    }

    /**
     * True at most once per recorded crash. When the crash falls within the AdConfig crash
     * interval (in seconds), the time is reset to 0 in memory and in storage. For example, with a
     * 60 s interval and a crash 30 s ago this returns true, and the next call returns false.
     */
    public boolean isNoAdForCrash() {
        long duration = System.currentTimeMillis() - lastCrashTime;
        if (duration > 0 && duration <= AdConfig.getInstance().getCrashPlayInterval() * 1000){
            lastCrashTime = 0;
            setCrashTime(lastCrashTime);
            return true;
        }
        return false;
    }

    /**
     * 设置当前视频ID
     * @param vid
     */
    public void setVid(String vid){
        mVid = vid;
    }

    /**
     * 获取当前视频ID
     * @return vid
     */
    public String getVid(){
        return mVid;
    }

    public void setCornerAdAllowed(boolean allowedAd) {
        this.isCornerAdAllowed = allowedAd;
    }

    public boolean isCornerAdAllowed() {
        return isCornerAdAllowed;
    }

    /**
     * The value stored for each video: the play date and its ticker list. The custom writeObject
     * and readObject write and read just these two fields in this order, and readObject expects
     * the list back as an ArrayList.
     */
    public class AdPlayInfo implements Serializable {

        /**
         * Entries already stored were written under this value; if it changes, they fail to decode
         * and are dropped at load.
         */
        private static final long serialVersionUID = -5125245652847538773L;
        private Date lastPlayedDate;
        private List<AdTickerInfo> tickerInfoList;


        public AdPlayInfo(Date time, List<AdTickerInfo> infoList) {
            lastPlayedDate = time;
            tickerInfoList = infoList;
        }

        public Date getLastPlayedDate() {
            return lastPlayedDate;
        }

        public List<AdTickerInfo> getTickerInfoList() {
            return tickerInfoList;
        }

        private void writeObject(java.io.ObjectOutputStream out) throws IOException {
            out.writeObject(lastPlayedDate);
            out.writeObject(tickerInfoList);
        }

        private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
            lastPlayedDate = (Date)in.readObject();
            tickerInfoList = (ArrayList<AdTickerInfo>)in.readObject();
        }
    }
}
