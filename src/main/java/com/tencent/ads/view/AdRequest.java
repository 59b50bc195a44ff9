/*
 * Holds the parameters of one ad request for a video and copies several of them into shared state.
 * The movie id, pu, live and offline values go to the request's AdMonitor. The uin, cookie fields,
 * mid and guid go to the AdStore singleton. setPlayMode turns string play-mode names into integer
 * PLAY_* codes, and the cache flag together with the offline value decides the offline predicates.
 * toJsonString and fromString carry eight fields through JSON; vid, cid and the request id are not
 * carried. setOffline reads the current ad type and play mode, so the setters that change those
 * must run first.
 */
package com.tencent.ads.view;

import android.text.TextUtils;

import com.tencent.ads.common.patch.Hack;
import com.tencent.ads.data.AdParam;
import com.tencent.ads.service.AdMonitor;
import com.tencent.ads.service.AdPing;
import com.tencent.ads.service.AdResponse;
import com.tencent.ads.service.AdStore;
import com.tencent.ads.utility.SLog;
import com.tencent.ads.utility.SystemUtil;

import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class AdRequest {
    
    /**
     * Play-mode names that setPlayMode accepts in any letter case; each one maps to the PLAY_*
     * code of its branch there.
     */
    public static final String NORMAL = "NORMAL";
    public static final String SHORT_VIDEO = "SHORT_VIDEO";
    public static final String CONTROL = "CONTROL";
    public static final String LONG_VIDEO = "LONG_VIDEO";
    public static final String WHY_ME_DETAIL_VIDEO = "WHY_ME_DETAIL_VIDEO";
    public static final String TV_NBA = "TV_NBA";
    public static final String VERTICAL_VIDEO = "VERTICAL_VIDEO";
    public static final String VR_VIDEO = "VR_VIDEO";
    public static final String MULTI_CAMERA_VIDEO = "MULTI_CAMERA_VIDEO";
    public static final String HOT_SPOT_LIVE = "HOT_SPOT_LIVE";
    public static final String HOT_SPOT_NORMAL = "HOT_SPOT_NORMAL";

    /**
     * Integer codes kept in playMode. No name maps to PLAY_CACHE; the code only arises when NORMAL
     * meets the cache flag.
     */
    public static final int PLAY_NORMAL = 1;
    public static final int PLAY_CACHE = 2;
    public static final int PLAY_CLOSE_AD = 3;
    public static final int PLAY_SHORT_VIDEO = 4;
    public static final int PLAY_LONG_VIDEO = 5;
    public static final int PLAY_WHY_ME = 6;
    public static final int PLAY_TV_NBA = 7;
    public static final int PLAY_VERTICAL_VIDEO = 8;
    public static final int PLAY_VR_VIDEO = 9;
    public static final int PLAY_MULTI_CAMERA = 10;
    public static final int PLAY_HOT_SPOT_LIVE = 11;
    public static final int PLAY_HOT_SPOT_NORMAL = 12;

    private String vid;
    private String cid;
    private String fmt;
    private String uin;
    private String loginCookie;
    private String requestId;
    private String dtype;
    private int adType;
    private int pu;
    private int live;
    private int playMode;
    private int offline;
    private int videoDura;
    private String platform;
    private String aid;
    private String guid;
    private boolean isCached;
    private int zcindex = -1; //中插的当前位置
    private int zcTime = -1; //中插的当前时间点
    private boolean lviewRequested;
    
    private AdListener adListener;
    private AdResponse adResponse;
    /**
     * Created with the field, so setVid in the constructor can already pass the movie id to it.
     * Swapping it through setAdMonitor leaves all earlier values on the old instance.
     */
    private AdMonitor adMonitor = new AdMonitor();
    private Map<String, String> otherInfoMap;
    
    private String tpid;
    private boolean isPreload = false;
    private String sdtfrom;

    /**
     * Stores vid and cid, fills in the defaults, then makes a fresh request id and hands it to the
     * monitor. A null cid is stored as an empty string.
     */
    public AdRequest(String vid, String cid, int adType) {
        this.adType = adType;
        setVid(vid);
        setCid(cid);

        initExtra();
        initRequestId();
        adMonitor.setRequestId(requestId);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Defaults are fmt "hd", dtype "1", pu -1, live 0, the normal play mode and empty aid and
     * guid. uin, loginCookie, tpid and sdtfrom stay null, and offline and videoDura stay 0.
     */
    private void initExtra() {
        fmt = "hd";
        dtype = "1";
        pu = -1;
        live = 0;
        playMode = PLAY_NORMAL;
        platform = AdParam.PLATFORM_VALUE;
        aid = "";
        guid = "";
        isCached = false;
    }

    /**
     * Uses a random UUID. If that throws, it builds a millis_IMEI_random string and reports the
     * failure. Only the constructor passes the id to the monitor; calling this or setRequestId
     * later does not pass the new id on.
     */
    public void initRequestId() {
        try {
            requestId = UUID.randomUUID().toString();
        } catch (Throwable e) {
            requestId = System.currentTimeMillis() + "_" + SystemUtil.getImei() + "_" + String.valueOf(Math.random());
            AdPing.doExcptionPing(e, requestId);
        }
    }
    
    public String getRequestId() {
        return requestId;
    }
    
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getVid() {
        return vid;
    }

    public String getCid() {
        return cid;
    }

    public String getFmt() {
        return fmt;
    }

    public String getDtype() {
        return dtype;
    }

    public int getAdType() {
        return adType;
    }

    public String getUin() {
        return uin;
    }

    public String getLoginCookie() {
        return loginCookie;
    }

    /**
     * Also gives the id to the monitor as its movie id. Unlike cid, a null vid is stored as is.
     */
    public void setVid(String vid) {
        this.vid = vid;
        adMonitor.setMovieId(vid);
    }

    public void setCid(String cid) {
        if (cid == null) {
            this.cid = "";
        } else {
            this.cid = cid;
        }
    }

    /**
     * Empty or null input keeps the current format. "mp4" in any case is stored as "hd" and
     * anything else is kept verbatim, so "MP4" gives "hd" and "shd" gives "shd".
     */
    public void setFmt(String fmt) {
        if (!TextUtils.isEmpty(fmt)) {
            this.fmt = fmt.equalsIgnoreCase("mp4") ? "hd" : fmt;
        }
    }

    public void setDtype(String dtype) {
        this.dtype = dtype;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    /**
     * Empty or null input is ignored, so this setter never clears either this field or the shared
     * store.
     */
    public void setUin(String uin) {
        if (!TextUtils.isEmpty(uin)) {
            this.uin = uin;
            AdStore.getInstance().setUin(uin);
        }
    }

    /**
     * Keeps the raw cookie here and in the store, then parses it into the store's skey, openid,
     * consumer key and app id. A null cookie resets those four to empty strings.
     */
    public void setLoginCookie(String loginCookie) {
        this.loginCookie = loginCookie;
        AdStore.getInstance().setLoginCookie(loginCookie);
        handleLoginCookie(loginCookie);
    }
    
    public void setPu(int pu) {
        this.pu = pu;
        adMonitor.setPu(pu);
    }

    public int getPu() {
        return pu;
    }
    
    public void setLive(int live) {
        this.live = live;
        adMonitor.setLive(live);
    }

    public int getLive() {
        return live;
    }

    public int getPlayMode() {
        return playMode;
    }

    /**
     * Unknown or empty names leave the mode unchanged. NORMAL becomes PLAY_CACHE if the cache flag
     * is already set; setCache handles the reverse order, so either call order ends in PLAY_CACHE.
     */
    public void setPlayMode(String playMode) {
        if (!TextUtils.isEmpty(playMode)) {
            if (playMode.equalsIgnoreCase(NORMAL)) {
                this.playMode = PLAY_NORMAL;
                if (isCached) {
                    this.playMode = PLAY_CACHE;
                }
            } else if (playMode.equalsIgnoreCase(SHORT_VIDEO)) {
                this.playMode = PLAY_SHORT_VIDEO;
            } else if (playMode.equalsIgnoreCase(CONTROL)) {
                this.playMode = PLAY_CLOSE_AD;
            } else if (playMode.equalsIgnoreCase(LONG_VIDEO)) {
                this.playMode = PLAY_LONG_VIDEO;
            } else if (playMode.equalsIgnoreCase(WHY_ME_DETAIL_VIDEO)) {
                this.playMode = PLAY_WHY_ME;
            } else if (playMode.equalsIgnoreCase(TV_NBA)) {
                this.playMode = PLAY_TV_NBA;
            } else if (playMode.equalsIgnoreCase(VERTICAL_VIDEO)) {
                this.playMode = PLAY_VERTICAL_VIDEO;
            } else if (playMode.equalsIgnoreCase(VR_VIDEO)) {
                this.playMode = PLAY_VR_VIDEO;
            } else if (playMode.equalsIgnoreCase(MULTI_CAMERA_VIDEO)) {
                this.playMode = PLAY_MULTI_CAMERA;
            } else if (playMode.equalsIgnoreCase(HOT_SPOT_LIVE)) {
                this.playMode = PLAY_HOT_SPOT_LIVE;
            } else if (playMode.equalsIgnoreCase(HOT_SPOT_NORMAL)) {
                this.playMode = PLAY_HOT_SPOT_NORMAL;
            }
        }
    }
    
    /**
     * Null is ignored. mid is kept only in the shared store and has no getter here.
     */
    public void setMid(String mid) {
        if (mid != null) {
            AdStore.getInstance().setMid(mid);
        }
    }
    
    public String getTpid() {
        return tpid;
    }

    public void setTpid(String tpid) {
        this.tpid = tpid;
    }

    /**
     * Writes the numeric id into the same tpid field as its decimal string, so 3 gives "3".
     */
    public void setTypeId(int typeId) {
        this.tpid = String.valueOf(typeId);
    }
    
    public boolean isPreload() {
        return isPreload;
    }

    public void setPreload(boolean isPreload) {
        this.isPreload = isPreload;
    }

    public String getSdtfrom() {
        return sdtfrom;
    }

    public void setSdtfrom(String sdtfrom) {
        this.sdtfrom = sdtfrom;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        if (!TextUtils.isEmpty(platform)) {
            this.platform = platform;
        }
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public int getVideoDura() {
        return videoDura;
    }

    public void setVideoDura(int videoDura) {
        SLog.d("setVideoDura: " + videoDura);
        this.videoDura = videoDura; 
    }

    public int getOffline() {
        return offline;
    }

    /**
     * Ignored unless adType is 1 and the mode is already PLAY_CACHE, so call setCache or
     * setPlayMode first. A value dropped here is not kept for later, and offline keeps its old
     * value, 0 by default.
     */
    public void setOffline(int offline) {
        if (adType != 1 || playMode != PLAY_CACHE) {
            return;
        }
        
        this.offline = offline;
        adMonitor.setOffline(String.valueOf(offline));
    }
    
    public void setZCIndex(int zcindex) {
        SLog.v("setZCIndex: " + zcindex);
        this.zcindex = zcindex;
    }
    
    public int getZCIndex() {
        return this.zcindex;
    }

    public int getZCTime() {
        return zcTime;
    }

    public void setZCTime(int zcTime) {
        SLog.v("setZCTime: " + zcTime);
        this.zcTime = zcTime;
    }

    public boolean isLivewRequested() {
        return lviewRequested;
    }

    public void setLviewRequested(boolean lviewRequested) {
        this.lviewRequested = lviewRequested;
    }

    public AdResponse getAdResponse() {
        return adResponse;
    }
    
    public void setAdResponse(AdResponse adResponse) {
        this.adResponse = adResponse;
    }
    
    public AdMonitor getAdMonitor() {
        return adMonitor;
    }

    public void setAdMonitor(AdMonitor adMonitor) {
        this.adMonitor = adMonitor;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }
    
    /**
     * Splits the cookie on ';' and each part on '='. Only parts that split into exactly two pieces
     * are kept; split drops trailing empty strings, so "a=" is skipped. For example, "skey=abc;
     * appid=7; x=a=b" gives skey "abc" and appid "7" and skips x.
     */
    public static void handleLoginCookie(String loginCookie) {
        String skey = "";
        String openid = "";
        String key = "";
        String appid = "";
        if (loginCookie != null) {
            String[] cookieArr = loginCookie.split(";");
            for (String cookie : cookieArr) {
                String[] cookieKV = cookie.split("=");
                if (cookieKV.length != 2 || cookieKV[0] == null) {
                    continue;
                }
                // Names match by suffix, so a leading space or a prefix such as "p_skey" still
                // matches. The first suffix that fits wins for a part, and a later part with the
                // same suffix overwrites an earlier one.
                if (cookieKV[0].endsWith("skey")) {
                    skey = cookieKV[1];
                } else if (cookieKV[0].endsWith("openid")) {
                    openid = cookieKV[1];
                } else if (cookieKV[0].endsWith("oauth_consumer_key")) {
                    key = cookieKV[1];
                } else if (cookieKV[0].endsWith("appid")) {
                    appid = cookieKV[1];
                }
            }
        }
        
        // All four values are always written, even when empty, so a key missing from the cookie
        // clears the store's earlier value.
        AdStore.getInstance().setSkey(skey);
        AdStore.getInstance().setOpenId(openid);
        AdStore.getInstance().setConsumerId(key);
        AdStore.getInstance().setAppId(appid);
    }
    
    public Map<String, String> getOtherInfoMap() {
        return otherInfoMap;
    }
    
    public void setOtherInfoMap(Map<String, String> otherInfoMap) {
        this.otherInfoMap = otherInfoMap;
    }
    
    public String getGuid() {
        return guid;
    }
    
    public void setGuid(String guid) {
        this.guid = guid;
        AdStore.getInstance().setGuid(guid);
    }
    
    public boolean isCached() {
        return isCached;
    }
    
    /**
     * Setting the flag turns PLAY_NORMAL into PLAY_CACHE. Clearing it does not turn PLAY_CACHE
     * back into PLAY_NORMAL, and other modes are left alone.
     */
    public void setCache(boolean isCached) {
        this.isCached = isCached;
        if (isCached && playMode == PLAY_NORMAL) {
            playMode = PLAY_CACHE;
        }
    }
    
    /**
     * Writes only the eight fields that fromString reads back. A null uin, cookie or sdtfrom is
     * left out of the object by put, and the method returns null if building the JSON throws.
     */
    public String toJsonString() {
        JSONObject jsonObject = new JSONObject();
        String jsonString = null;
        try {
            jsonObject.put("adType", adType);
            jsonObject.put("uin", uin);
            jsonObject.put("loginCookie", loginCookie);
            jsonObject.put("fmt", fmt);
            jsonObject.put("sdtfrom", sdtfrom);
            jsonObject.put("platform", platform);
            jsonObject.put("pu", pu);
            jsonObject.put("guid", guid);
            
            jsonString = jsonObject.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return jsonString;
    }
    
    /**
     * True only for a cached play of ad type 1 whose offline value is 2 or 3. isOfflineCPM and
     * isOfflineCPD cover the 2 and 3 cases separately.
     */
    public boolean isOfflineAd() {
        return playMode == PLAY_CACHE && adType == 1 && (offline == 2 || offline == 3);
    }

    public boolean isOfflineCPM() {
        return playMode == PLAY_CACHE && offline == 2 && adType == 1;
    }

    public boolean isOfflineCPD() {
        return playMode == PLAY_CACHE && offline == 3 && adType == 1;
    }
    
    /**
     * Rebuilds a request from toJsonString output. It starts with empty vid and cid, ad type 1 and
     * a new request id, then passes each present key through its setter. As a result, uin, the
     * cookie and guid are written to the shared store again, and an empty uin or platform is
     * ignored.
     */
    public static AdRequest fromString(String body) {
        if (body != null) {
            try {
                JSONObject jsonObject = new JSONObject(body);

                AdRequest adRequest = new AdRequest("", "", 1);
                if (jsonObject.has("adType")) {
                    adRequest.setAdType(jsonObject.getInt("adType"));
                }
                if (jsonObject.has("uin")) {
                    adRequest.setUin(jsonObject.getString("uin"));
                }
                if (jsonObject.has("loginCookie")) {
                    adRequest.setLoginCookie(jsonObject.getString("loginCookie"));
                }
                if (jsonObject.has("fmt")) {
                    adRequest.setFmt(jsonObject.getString("fmt"));
                }
                if (jsonObject.has("sdtfrom")) {
                    adRequest.setSdtfrom(jsonObject.getString("sdtfrom"));
                }
                if (jsonObject.has("platform")) {
                    adRequest.setPlatform(jsonObject.getString("platform"));
                }
                if (jsonObject.has("pu")) {
                    adRequest.setPu(jsonObject.getInt("pu"));
                }
                if (jsonObject.has("guid")) {
                    adRequest.setGuid(jsonObject.getString("guid"));
                }
                return adRequest;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AdRequest[");
        sb.append("vid=").append(vid);
        sb.append(",cid=").append(cid);
        sb.append(",fmt=").append(fmt);
        sb.append(",id=").append(requestId);
        sb.append(",dtype=").append(dtype);
        sb.append(",adType=").append(adType);
        sb.append(",uin=").append(uin);
        sb.append(",guid=").append(guid);
        sb.append(",loginCookie=").append(loginCookie);
        sb.append(",pu=").append(pu);
        sb.append(",live=").append(live);
        sb.append(",playMode=").append(playMode);
        sb.append(",vDura=").append(videoDura);
        sb.append(",offline=").append(offline);
        sb.append("]");
        return sb.toString();
    }
}
