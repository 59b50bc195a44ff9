/*
 * Chooses a storage root for backups and tracks its free space and a derived record limit, which
 * it reports to LiveHelper as the disk-space state. It also builds timestamped backup file paths
 * and queues upload tasks with UploadManager. testFreeSpace calls findBestBackupPath, which
 * rewrites the shared backupPath and freeSpaceMB fields. generateBackupFileName and getBackupInfo
 * call testFreeSpace first. getBackupDir, getFreeSpace and addUploadTask only read backupPath as
 * the last refresh left it. The one shared instance comes from BackupHelperHolder.
 */
package com.tencent.qqlivebroadcast.component.encoder.camera;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.tencent.common.util.HashUtil;
import com.tencent.common.util.StorageUtil;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.recorder.utils.LiveHelper;
import com.tencent.qqlivebroadcast.config.AppConfig;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.member.upload.UploadManager;
import com.tencent.qqlivebroadcast.member.upload.UploadParcelable;
import com.tencent.qqlivebroadcast.member.upload.UploadTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 备份精灵。负责备份路径的选择、剩余空间的检测以及备份、上传任务的添加。<br>
 */
public class BackupHelper {

    private static final String MODULE_TAG = "BackupHelper";

    /**
     * Set only by findBestBackupPath, so it stays null until the first refresh; getBackupDir then
     * falls back to /sdcard.
     */
    private String backupPath;  // 最终选定的备份根目录，备份文件放在其下的
                                // tencent/qqlivebroadcast/backup 目录下
    private long freeSpaceMB;   // 可用存储空间，单位Mb

    /**
     * Derived as freeSpaceMB * 3 / 60; for example, 1200 MB gives 60.
     */
    private long recordLimit;   // 可录像最长时间

    /**
     * Package-private, so outside this package the instance is reached only through getInstance.
     */
    BackupHelper() {
    }

    public static BackupHelper getInstance() {
        // The holder's static field is created when that class is first initialized, so every
        // caller shares one BackupHelper.
        return BackupHelperHolder.instance;
    }

    /**
     * 生成以当前时间命名的备份文件路径
     * 
     * @param suffix
     * @return
     */
    public String generateBackupFileName(String suffix) {
        Logger.logInfo(MODULE_TAG, "generateBackupFileName, suffix=" + suffix);
        String path = "";
        // Refreshes backupPath first, so the directory below is built under the currently best
        // storage root.
        testFreeSpace();
        path = getBackupDir("backup");
        File backupDir = new File(path);
        if (backupDir.exists() && backupDir.isDirectory()) {
            // Names have minute resolution, so a counter is appended when a file of that name
            // already exists.
            String name = buildFileName(suffix);
            // The time part from buildFileName has no dot, so the first dot separates stem from
            // suffix. If "yyyyMMdd_HHmm.mp4" exists, the loop tries "yyyyMMdd_HHmm_1.mp4", then
            // "_2", until a free name turns up.
            int dot = name.indexOf('.');
            String stem = dot < 0 ? name : name.substring(0, dot);
            String ext = dot < 0 ? "" : name.substring(dot);
            for (int i = 1; new File(backupDir, name).exists(); i++) {
                name = stem + "_" + i + ext;
            }
            path += "/" + name;
        } else {
            // getBackupDir already tried mkdirs, so this is a retry. A directory created here is
            // empty, so no collision check is needed. If it fails, the caller gets the directory
            // path with no file name.
            if (backupDir.mkdirs()) {
                if (backupDir.exists() && backupDir.isDirectory()) {
                    path += "/" + buildFileName(suffix);
                }
            } else {
                Logger.logError(MODULE_TAG, "cannot mkdirs, reset path");
            }
        }
        Logger.logInfo(MODULE_TAG, "generateBackupFileName, path is " + path);
        return path;

    }

    /**
     * 获取备份临时文件目录
     */
    public String getBackupDir(String subDirName) {
        // Returns an empty string for an empty subDirName without touching the disk.
        String path = "";

        if (TextUtils.isEmpty(subDirName) == false) {
            path = backupPath + "/tencent/qqlivebroadcast/" + subDirName;
        } else {
            return path;
        }

        // With backupPath never set, the string built above would begin with "null", so it is
        // replaced by the /sdcard root.
        if (TextUtils.isEmpty(backupPath)) {
            path = "/sdcard/tencent/qqlivebroadcast/" + subDirName;
        }
        File dir = new File(path);
        // The mkdirs result is only logged; the path is returned even if creation failed.
        if (!dir.exists()) {
            boolean result;
            result = dir.mkdirs();
            Logger.logWarn(MODULE_TAG, "getBackupDir, success? " + result);
        }
        return path;
    }

    /**
     * 如果备份文件找到，则向上传调度发回一个任务
     * 
     * @param createFrom
     *            任务来源
     * @param coverTitle
     * @param recordPath
     * @param vid
     * @param pid
     * @param streamRatio
     *            直播视频流比例
     * @param networkJittered
     * @param duration
     * @param shotPath
     * @return 一个Task的Key，供其他地方引用；添加失败时为空串
     */
    public String addBackupTask(int createFrom, String coverTitle, String recordPath, String vid, String pid,
            float streamRatio, boolean networkJittered, long duration, String shotPath) {
        String taskKey = "";
        // An empty title or record path gives an empty key, with nothing logged or queued.
        if (TextUtils.isEmpty(coverTitle) || TextUtils.isEmpty(recordPath)) {
            return taskKey;
        }
        Logger.logInfo(MODULE_TAG,
                "addBackupTask, backupFrom " + createFrom + ", title " + coverTitle + ", path " + recordPath
                        + ", vid " + vid + ", pid " + pid + ", streamRatio " + streamRatio + ", netjittered "
                        + networkJittered + ", duration " + duration + ", thumbnail " + shotPath);
        // 录像文件必须存在
        File f = new File(recordPath);
        if (!f.exists()) {
            return taskKey;
        }

        UploadManager man = UploadManager.getInstance(BroadcastApplication.getAppContext());
        if (man != null) {
            UploadParcelable task = new UploadParcelable();
            task.title = coverTitle;
            task.filePath = recordPath;
            task.shotPath = shotPath;
            task.createFrom = createFrom;
            // Treats duration as seconds and back-dates the start from now. For example, now =
            // 1,000,000 s and duration = 600 give 999,400.
            task.serverCreateTime = System.currentTimeMillis() / 1000 - duration;
            task.serverDuration = duration;
            // addTask may return null, in which case the caller gets an empty key.
            UploadTask uTask = man.addTask(task, vid, pid, streamRatio, networkJittered);
            if (uTask != null) {
                taskKey = uTask.taskKey;
                Logger.logInfo(MODULE_TAG, "addBackupTask finished");
            }
        }
        return taskKey;
    }

    public String addUploadTask(UploadParcelable task) {
        Logger.logInfo(MODULE_TAG, "addUploadTask, task=" + task);

        // Only createFrom 1 (a chosen local video) is probed for duration, ratio and thumbnail.
        // Other types are queued with their fields as given.
        if (task.createFrom == 1) {
            MediaMetadataRetriever mRetriever = null;
            try {
                mRetriever = new MediaMetadataRetriever();
                // Any failure from here on, including a non-numeric metadata string, is caught
                // below. The task then keeps its incoming duration and ratio, and thumbnail
                // creation and queuing still go ahead.
                mRetriever.setDataSource(task.filePath);
                String time = mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                String rotation = mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                String width = mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String height = mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                Logger.logWarn(MODULE_TAG, "addUploadTask, duration=" + time + ", rotation=" + rotation
                        + ", dimension=" + width + "x" + height);
                if (!TextUtils.isEmpty(time)) {
                    // Metadata duration is in milliseconds; long division gives whole seconds, so
                    // "125400" becomes 125.
                    task.serverDuration = Long.valueOf(time) / 1000;
                }
                if (!TextUtils.isEmpty(width) && !TextUtils.isEmpty(height) && !TextUtils.isEmpty(rotation)) {
                    int w = Integer.valueOf(width);
                    int h = Integer.valueOf(height);
                    int rot = Integer.valueOf(rotation);
                    // A 90 or 270 degree rotation swaps the displayed axes. For example, 1920x1080
                    // at 90 gives 1080 / 1920 = 0.5625.
                    if (rot == 0 || rot == 180) {
                        task.streamRatio = 1.0f * w / h;
                    } else {
                        task.streamRatio = 1.0f * h / w;
                    }
                }
            } catch (Throwable e) {
                Logger.logError(MODULE_TAG, e);
            } finally {
                // Released in finally so the retriever is freed whether extraction succeeded or
                // threw.
                if (mRetriever != null) {
                    try {
                        mRetriever.release();
                    } catch (IOException e) {
                        Logger.logError(MODULE_TAG, e);
                    }
                }
            }

            // 生成截屏文件
            try {
                Bitmap thumb = ThumbnailUtils.createVideoThumbnail(task.filePath,
                        MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
                if (thumb != null) {
                    Logger.logWarn(MODULE_TAG, "getThumbnail, size " + thumb.getWidth() + "x" + thumb.getHeight());
                    String outputFile =
                            getBackupDir(".thumbnails") + "/" + HashUtil.hash(task.filePath.getBytes()) + ".jpg";
                    try {
                        FileOutputStream os = new FileOutputStream(outputFile);
                        if (os != null) {
                            thumb.compress(Bitmap.CompressFormat.JPEG, 80, os);
                            // shotPath is set only after compress returns, so a failed write
                            // leaves the incoming shotPath in place.
                            task.shotPath = outputFile;
                            os.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.logError(MODULE_TAG, e);
                    } finally {
                        // Recycles the bitmap whether or not the JPEG write succeeded.
                        thumb.recycle();
                    }
                }
            } catch (Throwable e) {
                Logger.logError(MODULE_TAG, e);
            }
        }

        String taskKey = "";

        UploadManager man = UploadManager.getInstance(BroadcastApplication.getAppContext());
        if (man != null) {
            // Direct uploads pass empty vid and pid and report no network jitter.
            UploadTask uTask = man.addTask(task, "", "", task.streamRatio, false);
            if (uTask != null) {
                taskKey = uTask.taskKey;
                Logger.logInfo(MODULE_TAG, "addUploadTask finished, key=" + taskKey);
            }
        }
        return taskKey;
    }

    public BackupInfo getBackupInfo() {
        // Refreshes the path and free space first, so both fields reflect the storage state now.
        testFreeSpace();
        BackupInfo info = new BackupInfo();
        info.freeSpace = freeSpaceMB;
        info.recordLimit = recordLimit;
        return info;
    }

    /**
     * 获取剩余空间
     */
    public long getFreeSpace() {
        // Returns 0 until some refresh has chosen a path; this method does not refresh on its own.
        if (TextUtils.isEmpty(backupPath)) {
            return 0;
        }
        long spaceMBytes = StorageUtil.getAvailableSpaceMb(backupPath);
        Logger.logInfo(MODULE_TAG, "当前剩余空间: " + spaceMBytes + " MByte");
        return spaceMBytes;
    }

    /**
     * 选择备份路径：优先使用远程配置的路径，否则在所有存储卡中选择剩余空间最大且可写的路径<br>
     * 
     * @return 选定的路径，无可用路径时为null
     */
    private String findBestBackupPath() {
        String path = null;
        // A remote-config path is preferred when it exists and has more than 100 MB free. It is
        // returned without the backup subdirectory, unlike the card branch. testFreeSpace only
        // checks the result for emptiness, so the difference does not matter there.
        String serverPath = AppConfig.getConfig("backupDirPath", "");
        if (isPathUsable(serverPath)) {
            Logger.logInfo(MODULE_TAG, "the best backup path:" + serverPath + ",from remote config.");
            path = serverPath;
            backupPath = path;
            freeSpaceMB = StorageUtil.getAvailableSpaceMb(path);

        } else {
            Logger.logInfo(MODULE_TAG, "remote config backup path is invaild!path:" + serverPath);
            long freespace = 0;

            String[] paths = StorageUtil.getAllStoragePaths(BroadcastApplication.getAppContext());
            if (paths != null && paths.length != 0) {
                // Keeps the card with strictly the most free space; freespace starts at 0, and on
                // a tie the earlier card stays chosen.
                for (String pp : paths) {
                    if (isPathUsable(pp)) {

                        if (StorageUtil.getAvailableSpaceMb(pp) > freespace) {
                            File file = new File(pp + "/tencent/qqlivebroadcast/backup/");
                            // The card is taken only if its backup directory exists or can be
                            // created; otherwise the app-specific directory on the same card is
                            // tried.
                            if (file.exists() || file.mkdirs()) {
                                backupPath = pp;
                                freeSpaceMB = StorageUtil.getAvailableSpaceMb(backupPath);
                                freespace = freeSpaceMB;
                                Logger.logInfo(MODULE_TAG,
                                        "the best backup path:" + file.getAbsolutePath() + ",from all sd card picked.");
                                path = file.getAbsolutePath();
                            } else { // 有可能是无法写入外置兼容目录

                                File f = new File(pp + StorageUtil.getAppExternalDirPath(BroadcastApplication
                                        .getAppContext()));
                                if (f.exists() == false) {
                                    if (f.mkdirs() == false) {
                                        Logger.logInfo("Even External can't write!NO place to write!");
                                        // Returns null at once and ends the scan. backupPath and
                                        // freeSpaceMB keep any values set by an earlier card.
                                        return null;
                                    } else {
                                        // Tests writability by creating a probe file that finally
                                        // always deletes. The probe runs only when the directory
                                        // was just created. An IOException is only logged, and the
                                        // directory is still used.
                                        File escape = new File(f, ".test");
                                        try {
                                            if (escape.exists() || escape.createNewFile()) {
                                                // 可写，继续使用该目录
                                            } else {
                                                Logger.logInfo("Even External can't write!NO place to write!");
                                                return null;
                                            }
                                        } catch (IOException e) {
                                            Logger.logError(e);
                                        } finally {
                                            escape.delete();
                                        }
                                    }
                                }

                                // In this fallback the app directory itself becomes backupPath, so
                                // getBackupDir builds its subdirectories under it.
                                backupPath = f.getAbsolutePath();
                                freeSpaceMB = StorageUtil.getAvailableSpaceMb(backupPath);
                                freespace = freeSpaceMB;
                                path = f.getAbsolutePath() + "/tencent/qqlivebroadcast/backup/";
                                Logger.logInfo("BackupHelper", "the best backup path:" + path
                                        + ",from all sd card picked.");
                            }

                        }

                    }
                }
            } else {
                // With no storage paths the result is null, and backupPath and freeSpaceMB keep
                // their previous values.
                Logger.logWarn("No sdcard;");
            }
        }
        return path;
    }

    private boolean isPathUsable(String dirPath) {
        boolean rst = false;
        if (!TextUtils.isEmpty(dirPath)) {
            File f = new File(dirPath);
            if (f.exists()) {
                long freeSpace = StorageUtil.getAvailableSpaceMb(dirPath);
                // Strictly more than 100 MB is required; exactly 100 counts as unusable.
                if (freeSpace > 100) {
                    rst = true;
                }
            }
        }
        return rst;
    }

    private void testFreeSpace() {
        String freePath = findBestBackupPath();
        // Example: 900 MB free gives 900 * 3 / 60 = 45.
        recordLimit = freeSpaceMB * 3 / 60;
        boolean storageEnough = (freeSpaceMB > 100);
        // Either too little space or no chosen path reports the disk as unusable with the
        // localized message. freeSpaceMB left over from an earlier refresh cannot mask a missing
        // path.
        if (storageEnough == false || TextUtils.isEmpty(freePath)) {
            LiveHelper.getInstance().setDiskSpaceState(
                    false,
                    BroadcastApplication.getAppContext().getString(R.string.cannot_start_live_by_no_enough_space));
        } else {
            LiveHelper.getInstance().setDiskSpaceState(true, "");
        }
        Logger.logInfo(MODULE_TAG, "testFreeSpace finished, final path " + backupPath + ", space " + freeSpaceMB
                + " MByte");
    }

    private String buildFileName(String ext) {
        // Minute resolution, default time zone; a new formatter per call keeps it from being
        // shared across threads. An empty ext leaves the name without a dot.
        String timenote = new SimpleDateFormat("yyyyMMdd_HHmm").format(new Date());
        if (!TextUtils.isEmpty(ext)) {
            timenote += "." + ext;
        }
        return timenote;
    }
}
