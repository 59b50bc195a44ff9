/*
 * Holds process-wide request context: user and app identifiers, the login cookie and guid, the
 * intercept list with its white-list flag, and one preloaded ad slot. AdService.preLoadAd fills
 * the slot; getPreLoadAd hands it out only if LoadAdItem.isValidAd accepts the asking request. The
 * instance is created lazily under a synchronized getInstance, but the fields themselves are read
 * and written without locking.
 */
package com.tencent.ads.service;

import android.content.Context;

import com.tencent.ads.common.patch.Hack;
import com.tencent.ads.data.LoadAdItem;
import com.tencent.ads.utility.Utils;
import com.tencent.ads.view.AdRequest;

import java.util.List;

public class AdStore {
    private static AdStore mAdStore;
    /**
     * Static, so setDevice through any instance changes it for all; it starts at 1.
     */
    private static int device = 1;
    private String uin = "";
    private String skey = "";
    private String openid = "";
    private String consumerid = "";
    private String appid = "";
    private List<String> mInterceptList;
    private boolean isWhiteList;
    /**
     * A single slot: each setPreLoadAd replaces the previous item, including with an error-only
     * item.
     */
    private LoadAdItem loadAdItem = null;
    private String mid = "";
    private boolean isOS;
    private String loginCookie;
    private String guid;

    public AdStore(){
        if(Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

    public static synchronized AdStore getInstance(){
        if(mAdStore==null){
            mAdStore = new AdStore();
        }
        return mAdStore;
    }

    public int getDevice() {
        return device;
    }

    public void setDevice(int device) {
        AdStore.device = device;
    }

    public void setUin(String uin){
        this.uin = uin;
    }

    public String getUin() {
        return uin;
    }

    public void setSkey(String skey) {
        this.skey = skey;
    }

    public String getSkey() {
        return skey;
    }

    public void setOpenId(String openid){
        this.openid = openid;
    }

    public String getOpenId(){
        return openid;
    }

    public void setConsumerId(String consumerid){
        this.consumerid = consumerid;
    }

    public String getConsumerId(){
        return consumerid;
    }

    public void setAppId(String appid){
        this.appid = appid;
    }

    public String getAppId(){
        return appid;
    }

    /**
     * The list and its flag are set together, so the flag always describes the current list.
     */
    public void setInterceptList(List<String> list, boolean isW){
        mInterceptList = list;
        isWhiteList = isW;
    }

    public List<String> getInterceptList() {
        return mInterceptList;
    }

    public boolean isWhiteList() {
        return isWhiteList;
    }

    /**
     * Returns null when nothing is stored or isValidAd rejects this request. A rejected item stays
     * stored for later callers.
     */
    public LoadAdItem getPreLoadAd(AdRequest adRequest) {
        LoadAdItem loadAdItem = null;
        if(this.loadAdItem!=null && this.loadAdItem.isValidAd(adRequest)){
            loadAdItem = this.loadAdItem;
        }
        return loadAdItem;
    }

    public void setPreLoadAd(LoadAdItem loadAdItem) {
        this.loadAdItem = loadAdItem;
    }

    public boolean hasPreLoadAd(AdRequest adRequest){
        return getPreLoadAd(adRequest) != null;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public boolean isOS() {
        return isOS;
    }

    public void setOS(boolean os) {
        isOS = os;
    }

    public String getLoginCookie() {
        return loginCookie;
    }

    public void setLoginCookie(String loginCookie) {
        this.loginCookie = loginCookie;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * Params are initialized on the calling thread, then the crash time is recorded on a new
     * thread so the caller does not wait. Anything thrown while starting is caught here.
     */
    public void setCrashTime(Context context){
        try {
            Utils.initParams(context);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    AdPlayController.getInstance().setCrashTime();
                }
            }).start();
        }catch (Throwable throwable){
        }
    }
}
