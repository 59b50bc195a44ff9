/*
 * Persists two ad snapshots, a channel object and a splash object, as Java-serialized files under
 * the app's private files directory, and reads them back. getCacheDir builds and memoizes a
 * directory tied to the SDK version, getAdCacheFile appends a fixed file name, cacheData writes
 * the file and readAd restores it. Every failure is logged and swallowed: writes leave no result
 * and reads return null, so callers treat a missing or unreadable cache as empty.
 */
package com.tencent.tads.cache;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.ads.utility.SLog;
import com.tencent.tads.data.TadCacheChannel;
import com.tencent.tads.data.TadCacheSplash;
import com.tencent.tads.utils.TadUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class TadCache {

    private static final String PATH_DIV = File.separator;
    private static final String TAD_SPLASH_FILE = "tadSplashData";
    private static final String TAD_CHANNEL_FILE = "tadChannelData";
    /**
     * Memoized cache directory ending in a separator; stays null until a context is available.
     */
    private static String dirStr = null;
    private static String getAdCacheFile(String fileName){
        String dir = getCacheDir();
        // An empty path tells readAd there is no cache; cacheData fails to open it and only logs.
        if(dir == null){
            return "";
        }else{
            File dirFile = new File(dir);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            // Plain concatenation works because the directory from getCacheDir always ends with
            // the separator.
            dir += fileName;
        }
        return  dir;
    }

    public static String getCacheDir() {
        // Null results are not memoized, so a later call can succeed once TadUtil.CONTEXT is set.
        if (dirStr == null) {
            Context ctx = TadUtil.CONTEXT;
            if (ctx == null) {
                return null;
            }
            File fileDir = ctx.getFilesDir();
            if (fileDir == null) {
                return null;
            }
            // The SDK version is part of the path, so files written under one SDK version are not
            // found after the version changes.
            dirStr = fileDir.getAbsolutePath() + PATH_DIV + "tad_cache" + PATH_DIV + TadUtil.getSdkVersion() + PATH_DIV;

        }
        return dirStr;
    }

    public static void cacheChannelAd(TadCacheChannel ads){
        if(ads != null) {
            cacheData(getAdCacheFile(TAD_CHANNEL_FILE), ads);
        }
    }

    public static void cacheSplashAd(TadCacheSplash ad){
        if(ad != null) {
            cacheData(getAdCacheFile(TAD_SPLASH_FILE), ad);
        }
    }

    public static TadCacheChannel readChannelCache(){
        Object ret = readAd(getAdCacheFile(TAD_CHANNEL_FILE));
        SLog.d("readChannelCache:"+ret);

        // A corrupt file, a missing file or an object of another class all yield null here.
        if(ret instanceof TadCacheChannel) {
            return (TadCacheChannel)ret;
        }else{
            return null;
        }
    }

    public static TadCacheSplash readSplashCache(){
        Object ret = readAd(getAdCacheFile(TAD_SPLASH_FILE));
        SLog.d("readSplashCache:" + ret);
        if(ret instanceof TadCacheSplash) {
            return (TadCacheSplash)ret;
        }else{
            return null;
        }
    }

    private static void cacheData (String path, Object data){
        FileOutputStream fos = null;
        ObjectOutputStream os = null;
        ByteArrayOutputStream bos = null;
        try {
            SLog.d("cacheData:"+data);
            // Serializing into memory first means a failing writeObject, such as one on a
            // non-Serializable field, throws before the file is opened, leaving the previous cache
            // file intact; 4 KiB is only the starting buffer size.
            bos = new ByteArrayOutputStream(1024*4);
            os = new ObjectOutputStream(bos);
            os.writeObject(data);
            os.flush();
            os.close();
            // The file is truncated and rewritten only after serialization has fully succeeded.
            fos = new FileOutputStream(path);
            bos.writeTo(fos);
            bos.flush();
            bos.close();
            fos.close();
        } catch (FileNotFoundException e) {
            SLog.e("readAd FileNotFoundException");
        } catch (IOException e) {
            SLog.e("readAd IOException");
        }catch (Throwable e){
            SLog.e("readAd Throwable");
        }finally {
            // Repeated closes after the normal path are harmless; these cover exits through an
            // exception.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static Object readAd(String path) {
        Object ret = null;
        FileInputStream fis = null;
        BufferedInputStream bis = null;
        ObjectInputStream ois = null;
        if(TextUtils.isEmpty(path)){
            return null;
        }
        File file = new File(path);
        // A directory at the path also counts as no cache.
        if(file == null || !file.exists() || !file.isFile()){
            return null;
        }
        try {
            fis = new FileInputStream(path);
            bis = new BufferedInputStream(fis);
            ois = new ObjectInputStream(bis);
            // Returns whatever object the file holds; type checking is left to readChannelCache
            // and readSplashCache.
            ret = ois.readObject();
            bis.close();
            ois.close();
        } catch (FileNotFoundException e) {
            SLog.e("readAd FileNotFoundException");
        } catch (IOException e) {
            SLog.e("readAd IOException");
        }catch (ClassNotFoundException e){
            SLog.e("readAd ClassNotFoundException");
        }catch (Throwable e){
            SLog.e("readAd Throwable");
        }finally {
            // Closing the underlying file stream releases the descriptor on every path, including
            // after readObject fails.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }

        return ret;
    }


}
