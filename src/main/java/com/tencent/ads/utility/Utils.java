/*
 * Static helpers shared across the ad SDK. initParams must run first: it stores the application
 * context in CONTEXT and reads the screen metrics. The preference, asset, toast and storage
 * helpers fall back to a default, null or nothing while CONTEXT is unset. Other helpers cover
 * strings, hashing, files and zips, URL fetching and installed apps. They also build the encrypted
 * user data sent with requests, blur images and map int ad types to their codes. doDownload either
 * hands off to AdDownloader or fetches the package on a new thread and reports back on the main
 * looper.
 */
package com.tencent.ads.utility;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.tencent.ads.data.DownloadItem;
import com.tencent.ads.service.AdDownloader;
import com.tencent.ads.service.AdStore;

import com.tencent.common.util.FastBlur;

import org.json.JSONObject;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Shared helpers of the ad SDK: screen metrics and the application context (set by initParams),
 * preferences, strings, files, the encrypted user data sent with each request and the ad type
 * codes.
 */
public class Utils {
    private static final String TAG = "Utils";
    private static final String PREFERENCE_NAME = "com.tencent.ads.pref";

    /**
     * Null until initParams gets a non-null context. Every helper that reads it checks for null
     * first.
     */
    public static Context CONTEXT;
    /**
     * Stays 1.0 before initParams, so dip2px then just rounds the dip value.
     */
    public static float sDensity = 1.0f;
    public static int sWidth;
    public static int sHeight;
    public static int sDpi;
    public static float sXDpi;
    public static float syDpi;

    /**
     * Keeps the application context and reads the screen metrics; later calls only refresh them.
     */
    public static void initParams(Context context) {
        if (context == null) {
            return;
        }
        // Keeping the application context stops the static field from referencing a short-lived
        // Activity.
        CONTEXT = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        DisplayMetrics dm = CONTEXT.getResources().getDisplayMetrics();
        sDensity = dm.density;
        // Width is the short side and height the long one, whatever the orientation: a landscape
        // 1920x1080 display gives sWidth 1080 and sHeight 1920.
        sWidth = Math.min(dm.widthPixels, dm.heightPixels);
        sHeight = Math.max(dm.widthPixels, dm.heightPixels);
        sDpi = dm.densityDpi;
        sXDpi = dm.xdpi;
        syDpi = dm.ydpi;
    }

    public static int dip2px(float dip) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dip at density 2.625 is
        // 7.875, plus 0.5 gives 8.375, so 8.
        return (int) (dip * sDensity + 0.5f);
    }

    public static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Only digits are accepted, so "-1" and "1.5" are false. Character.isDigit also accepts
        // non-ASCII digits.
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static String nonNullString(String string) {
        return string == null ? "" : string;
    }

    public static boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * Reads key from a query such as "a=1&b=2" (an "?" before it is skipped); null when absent.
     */
    public static String getValueFromLink(String link, String key) {
        if (TextUtils.isEmpty(link) || TextUtils.isEmpty(key)) {
            return null;
        }
        String query = link.indexOf('?') >= 0 ? link.substring(link.indexOf('?') + 1) : link;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // Checking eq > 0 skips pairs with no '=' and pairs with an empty key.
            if (eq > 0 && key.equals(pair.substring(0, eq))) {
                return pair.substring(eq + 1);
            }
        }
        return null;
    }

    public static String toMd5(String str) {
        if (str == null) {
            return null;
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(str.getBytes("UTF-8"));
            // An MD5 digest is 16 bytes, so the result is 32 lowercase hex characters.
            return toHexString(md5.digest(), "");
        } catch (Exception e) {
            return null;
        }
    }

    public static String toMd5(File file) {
        return EncryptUtil.toMd5(file);
    }

    public static String toHexString(byte[] bytes, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            // Masking with 0xff drops the sign extension: byte -1 prints as "ff", not "ffffffff".
            sb.append(String.format("%02x", bytes[i] & 0xff));
        }
        return sb.toString();
    }

    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * Both times are read in the device's default time zone, so the day boundary is local
     * midnight.
     */
    public static boolean isSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Null before initParams. Then getPreference returns defValue and putPreference drops the
     * write.
     */
    private static SharedPreferences getPreferences() {
        return CONTEXT == null ? null : CONTEXT.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static String getPreference(String key, String defValue) {
        SharedPreferences sp = getPreferences();
        return sp == null ? defValue : sp.getString(key, defValue);
    }

    public static void putPreference(String key, String value) {
        SharedPreferences sp = getPreferences();
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    /** Files and whole folders alike. */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children go first, depth-first, because File.delete fails on a non-empty folder.
        // listFiles is null for an unreadable folder, and delete results are not checked.
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    public static boolean isSDCardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getExternalStoragePath() {
        // getExternalFilesDir returns null when shared storage is unavailable, so the public
        // storage root is the fallback.
        File dir = CONTEXT != null ? CONTEXT.getExternalFilesDir(null) : null;
        if (dir == null) {
            dir = Environment.getExternalStorageDirectory();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Writes each entry under folder, overwriting existing files. An IOException stops the
     * extraction, and the zip stream is closed either way.
     */
    public static void unZipFile(String zipPath, File folder) throws IOException {
        ZipInputStream zis = new ZipInputStream(new java.io.FileInputStream(zipPath));
        try {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File out = new File(folder, entry.getName());
                // Entries that would land outside the folder are skipped.
                if (!out.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent folders are created here because an archive may hold file entries without
                // matching directory entries.
                out.getParentFile().mkdirs();
                OutputStream os = new BufferedOutputStream(new FileOutputStream(out));
                try {
                    int n;
                    while ((n = zis.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                } finally {
                    os.close();
                }
            }
        } finally {
            zis.close();
        }
    }

    /** The body of url, or null when it can't be fetched. */
    public static InputStream fetchUrl(String url) {
        // The caller owns the returned stream and must close it. For an HTTP error status,
        // getInputStream throws an IOException, so such a URL also gives null.
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            return conn.getInputStream();
        } catch (IOException e) {
            SLog.d(TAG, "fetch failed: " + url);
            return null;
        }
    }

    /**
     * Overwrites any existing file. The input stream is left open for the caller to close.
     */
    public static void inputStream2File(InputStream is, String filename) throws IOException {
        File file = new File(filename);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        OutputStream os = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = is.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
        } finally {
            os.close();
        }
    }

    /**
     * decodeFile returns null for a missing or undecodable file. Catching Throwable also turns an
     * OutOfMemoryError into null.
     */
    public static Bitmap fromFileToBitmap(String filename) {
        try {
            return BitmapFactory.decodeFile(filename);
        } catch (Throwable t) {
            return null;
        }
    }

    public static Bitmap bitmapFromAssets(Context context, String path) {
        InputStream is = null;
        try {
            is = context.getAssets().open(path);
            return BitmapFactory.decodeStream(is);
        } catch (Throwable t) {
            SLog.d(TAG, "no asset " + path);
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    /**
     * An asset image scaled by scale; null when the asset is missing.
     */
    public static Drawable drawableFromAssets(String path, float scale) {
        if (CONTEXT == null) {
            return null;
        }
        Bitmap bitmap = bitmapFromAssets(CONTEXT, path);
        if (bitmap == null) {
            return null;
        }
        // A scale that is not positive, or exactly 1, leaves the bitmap as is. A 100x40 asset at
        // 0.5 becomes 50x20, and each side is at least 1 pixel.
        if (scale > 0 && scale != 1.0f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        }
        return new BitmapDrawable(CONTEXT.getResources(), bitmap);
    }

    public static void shortToast(String text) {
        if (CONTEXT != null) {
            Toast.makeText(CONTEXT, text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only logs, at error level. Nothing is rethrown.
     */
    public static void unignoreableException(String msg, Throwable t) {
        SLog.e(TAG, msg, t);
    }

    public static boolean isH5Supported() {
        // API level 11 is the threshold for H5 support.
        return Build.VERSION.SDK_INT >= 11;
    }

    /**
     * True when host is qq.com or one of its subdomains. A subdomain must end with a dot plus the
     * domain, so a host that only ends in the same letters does not match. A null host is false.
     */
    public static boolean isQQHost(String host) {
        return host != null && (host.equals("qq.com") || host.endsWith(".qq.com"));
    }

    /**
     * True when url is blocked by the intercept list of AdStore: off a white list, or on a black
     * list. Hosts on the list match their subdomains too.
     */
    public static boolean isIntercepted(String url) {
        // An empty or missing list never intercepts, in white-list and black-list mode alike.
        List<String> list = AdStore.getInstance().getInterceptList();
        if (isEmpty(list) || TextUtils.isEmpty(url)) {
            return false;
        }
        // A URL without a host, such as "about:blank", matches no item, so white-list mode
        // intercepts it.
        String host = android.net.Uri.parse(url).getHost();
        boolean listed = false;
        if (host != null) {
            for (String item : list) {
                // With the item "qq.com", both "qq.com" and "v.qq.com" match, but "xqq.com" does
                // not, since a subdomain must end with a dot plus the item. Matching is
                // case-sensitive.
                if (!TextUtils.isEmpty(item) && (host.equals(item) || host.endsWith("." + item))) {
                    listed = true;
                    break;
                }
            }
        }
        // White list: an unlisted host is blocked. Black list: a listed host is blocked.
        return AdStore.getInstance().isWhiteList() ? !listed : listed;
    }

    public static int getAppVersion(Context context, String pname) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(pname, 0);
            return info.versionCode;
        } catch (Throwable e) {
            // Returns -1 when the package is not installed or any other error occurs, so any value
            // of 0 or more means installed.
            return -1;
        }
    }

    public static boolean isAppInstalled(Context context, String pname) {
        return context != null && !TextUtils.isEmpty(pname) && getAppVersion(context, pname) >= 0;
    }

    /** Installed in at least versionCode. */
    public static boolean isAppInstalled(Context context, String pname, int versionCode) {
        // With version 5 installed and 6 required, the result is false. A missing app fails the
        // first check.
        return isAppInstalled(context, pname) && getAppVersion(context, pname) >= versionCode;
    }

    public static boolean startApp(Context context, String pname) {
        try {
            PackageManager pm = context.getPackageManager();
            Intent intent = pm.getLaunchIntentForPackage(pname);
            if (intent == null) {
                return false;
            }
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application context,
            // start the app.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * The user map of SystemUtil as an encrypted query string, the "data" of the ad requests.
     */
    public static String getUserData(String requestId) {
        Map<String, String> params = SystemUtil.getUserMap();
        if (!TextUtils.isEmpty(requestId)) {
            // Added only for a non-empty id, which is how the no-argument overload leaves it out.
            params.put("requestid", requestId);
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            String v = entry.getValue();
            try {
                // Spaces become "%20" instead of "+": "a b" encodes to "a+b" and then to "a%20b".
                // A literal '+' was already encoded as "%2B", so the replace leaves it alone. Keys
                // are not encoded.
                v = v == null ? "" : URLEncoder.encode(v, "UTF-8").replace("+", "%20");
            } catch (Exception e) {
                v = "";
            }
            sb.append(entry.getKey()).append('=').append(v);
        }
        return EncryptUtil.encryptUserData(sb.toString());
    }

    public static String getUserData() {
        return getUserData(null);
    }

    /** The device identifiers of SystemUtil, for pages that ask for them. */
    public static JSONObject getDeviceInfo() {
        return new JSONObject(SystemUtil.getDeviceMap());
    }

    /**
     * Starts the app pname, or gets it through AdDownloader (store, downloader or web page, told
     * to listener) when it is missing or older than versionCode.
     */
    public static void doDownload(Context context, String pname, int versionCode, String channelId,
            boolean autoDownload, boolean autoInstall, String appId, AdDownloader.AdDownloadListener listener,
            int adType, String url) {
        // A fresh AdDownloader is built for each call. The chosen route and the listener callbacks
        // are up to it.
        AdDownloader downloader = new AdDownloader(pname, versionCode, channelId, autoDownload, autoInstall);
        downloader.doDownload(context, listener, adType, url, appId);
    }

    /**
     * Downloads the ad's app package in the background and tells the listener, on the main thread,
     * once it is at the item's savaPath (state 2). Without a download URL the downloader's route
     * (the app, the store or its web page) is taken instead.
     */
    public static void doDownload(final Context context, final DownloadItem item,
            final AdDownloader.DownloadListener listener, int adType, String url) {
        // A missing or non-http download URL takes the AdDownloader route with a null listener, so
        // this method's listener is not called then.
        if (!isHttpUrl(item.appDownloadUrl)) {
            doDownload(context, item.pname, item.versionCode, item.channelId, item.autoDownload, item.autoInstall,
                    null, null, adType, url);
            return;
        }
        // Uses app-specific external storage when it is available, otherwise the internal cache.
        File dir = context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getCacheDir();
        // The file is named after the package, as in <dir>/ad/apk/<pname>.apk, so a second
        // download of the same package overwrites the first.
        final String path = new File(dir, "ad" + File.separator + "apk" + File.separator + item.pname + ".apk").getPath();
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream is = fetchUrl(item.appDownloadUrl);
                // When the fetch fails, the task ends silently: the item keeps its old state and
                // the listener is not told.
                if (is == null) {
                    return;
                }
                try {
                    inputStream2File(is, path);
                } catch (IOException e) {
                    SLog.d(TAG, "download failed: " + item.appDownloadUrl);
                    return;
                } finally {
                    try {
                        is.close();
                    } catch (IOException ignore) {
                    }
                }
                // Set only after the whole file is written, and before posting, so the listener
                // sees the final path and state.
                item.savaPath = path;
                item.state = 2;
                if (listener != null) {
                    // Posting to the main looper makes onDownloadFinished run on the UI thread,
                    // not this worker thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadFinished(item);
                        }
                    });
                }
            }
        }).start();
    }

    private static final float BLUR_RADIUS = 6.0f;

    /** A blurred copy of the bitmap (RGB_565), made on the calling thread. */
    public static Bitmap blurImage(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Needs two int buffers of w*h pixels, so a 1000x500 bitmap takes 500,000 ints each. The
        // source bitmap is left unchanged.
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        bitmap.getPixels(in, 0, w, 0, 0, w, h);
        // The four FastBlur passes alternate between the two buffers, so the last pass writes into
        // in, and in is what the new bitmap is filled from.
        FastBlur.blurHorizontal(in, out, w, h, BLUR_RADIUS);
        FastBlur.blurHorizontal(out, in, h, w, BLUR_RADIUS);
        FastBlur.blurVertical(in, out, w, h, BLUR_RADIUS);
        FastBlur.blurVertical(out, in, h, w, BLUR_RADIUS);
        Bitmap blurred = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        blurred.setPixels(in, 0, w, 0, 0, w, h);
        return blurred;
    }

    /** Ad type codes: the int types of AdView and their request strings. */
    private static final String[] AD_TYPE_CODES = {null, "WL", "WP", "WH", "LZ", "LB", "LJ", "LD", "LG"};

    /**
     * Index 0 is null so that each code's index equals its int type, and the loop starts at 1 to
     * skip it. "lz" gives 4 because the match ignores case. An unknown or null code gives 0.
     */
    public static int getAdType(String code) {
        for (int i = 1; i < AD_TYPE_CODES.length; i++) {
            if (AD_TYPE_CODES[i].equalsIgnoreCase(code)) {
                return i;
            }
        }
        return 0;
    }

    public static String getAdType(int adType) {
        // 3 gives "WH". Any type outside 1 to 8 gives "", never null.
        return adType > 0 && adType < AD_TYPE_CODES.length ? AD_TYPE_CODES[adType] : "";
    }

    /**
     * As getAdType(int); an unknown type gives "" when isAllowReset, else null so that a set type
     * stays.
     */
    public static String getAdType(int adType, boolean isAllowReset) {
        String type = getAdType(adType);
        // getAdType(0, true) gives "", getAdType(0, false) gives null, and a known type such as 2
        // gives "WP" either way.
        return type.length() == 0 && !isAllowReset ? null : type;
    }
}
