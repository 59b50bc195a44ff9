/*
 * Manages the on-disk cache of ad video files, named vid_definition.mp4, or .ol.mp4 for offline
 * downloads, under the app's external files directory. Lookups pick the best cached definition and
 * refresh a found file's modification time, which counts as recent use. updateCacheFiles trims
 * plain .mp4 files by count and then by age, skipping .ol.mp4 files and CPD videos. Counting and
 * timestamp helpers and clear scan the same directory, whose path is built lazily and kept once
 * resolved.
 */
package com.tencent.ads.utility;

import android.text.TextUtils;

import com.tencent.ads.common.patch.Hack;
import com.tencent.ads.offline.OfflineManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

public class AdVideoCache {

    private static final String TAG = "AdVideoCache";

    private static final String VIDEO_SUFFIX = ".mp4";
    /**
     * Resolved lazily by getCacheDir and getOfflineCacheDir; null until a context and external
     * storage are available.
     */
    private static String dirStr = null;
    private static String offlineDirStr = null;
    private static final String PATH_DIV = File.separator;

    public AdVideoCache() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null when the cache directory cannot be resolved; otherwise the path is built
     * whether or not the file exists.
     */
    public static String getVideoFileName(String vid, String definition, boolean isOffline) {

        if (getCacheDir() == null) {

            return null;
        }

        String mp4 = VIDEO_SUFFIX;
        if (isOffline) {
            //被设置成.ol.mp4表示是离线下载视频，不会被循环缓存策略删除掉
            mp4 = ".ol" + VIDEO_SUFFIX;
        }
        // getCacheDir ends with a separator, so vid abc, definition hd and isOffline false give
        // the cache directory followed by abc_hd.mp4.
        String fileName = getCacheDir() + vid + "_" + definition + mp4;
        return fileName;
    }

    public static String getCacheFileName(String vid, String definition, boolean isOffline) {

        // Ordered from highest to lowest definition; a lower index means a better one.
        String[] sd = new String[]{"fhd", "shd", "hd", "sd", "msd"};
        int cacheIndex = -1;
        int defIndex = -1;
        String fileName = null;
        int len = sd.length;
        for (int i = 0; i < len; i++) {

            if (sd[i].equalsIgnoreCase(definition)) {

                defIndex = i;
                break;
            }
        }
        // Example: asking for hd (index 2) with fhd and sd cached returns fhd at i=0 and deletes
        // sd at i=3; with only sd cached, sd is below hd, so null is returned and sd is kept.
        if (defIndex > -1) {
            for (int i = 0; i < len; i++) {

                // find max cached file
                String cacheFileName = getVideoFileName(vid, sd[i], isOffline);
                // isFileExist also refreshes the file's modification time, so each cached
                // definition checked here counts as just used.
                if (isFileExist(cacheFileName)) {

                    if (cacheIndex < 0) {
                        // no prev few definition cached, use
                        if (i <= defIndex) {
                            // use
                            cacheIndex = i;
                            fileName = cacheFileName;
                        }
                        // only cached lower definition, don't use
                    } else {
                        // sd is in priority front
                        // must use prev cached and delete current format
                        File cacheFile = new File(cacheFileName);
                        if (cacheFile != null) {

                            SLog.d(TAG, "file deleted: " + cacheFile.getName());
                            // Once a file at or above the wanted definition has been picked, every
                            // lower cached definition of the same vid is removed.
                            cacheFile.delete();
                        }
                    }
                }
            }
        } else {
            // A definition outside the list is matched only by its exact file name.
            fileName = getVideoFileName(vid, definition, isOffline);
            if (!isFileExist(fileName)) {
                fileName = null;
            }
        }
        return fileName;
    }

    /**
     * Returns null when there is no cache directory, an empty list when the directory does not
     * exist, and otherwise the distinct vids in no fixed order.
     */
    public static ArrayList<String> getVids(){

        String cacheDir = getCacheDir();
        if(cacheDir == null){

            return null;
        } else {

            ArrayList<String> vidList = new ArrayList<String>();
            File fileDir = new File(cacheDir);
            if (fileDir.exists()) {

                File[] fileList = fileDir.listFiles();
                HashSet<String> vidSet = new HashSet<String>();

                for (File file: fileList != null ? fileList : new File[0]) {

                    if(file == null){

                        continue;
                    }
                    String fileName = file.getName();

                    if(!TextUtils.isEmpty(fileName) && (fileName.endsWith(VIDEO_SUFFIX) || fileName.endsWith(".ol" + VIDEO_SUFFIX) )){
                        // The vid is the text before the first underscore, so abc_hd.mp4 yields
                        // abc; names starting with an underscore or lacking one are skipped.
                        int pos = fileName.indexOf("_");
                        if(pos > 0) {
                            String vid = fileName.substring(0, pos);
                            vidSet.add(vid);
                        }
                    }
                }
                vidList.addAll(vidSet);
            }
            return vidList;
        }
    }


    /**
     * Same naming rule as getVids for one name; null when the name is empty, lacks the video
     * suffix or has nothing before the underscore.
     */
    private static String getFileVid(String fileName){

        String vid = null;
        if(!TextUtils.isEmpty(fileName) && (fileName.endsWith(".ol" + VIDEO_SUFFIX) || fileName.endsWith(VIDEO_SUFFIX))){

            int pos = fileName.indexOf("_");
            if(pos > 0){
                vid = fileName.substring(0, pos);
            }
        }
        return vid;
    }


    public static boolean isFileExist(String fileName) {

        boolean isFileExist = false;
        if (fileName != null) {

            File file = new File(fileName);
            if (file.exists()) {

                // Touching the file makes it look recently used, which can delay its removal by
                // updateCacheFiles.
                file.setLastModified(System.currentTimeMillis());
                SLog.d(TAG, "file cached: " + fileName);
                isFileExist = true;
            }
        }

        return isFileExist;
    }

    public static int getTotalNumber() {

        int totalNumber = 0;
        String cacheDir = getCacheDir();
        if (cacheDir != null) {

            File fileDir = new File(cacheDir);
            if (fileDir.exists()) {

                File[] fileList = fileDir.listFiles();
                if (fileList != null) {
                    for (File file : fileList) {

                        if (null != file) {
                            // Offline .ol.mp4 files also end with .mp4 and are counted here.
                            if (file.getName().endsWith(VIDEO_SUFFIX)) {
                                totalNumber++;
                            }

                        }
                    }
                }
            }
        }

        return totalNumber;
    }


    public static long getOldestCacheTimestamp() {

        long tmpTimestamp = 0;
        String cacheDir = getCacheDir();
        if (cacheDir != null) {

            File fileDir = new File(cacheDir);
            if (fileDir.exists()) {

                File[] fileList = fileDir.listFiles();
                if (fileList != null) {
                    for (File file : fileList) {

                        if (null != file) {

                            if (file.getName().endsWith(VIDEO_SUFFIX)) {
                                long tmp = file.lastModified();
                                // 0 means no value yet, so the first matching file sets it; later
                                // files replace it only when older.
                                if (tmp < tmpTimestamp || tmpTimestamp == 0) {

                                    tmpTimestamp = tmp;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Milliseconds to seconds: a file modified at 3,500 ms gives 3; the result is 0 when no
        // video file is found.
        return tmpTimestamp / 1000L;
    }

    public static String getCacheDir() {

        if (dirStr != null) {
            return dirStr;
        }

        // Without a context null is returned and nothing is stored, so a later call tries again.
        if (Utils.CONTEXT != null) {

            try {

                File fileDir = Utils.CONTEXT.getExternalFilesDir(null);
                if (fileDir != null) {

                    // The path ends with a separator so file names can be appended directly.
                    dirStr = fileDir.getAbsoluteFile() + PATH_DIV + "ad" + PATH_DIV + "video" + PATH_DIV;
                    File dir = new File(dirStr);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                }
            } catch (Throwable throwable) {

            }
            // If the external directory is unavailable or the lookup throws, dirStr stays null and
            // null is returned.
            return dirStr;
        } else {
            return null;
        }
    }

    /**
     * Same lazy pattern as getCacheDir for a separate video_offline directory; returns null while
     * it cannot be resolved.
     */
    public static String getOfflineCacheDir() {
        if (offlineDirStr != null) {
            return offlineDirStr;
        } else {
            if (Utils.CONTEXT != null) {
                try {
                    File fileDir = Utils.CONTEXT.getExternalFilesDir(null);
                    if (fileDir != null) {
                        offlineDirStr = fileDir.getAbsoluteFile() + PATH_DIV + "ad" + PATH_DIV + "video_offline" + PATH_DIV;
                        File dir = new File(offlineDirStr);
                        if (!dir.exists()) {

                            dir.mkdirs();
                        }
                    }
                } catch (Throwable throwable) {

                }

            }
            return offlineDirStr;
        }
    }

    /**
     * 获取按修改时间排序的非离线缓存视频文件
     */
    private static ArrayList<File> getCacheFiles() {

        String cacheDir = getCacheDir();
        if (cacheDir == null) {

            return null;
        } else {

            File fileDir = new File(cacheDir);
            ArrayList<File> fileList = new ArrayList<File>();
            if (fileDir.exists()) {

                File[] files = fileDir.listFiles();
                if (files != null) {
                    for (File file : files) {

                        if (null != file) {

                            String fileName = file.getName();
                            //filter离线下载的视频
                            if (fileName.endsWith(VIDEO_SUFFIX) && !fileName.endsWith(".ol" + VIDEO_SUFFIX)) {
                                // Only plain .mp4 files are cleanup candidates; .ol.mp4 offline
                                // files are left out.
                                fileList.add(file);
                            }
                        }
                    }
                }

                if (!Utils.isEmpty(fileList)) {
                    // The order comes from Sort.sortFileByModifyTime and decides which files
                    // updateCacheFiles removes first.
                    Sort.sortFileByModifyTime(fileList);
                }
            }

            return fileList;
        }
    }

    public static void updateCacheFiles(int maxVideoCacheCount, int cacheExpiredDay) {

        SLog.d(TAG, "maxVideoCacheCount: " + maxVideoCacheCount + ", cacheExpiredDay: " + cacheExpiredDay);
        // The 24L makes the product long, so large day counts do not overflow int; 7 days gives
        // 604,800,000 ms.
        long expiredTime = cacheExpiredDay * 24L * 60 * 60 * 1000;
        ArrayList<File> fileList = getCacheFiles();
        long currentTimestamp = System.currentTimeMillis();
        if (null != fileList) {
            // CPD files are skipped below but still count toward totalNumber.
            int totalNumber = fileList.size();
            for (File file : fileList) {

                if(file != null) {
                    String vid = getFileVid(file.getName());
                    // CPD videos are never removed here, whatever their age or the file count.
                    if (OfflineManager.isCPDVideo(vid)) {

                        // CPD视频不参与清理
                        continue;
                    }

                    // Count comes first: while more files remain than allowed, each visited file
                    // is removed regardless of age. Example: 5 files with a limit of 3 remove the
                    // first two in sorted order, and the other three are removed only if older
                    // than expiredTime.
                    if (totalNumber > maxVideoCacheCount) {

                        if (file != null) {

                            SLog.d(TAG, "file deleted: " + file.getName());
                            file.delete();
                        }
                        totalNumber--;
                    } else if ((currentTimestamp - file.lastModified()) > expiredTime) {

                        if (file != null) {

                            SLog.d(TAG, "file deleted: " + file.getName());
                            file.delete();
                            totalNumber--;
                        }
                    }
                }
            }
        }
    }

    /**
     * Deletes every entry in the cache directory, including .ol.mp4 offline files; File.delete
     * does not remove a non-empty subdirectory.
     */
    public static void clear() {

        String cacheDir = getCacheDir();
        if (cacheDir != null) {

            File file = new File(cacheDir);
            if (file.exists() && file.isDirectory()) {

                File[] fileList = file.listFiles();
                if (fileList != null) {
                    for (File f : fileList) {

                        if (f != null) {

                            f.delete();
                        }
                    }
                }
                // Called only when the cache directory exists, after its entries have been
                // deleted.
                OfflineManager.resetUpdateInternal();
            }
        }
    }
}
