/*
 * Static helpers the ad SDK uses to gather device and user parameters, track each channel's layout
 * type, build encrypted request payloads and handle ad clicks. getDataMap collects device,
 * network, account and location fields. getEncryptDataStr turns them into a URL-encoded query
 * string, pads it, DES-encrypts it and Base64-encodes it behind a leading byte; createUrl and the
 * banner ping then send that value as a data parameter. cookiePing handles an incoming ad intent
 * by trying the video path, keyed by the ckurl query parameter, and then the banner path, keyed by
 * tad_ckurl; each pings the server on a background thread. Static caches for network status, mid,
 * the QQ number parsed by saveSchemeInfo and the channel type map are shared by all callers.
 */
package com.tencent.tads.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.ads.AdManager;
import com.tencent.ads.service.AdCookie;
import com.tencent.ads.service.AdDownloader;
import com.tencent.ads.service.AdStore;
import com.tencent.ads.service.AppAdConfig;
import com.tencent.ads.utility.SLog;
import com.tencent.ads.utility.SystemUtil;
import com.tencent.ads.utility.Utils;
import com.tencent.mid.api.MidService;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.manager.TadConfig;
import com.tencent.tads.manager.TadManager;
import com.tencent.tads.splash.AdLandingPageActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds only static members. It inherits CONTEXT, initParams, getUserData, isHttpUrl, isQQHost,
 * isAppInstalled, startApp, doDownload, isEmpty and toHexString, which are called here without
 * qualification.
 */
public final class TadUtil extends Utils
{
    private static final String TAG = "TadUtil";

    public static final int SPLASH_IMAGE = 0;
    public static final int SPLASH_VIDEO = 1;
    public static final int SPLASH_H5 = 2;
    public static final int SPLASH_GIF = 3;

    public static final int CHANNEL_TYPE_OLD = 0;
    public static final int CHANNEL_TYPE_NEW = 1;
    public static final int CHANNEL_TYPE_UNKNOWN = -1;

    public static final String PARAM_ADTYPE = "adtype";
    public static final String PARAM_OID = "oid";
    public static final String PARAM_OPEN_TYPE = "OPEN_TYPE";               //打开类型
    public static final String PARAM_OPEN_TYPE_BROWSER = "1";              //采用浏览器
    public static final String PARAM_AD_LANDING_PAGE_URL = "AD_LANDING_PAGE_URL";
    public static final String PARAM_AD_LANDING_PAGE_ORDER = "AD_LANDING_PAGE_OERDER";
    public static final String PARAM_AD_LANDING_PAGE_CLOSE = "AD_LANDING_PAGE_CLOSE";

    public static final String TAG_SPLASH = "splash";
    public static final String TAG_STREAM = "stream";
    public static final String TAG_CONFIG = "config";

    public static final String SP_AD_CONFIG = "com.tencent.tad.config";
    public static final String SP_AD_STAT = "com.tencent.tad.stat";
    public static final String SP_AD_STORE = "com.tencent.tad.store";
    public static final String SP_AD_PING = "com.tencent.tad.ping";

    public static final int OPEN_TYPE_WEBPAGE = 0; //落地页
    public static final int OPEN_TYPE_VIDEO = 1; //视频
    public static final int OPEN_TYPE_URI = 2; // 唤起
    public static final int PING_TYPE_EXPOSURE = 1;
    public static final int PING_TYPE_CLICK = 2;
    public static final int PING_TYPE_MIND_CLICK = 3;
    public static final int PING_TYPE_MIND_DOWNLOAD_CLICK = 4;
    public static final int PING_TYPE_MIND = 5;

    public static final String ICON_NORMAL = "广告";
    public static final String ICON_SPLASH = "跳过广告";

    public static final String DEFAULT_AD_TITLE = "赞助商提供";
    public static final String DEFAULT_SHARE_TITLE = " ";
    public static final String LOST_SPLASH = "splash";
    public static final String LOST_NEWS_FLOW = "stream";
    public static final String LOST_FOCUS = "focus";
    public static final String LOST_SEED = "seed";
    public static final int LOID_SPLASH = 0;
    public static final int LOID_NEWS_FLOW = 1;
    public static final int LOID_FOCUS = 4;

    public static final int LOID_SEED = 8;
    public static final int STREAM_VIDEO = 12;
    public static final int STREAM_GIF = 16;

    public static final String DEFAULT_EMPTY_ID = "55";
    public static final String NET_NONE = "unavailable";
    /**
     * Last status read by getNetStatus or getNetworkType. It stays null until one of them runs,
     * and getNetworkType reuses it only when asked to.
     */
    private static String netStatus = null;
    /**
     * Filled lazily by getMid and kept for the rest of the process once it is non-null.
     */
    private static String mid = null;
    /**
     * QQ number parsed by saveSchemeInfo; getQq returns it only when AdStore has no uin.
     */
    private static String schemeQQ = null;

    // 上报类型
    public static final int EXP_TYPE_VIEW = 0;
    public static final int EXP_TYPE_PV = 1;

    public static final String STYLE_CHANNEL_MIX = "1";
    public static final String STYLE_CHANNEL_DOUBLE_SMALL = "2"; // 双小图模式
    public static final String STYLE_CHANNEL_IMAGE_TEXT = "3"; // 左图右文模式
    public static final String STYLE_CHANNEL_FEEDS = "4"; // Feeds模式

    /**
     * Maps a channel id to CHANNEL_TYPE_OLD, CHANNEL_TYPE_NEW or CHANNEL_TYPE_UNKNOWN. It is
     * concurrent so channels can be registered and read from different threads.
     */
    private static ConcurrentHashMap<String, Integer> CHANNEL_VIEW_TYPE_MAP = new ConcurrentHashMap<>();

    /**
     * Bound to the main looper at class load, so runnables posted through it run on the UI thread
     * whichever thread posts them.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static String getWifiName ()
    {
        return SystemUtil.getWifiName();
    }

    public static String getRouterMacAddress ()
    {
        return SystemUtil.getRouterMacAddress();
    }

    /**
     * 根据loid获取广告类型
     *
     * @param adtype loid
     * @return 广告
     */
    public static String getAdTypeStrByID (int adtype)
    {
        // Only ids 0, 1, 4 and 8 have names; any other id, such as STREAM_VIDEO (12) or STREAM_GIF
        // (16), returns null.
        String ad = null;
        switch (adtype)
        {
            case LOID_SPLASH:
                ad = LOST_SPLASH;
                break;

            case LOID_NEWS_FLOW:
                ad = LOST_NEWS_FLOW;
                break;
            case LOID_FOCUS:
                ad = LOST_FOCUS;
                break;
            case LOID_SEED:
                ad = LOST_SEED;
                break;
            default:
                break;
        }
        return ad;
    }

    public static String getNetStatus ()
    {
        // Always reads a fresh status and overwrites the cached value, so a later getNetworkType
        // call with useCache sees this result.
        netStatus = SystemUtil.getNetStatus(CONTEXT);
        return netStatus;
    }

    /** The status getNetStatus last read when useCache, else a fresh one. */
    public static String getNetworkType (Context context, boolean useCache)
    {
        // A null cache forces a read even when useCache is true. Without useCache the read also
        // replaces the cache for later callers.
        if (!useCache || netStatus == null)
        {
            netStatus = SystemUtil.getNetStatus(context);
        }
        return netStatus;
    }

    public static void addChannelType(String channelId, int type)
    {
        // Empty or null ids are ignored. A type other than OLD or NEW is stored as UNKNOWN, so
        // addChannelType("c1", 5) makes getChannelType("c1") return -1. A repeated id replaces its
        // earlier type.
        SLog.d(TAG, "addChannelType: channel: " + channelId + ", type: " + type);

        if (CHANNEL_VIEW_TYPE_MAP == null)
        {
            CHANNEL_VIEW_TYPE_MAP = new ConcurrentHashMap<>();
        }

        if (!TextUtils.isEmpty(channelId))
        {
            switch (type)
            {
                case TadUtil.CHANNEL_TYPE_OLD:
                case TadUtil.CHANNEL_TYPE_NEW:
                    CHANNEL_VIEW_TYPE_MAP.put(channelId, type);
                    break;

                default:
                    CHANNEL_VIEW_TYPE_MAP.put(channelId, CHANNEL_TYPE_UNKNOWN);
                    break;
            }

        }
    }

    public static int getChannelType(String channelId)
    {
        // An empty id, or one never passed to addChannelType, yields CHANNEL_TYPE_UNKNOWN rather
        // than null.
        if (!TextUtils.isEmpty(channelId) && CHANNEL_VIEW_TYPE_MAP != null && CHANNEL_VIEW_TYPE_MAP.containsKey(channelId))
        {
            return CHANNEL_VIEW_TYPE_MAP.get(channelId);
        }

        return CHANNEL_TYPE_UNKNOWN;
    }

    public static void runOnUiThread(Runnable r, long delayTime)
    {
        // A null runnable is dropped silently; delayTime is in milliseconds, and zero posts it for
        // the next loop turn.
        if(r != null)
        {
            HANDLER.postDelayed(r, delayTime);
        }
    }

    public static String getTimestamp ()
    {
        // Returns whole seconds since the epoch, truncated: 12345678 ms becomes "12345".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String getQq ()
    {
        // An empty uin falls back to the number saved by saveSchemeInfo, which may itself be null.
        String qq = AdStore.getInstance().getUin();
        if (TextUtils.isEmpty(qq))
        {
            qq = schemeQQ;
        }
        return qq;
    }

    public static String getWxOpenId ()
    {
        return AdStore.getInstance().getAppId();
    }

    public static String getSdkVersion ()
    {
        return SystemUtil.getSdkVersion();
    }

    public static String getMid ()
    {
        // A null result from MidService is not cached, so the lookup repeats on the next call
        // until it returns a value.
        if (mid == null)
        {
            mid = MidService.getMid(CONTEXT);
        }
        return mid;
    }

    public static void setLocation (String city, String street, String longitude, String latitude)
    {
        SystemUtil.setLocation(city, street, longitude, latitude);
    }

    public static String getBucketId()
    {
        String bucketId = "";
        // Any failure, including a missing service handler or a throwing getExtendInfo, leaves the
        // empty string as the result.
        try
        {
            Object bucketIdObj = AppAdConfig.getInstance().getAdServiceHandler().getExtendInfo("bucketId");
            if (bucketIdObj != null)
            {
                bucketId = String.valueOf(bucketIdObj);
            }
        }
        catch (Throwable tr)
        {
        }
        return bucketId;
    }

    public static Map<String, String> getDataMap() {

        // Builds a new map on each call. Values may be null; getEncryptDataStr later turns them
        // into empty strings.
        Map<String, String> paramsMap = new HashMap<String, String>();

        paramsMap.put("openudid", SystemUtil.getOpenUdid());
        paramsMap.put("macaddress", SystemUtil.getMac());
        paramsMap.put("wifiName", SystemUtil.getWifiName());
        paramsMap.put("routerMacAddress", SystemUtil.getRouterMacAddress());
        paramsMap.put("hwmodel", SystemUtil.getHwModel());
        paramsMap.put("hwmachine", SystemUtil.getHwMachine());
        paramsMap.put("timestamp", getTimestamp());
        paramsMap.put("osversion", SystemUtil.getOsVersion());
        paramsMap.put("appname", SystemUtil.getAppName());
        paramsMap.put("imei", SystemUtil.getImei());
        paramsMap.put("resolution", SystemUtil.getResolution());
        paramsMap.put("screenSize", SystemUtil.getScreenSize());
        paramsMap.put("brands", SystemUtil.getBrand());
        paramsMap.put("qq", getQq());
        paramsMap.put("openid", getWxOpenId());
        paramsMap.put("netstatus", SystemUtil.getNetStatus());
        paramsMap.put("sdkversion", SystemUtil.getSdkVersion());
        paramsMap.put("androidid", SystemUtil.getAndroidId());
        paramsMap.put("mid", getMid());
        paramsMap.put("mobileNetworkCode", SystemUtil.getSimOperator());//运营商
        paramsMap.put("chid", String.valueOf(TadParam.CHID_VALUE));
        paramsMap.put("appversion", "170413");
        paramsMap.put("city", SystemUtil.getCity());
        paramsMap.put("street", SystemUtil.getStreet());
        paramsMap.put("longitude", SystemUtil.getLongitude());
        paramsMap.put("latitude", SystemUtil.getLatitude());
        paramsMap.put("bucketId", getBucketId());

        // Replaces the openid set above from getWxOpenId whenever AdStore has a non-empty open id.
        if (!TextUtils.isEmpty(AdStore.getInstance().getOpenId()))
        {
            paramsMap.put("openid", AdStore.getInstance().getOpenId());
        }

        // The consumer key, appid and app_channel entries are added only when non-empty, so their
        // keys may be absent from the map.
        if (!TextUtils.isEmpty(AdStore.getInstance().getConsumerId()))
        {
            paramsMap.put("oauth_consumer_key", AdStore.getInstance()
                    .getConsumerId());
        }

        if (!TextUtils.isEmpty(AdStore.getInstance().getAppId()))
        {
            paramsMap.put("appid", AdStore.getInstance().getAppId());
        }

        if (!TextUtils.isEmpty(AppAdConfig.getInstance().getAppChannel()))
        {
            paramsMap.put("app_channel", AppAdConfig.getInstance().getAppChannel());
        }

        return paramsMap;
    }

    public static String createUrl(String url)
    {
        if (!url.endsWith("&"))
        {
            url = url + "&";
        }

        String value = getEncryptDataStr();
        try
        {
            value = URLEncoder.encode(value, "UTF-8").replace("+", "%20"); // 更改编码，解决web编码不一致问题
        }
        catch (UnsupportedEncodingException e)
        {
            // If encoding fails the URL still ends in "data=" with an empty value.
            value = "";
            e.printStackTrace();
        }

        url += "data=" + value;
        return url;
    }

    public static String getEncryptDataStr ()
    {
        return getEncryptDataStr(null);
    }

    public static String getEncryptDataStr (String requestId)
    {
        // The request id is added only when non-empty, so the no-argument overload sends no
        // requestid key.
        Map<String, String> paramsMap = getDataMap();
        if (!TextUtils.isEmpty(requestId))
        {
            paramsMap.put("requestid", requestId);
        }

        String text = "";
        // HashMap iteration order is unspecified, so the order of pairs in the plaintext can vary
        // between calls.
        for (Map.Entry<String, String> stringStringEntry : paramsMap.entrySet())
        {
            String k = stringStringEntry.getKey();
            String v = stringStringEntry.getValue();

            if (v != null)
            {
                try
                {
                    v = URLEncoder.encode(v, "UTF-8").replace("+", "%20"); // 更改编码，解决web编码不一致问题
                }
                catch (UnsupportedEncodingException e)
                {
                    v = "";
                }
            }
            else
            {
                v = "";
            }
            // Each pair ends with "&". A map {a=1, b=null} yields "a=1&b=&" here, before trimming,
            // in whichever order the map iterates.
            text += k + "=" + v + "&";
        }

        if (text.endsWith("&"))
        {
            // Drops the final separator, giving "a=1&b=" for the example above.
            text = text.substring(0, text.length() - 1);
        }

        return encrypt(text);
    }

    /**
     * Key and IV strings passed to DESUtil.encode by encrypt.
     */
    private static final String DES_PASSWORD = "<DES_PASSWORD>";
    private static final String DES_IV = "12345678";

    private static String encrypt (String text)
    {
        String ret = "";
        // Pads with '&' to a multiple of 8 characters. A 13-character text gets 8 - 13 % 8 = 3
        // characters, making 16; a 16-character text gives extra = 8, so it is left as is.
        int extra = text.length() % 8;
        extra = 8 - extra;
        if (extra < 8)
        {
            for (int i = 0; i < extra; i++)
            {
                text += "&";
            }
        }

        byte[] encodeByte = null;
        try
        {
            // The padding counts characters but encode receives bytes. The only caller passes
            // literal keys and URL-encoded values, which are all ASCII, so the byte length stays a
            // multiple of 8.
            encodeByte = DESUtil.encode(DES_PASSWORD, DES_IV, text.getBytes());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (encodeByte == null)
        {
            // An encryption failure yields an empty string rather than null, so callers still
            // append "data=" with no value.
            ret = "";
        }
        else
        {
            byte[] dst = new byte[encodeByte.length + 1];
            // The ciphertext is shifted by one byte and the leading byte is set to 1. Base64 uses
            // NO_WRAP so the result has no line breaks and fits in a single query parameter.
            dst[0] = (byte) 1;
            System.arraycopy(encodeByte, 0, dst, 1, encodeByte.length);
            ret = Base64.encodeToString(dst, Base64.NO_WRAP);
        }

        return ret;
    }

    public static String toMd5 (File file)
    {
        // Returns null when the path is not a regular file or when reading or hashing throws.
        // Otherwise it returns the digest as hex with no separator.
        String ret = null;
        if (file.isFile())
        {
            MessageDigest digest;
            FileInputStream in = null;
            byte buffer[] = new byte[1024];
            int len;
            try
            {
                digest = MessageDigest.getInstance("MD5");
                in = new FileInputStream(file);
                // Reads in 1024-byte chunks and hashes only the len bytes actually read, so a
                // short final chunk adds no stale buffer data.
                while ((len = in.read(buffer, 0, 1024)) != -1)
                {
                    digest.update(buffer, 0, len);
                }
                ret = toHexString(digest.digest(), "");
            }
            catch (Exception e)
            {

            }
            finally
            {
                // The stream is closed on both the success and the failure paths; a failing close
                // is ignored and does not affect the result.
                if (in != null)
                {
                    try
                    {
                        in.close();
                    }
                    catch (IOException e)
                    {
                    }
                }
            }
        }
        return ret;
    }

    public static String getTodayDate ()
    {
        // Formats the current date as year-month-day in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    public static long getTodayTimestamp ()
    {
        // Resets the current local time to midnight, so the result is the start of today in
        // milliseconds in the default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static boolean isWifi ()
    {
        return SystemUtil.isWifiConnected();
    }

    public static boolean isNetworkAvaiable ()
    {
        return SystemUtil.isNetworkAvailable();
    }

    public static boolean isFileExist (String filePath)
    {
        // A null or empty path counts as not existing; no File is created for it.
        if (TextUtils.isEmpty(filePath))
        {
            return false;
        }
        else
        {
            File file = new File(filePath);
            return file.exists();
        }
    }

    public final static boolean isSameIgnoreCase (String first, String second)
    {
        // Two nulls match, and null never matches a non-null value; otherwise case is ignored.
        return first == null ? second == null : first.equalsIgnoreCase(second);
    }

    public final static void removeNullFromMap (Map<?, ?> map)
    {
        // Acts only on a non-empty map and removes just the entry under the null key.
        if (!isEmpty(map))
        {
            map.remove(null);
            if (map.containsValue(null))
            {

            }
        }
    }

    public static long getAvailableSize (File targetFile)
    {
        // Stays -1 when the file is null or missing, or when StatFs throws.
        long availableSize = -1;

        if (targetFile != null)
        {
            if (targetFile.exists())
            {
                try
                {
                    StatFs statFs = new StatFs(targetFile.getPath());

                    long blockSize = statFs.getBlockSize();
                    long availableBlocks = statFs.getAvailableBlocks();
                    // Both factors are long, so the product does not overflow int: 4096-byte
                    // blocks with 1,000,000 available give 4,096,000,000 bytes.
                    availableSize = blockSize * availableBlocks;
                }
                catch (Throwable e)
                {
                }
            }
        }

        return availableSize;
    }

    public static String getApkName ()
    {
        return SystemUtil.getApkName();
    }

    public static boolean isSame (String first, String second)
    {
        // Same null rule as isSameIgnoreCase, but the comparison is case-sensitive.
        return first == null ? second == null : first.equals(second);
    }

    public static String nonNullString (String string)
    {
        return string == null ? "" : string;
    }

    public static String urlEncode (Object value)
    {
        // Both null and an object whose toString is empty give an empty string.
        if (value == null)
        {
            return "";
        }

        String string = value.toString();

        if (TextUtils.isEmpty(string))
        {
            return "";
        }

        try
        {
            // URLEncoder writes a space as "+" and a literal plus as "%2B", so this replace only
            // affects spaces: "a b+c" becomes "a%20b%2Bc".
            return URLEncoder.encode(string, "UTF-8")
                    .replace("+", "%20"); // 更改编码，解决web编码不一致问题
        }
        catch (Throwable e)
        {

        }
        return "";
    }

    /**
     * 作用1：cookie protect
     * 作用2：点击广告跳转
     * @param context  应用上下文
     * @param intent 广告intent
     */
    public static final boolean cookiePing(final Context context,
                                           Intent intent)
    {
        // Returns true only when the video path accepts the intent. When the banner path runs
        // instead, the result is false even if a ping starts.
        SLog.d(TAG, "cookiePing");
        boolean result = false;

        if (intent == null || context == null)
        {
            return result;
        }

        //  可能从 History activity 打开会发出
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0)
        {
            SLog.d(TAG, "cookiePing from History!");
            return result;
        }

        // The banner path runs only if the video path found no usable ckurl.
        if(cookiePingVideo(context, intent)){
            result = true;
        } else {
            cookiePingBanner(context, intent);
        }
        return result;
    }

    private static final boolean cookiePingVideo(final Context context, Intent intent)
    {
        // Returns true once the ping thread has started. A missing URI or a ckurl that fails the
        // scheme or host check returns false before any state changes.
        boolean result = false;

        Uri data = intent.getData();
        if (null == data)
        {
            SLog.d(TAG, "cookiePing data is null");
        }
        else
        {
            // 获取cookie tag
            String cookieUrl = data.getQueryParameter("ckurl");
            SLog.d(TAG, "ckurl: " + cookieUrl);

            // The ping carries the user's ids, so only a qq.com host gets it.
            if (!isHttpUrl(cookieUrl) || !isQQHost(Uri.parse(cookieUrl).getHost()))
            {
                return result;
            }

            // Parameters, the manager and cookies are set up before the thread starts, so the ping
            // is sent with them in place.
            initParams(context);
            TadManager.init();

            // Takes the text after the last '=' as a flag. For "…?op=1" the flag is "1" and
            // setOS(true) is called; "…?op=0" changes nothing, and a URL ending in '=' is skipped
            // by the bounds check.
            int index = cookieUrl.lastIndexOf("=");
            if (index >= 0 && index < cookieUrl.length() - 1)
            {
                String flag = cookieUrl.substring(index + 1);
                if (null == flag || flag.equals("0"))
                {

                }
                else
                {
                    //运营
                    AdStore.getInstance().setOS(true);
                }
            }

            if (Build.VERSION.SDK_INT >= 9)
            {
                AdCookie.getInstance().initCookie();
            }

            // The copy keeps the original flags, extras, data and action for the jump. Only the
            // caller's intent loses its URI and action.
            final Intent intent2 = new Intent(intent);
            intent.setData(null);
            intent.setAction(null);
            new Thread()
            {
                public void run()
                {
                    SLog.d(TAG, "cookiePing run");
                    boolean success = false;
                    HttpURLConnection connection = null;
                    String value = getUserData();

                    try
                    {
                        value = URLEncoder.encode(value, "UTF-8").replace(
                                "+", "%20"); // 更改编码，解决web编码不一致问题
                    }
                    catch (Throwable e)
                    {

                    }

                    try
                    {
                        // data is appended with '&', so ckurl is expected to already carry a query
                        // string.
                        URL url = new URL(cookieUrl + "&data=" + value);
                        SLog.d(TAG, "url: " + url);
                        connection = (HttpURLConnection)url.openConnection();
                        // Redirects are followed, and both connect and read time out after 10
                        // seconds.
                        connection.setInstanceFollowRedirects(true);
                        connection.setConnectTimeout(10000);
                        connection.setReadTimeout(10000);
                        connection.connect();
                        int response = connection.getResponseCode();
                        SLog.d(TAG, "cookiePing response:" + response);

                        // Any code from 1 to 399 counts as success, including redirects that were
                        // not followed. Failures to connect or read are only logged.
                        if (response > 0 && response < 400)
                        {
                            success = true;
                        }
                    }
                    catch (MalformedURLException e)
                    {
                        e.printStackTrace();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {
                        if (connection != null)
                        {
                            connection.disconnect();
                        }
                    }

                    // 打的jump地址
                    if (success && context != null)
                    {
                        SLog.d(TAG, "cookiePing run finish!");
                        // A vid opens a video jump and takes precedence over cid, which opens a
                        // cover page. With neither present, or after a failed ping, no activity is
                        // started.
                        String vid = data.getQueryParameter("vid");
                        SLog.d(TAG, "jump: " + data + "--" + vid);
                        if (!TextUtils.isEmpty(vid))
                        {
                            intent2.setData(Uri
                                    .parse("tenvideo2://?action=5&"
                                            + "video_id=" + vid));
                            context.startActivity(intent2);
                        }
                        else
                        {
                            String cid = data.getQueryParameter("cid");
                            if (!TextUtils.isEmpty(cid))
                            {
                                intent2.setData(Uri
                                        .parse("tenvideo2://?action=1&"
                                                + "cover_id=" + cid
                                                + "&notice=1"));
                                context.startActivity(intent2);
                            }
                        }
                    }

                    // The config update runs whether or not the ping succeeded.
                    TadConfig.getInstance().update(true);
                }
            }.start();

            result = true;
        }
        return result;
    }


    /**
     * Repeats cookiePing's null and history checks, so it also works when called on its own.
     */
    private static void cookiePingBanner(final Context context, Intent intent)
    {
        if (intent == null || context == null)
        {

            return;
        }

        //  可能从 History activity 打开会发出
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0)
        {
            SLog.d(TAG, "cookiePing from History!");
            return;
        }

        Uri data = intent.getData();
        if (null == data)
        {
            SLog.d(TAG, "cookiePing data is null");
        }
        else
        {
            // 获取cookie tag
            final String cookieUrl = data.getQueryParameter("tad_ckurl");
            SLog.d(TAG, "tad_ckurl: " + cookieUrl);

            // Applies the same scheme and host check as the video path, and the intent is left
            // untouched when it fails.
            if (!isHttpUrl(cookieUrl) || !isQQHost(Uri.parse(cookieUrl).getHost()))
            {
                return;
            }

            // Clears the caller's intent before the ping. Unlike the video path, no copy is kept
            // because no jump follows.
            intent.setData(null);
            intent.setAction(null);
            // Initialises with the application context from AdManager rather than the context
            // passed in.
            Utils.initParams(AdManager.getAppContext());
            TadManager.init();
            if (Build.VERSION.SDK_INT >= 9)
            {
                AdCookie.getInstance().initCookie();
            }

            new Thread()
            {
                public void run()
                {
                    SLog.d(TAG, "cookiePing run");
                    HttpURLConnection connection = null;
                    // Sends the encrypted device data from getEncryptDataStr rather than
                    // getUserData.
                    String value = getEncryptDataStr();

                    try
                    {
                        value = URLEncoder.encode(value, "UTF-8").replace(
                                "+", "%20"); // 更改编码，解决web编码不一致问题
                    }
                    catch (Throwable e)
                    {

                    }

                    try
                    {
                        URL url = new URL(cookieUrl + "&data=" + value);
                        SLog.d(TAG, "url: " + url);
                        connection = (HttpURLConnection)url.openConnection();
                        connection.setConnectTimeout(10000);
                        connection.setReadTimeout(10000);
                        connection.connect();
                        int response = connection.getResponseCode();
                        SLog.d(TAG, "cookiePing response:" + response);

                        if (response > 0 && response < 400)
                        {
                            // A response from 1 to 399 clears TadManager's state. Errors are
                            // swallowed and leave that state as it was.
                            TadManager.clear();
                        }
                    }
                    catch (MalformedURLException e)
                    {
                    }
                    catch (IOException e)
                    {
                    }
                    finally
                    {
                        if (connection != null)
                        {
                            connection.disconnect();
                        }
                    }

                    // Runs after every attempt, successful or not: the config is refreshed and an
                    // advert request is made with zero delay.
                    TadConfig.getInstance().update(true);
                    TadManager.requestGlobleAdvertDelay(0);
                }
            }.start();

        }
    }

    public static boolean isDownloadAd(String oid)
    {
        // True only for a known order whose downloadType is positive; an unknown oid gives false.
        TadOrder order = TadManager.getOrderByUoid(oid);
        if(order != null && order.downloadType > 0)
        {
            return true;
        }
        return false;
    }

    public static void handleDownloadClickAction(final Context context, final String uoid)
    {
        SLog.d(TAG, "handleDownloadClickAction");
        // Does nothing for an unknown order or a downloadType of zero or less. Any exception from
        // the steps below is swallowed.
        TadOrder order = TadManager.getOrderByUoid(uoid);
        if(order != null && order.downloadType > 0)
        {
            try
            {
                String pname = order.pkgName;
                // An installed package is simply launched, whatever the order's downloadType.
                if (isAppInstalled(context, pname))
                {
                    SLog.d(TAG, "installed pname:" + pname);
                    startApp(context, pname);
                }
                else
                {
                    SLog.d(TAG, "not installed pname:" + pname);
                    // For a package that is not installed, only downloadType 1 starts a download;
                    // other positive types do nothing.
                    if(order.downloadType == 1)
                    {
                        doDownload(context, order.pkgName, order.pkgVersion, order.channelId,
                                order.autoDownload, order.autoInstall, order.oid,
                                new AdDownloader.AdDownloadListener()
                                {
                                    @Override
                                    public void onShowH5Page(String url)
                                    {
                                        // The landing page gets the URL from the downloader and,
                                        // when present, the order id. The NEW_TASK flag lets a
                                        // non-Activity context start it.
                                        Intent intent = new Intent(context,
                                                AdLandingPageActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra(PARAM_AD_LANDING_PAGE_URL, url);
                                        if(uoid != null)
                                        {
                                            intent.putExtra(PARAM_AD_LANDING_PAGE_ORDER, uoid);
                                        }
                                        if (context instanceof Activity)
                                        {
                                            context.startActivity(intent);
                                        }
                                        else
                                        {
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            context.startActivity(intent);
                                        }
                                    }
                                }, 0, "");
                    }
                }
            }
            catch (Throwable e)
            {
            }
        }
    }

    public static void saveSchemeInfo(String schemeUrl)
    {
        SLog.d(TAG, "saveSchemeInfo: " + schemeUrl);

        if(!TextUtils.isEmpty(schemeUrl))
        {
            // Both "userType=qq" and "userid" must occur, in either order. For
            // "…?userType=qq&userid=123&x=1" the string is cut to "userid=123&x=1" and then to
            // "userid=123".
            int index = schemeUrl.indexOf("userid");
            if(schemeUrl.indexOf("userType=qq") >= 0 && index >= 0)
            {
                try
                {
                    schemeUrl = schemeUrl.substring(index);
                    index = schemeUrl.indexOf("&");
                    if(index >= 0)
                    {
                        schemeUrl = schemeUrl.substring(0, index);
                    }
                    // Splitting "userid=123" gives "123". With no '=' after userid, array[1]
                    // throws, the error is logged and the earlier schemeQQ is kept.
                    String[] array = schemeUrl.split("=");
                    schemeQQ = array[1];
                    SLog.d(TAG, "saveSchemeInfo: qq: " + schemeQQ);
                }
                catch(Throwable e)
                {
                    SLog.d(TAG, "saveSchemeInfo error: " + e.toString());
                }
            }
        }
    }

}
