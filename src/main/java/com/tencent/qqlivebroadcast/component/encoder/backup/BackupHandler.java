/*
 * Gathers the metadata of one recording and then either registers it with BackupHelper as a backup
 * task or deletes its files. setLiveInfo must run first, because it fixes filePath and
 * thumbnailPath, and both addBackupTask and BackupDeleteTask read those paths. Title, source, need
 * flag, jitter flag and duration come in through the other setters beforehand. addOrDelete picks
 * the branch from needBackup, and the task id returned by BackupHelper is kept for getTaskId.
 */
package com.tencent.qqlivebroadcast.component.encoder.backup;

import com.tencent.common.util.HashUtil;
import com.tencent.qqlivebroadcast.component.encoder.camera.BackupHelper;
import com.tencent.qqlivebroadcast.component.model.LiveInfoModel;
import com.tencent.qqlivebroadcast.log.Logger;

/**
 * 处理回看相关的操作：产生临时文件名，填充任务，删除无需保存的回看文件
 */
public class BackupHandler {
    private String title; // 标题
    private String vid;
    private String pid;
    /**
     * Package-visible so BackupDeleteTask can read it; null until setLiveInfo runs.
     */
    String filePath; // 文件路径
    private int backupFrom; // 从哪里启动的录制
    String thumbnailPath; // 缩图存放的路径
    /**
     * Starts true, so if setNeedBackup is never called, addOrDelete registers the recording.
     */
    private boolean needBackup = true; // 是否需要存放
    private boolean netJittered = false; // 是否发生了网络抖动
    private long duration = 0; // 推流的时间长短
    private String taskId; // 产生的任务id

    public BackupHandler() {
    }

    /**
     * 设置基本的推流信息
     */
    public void setLiveInfo(LiveInfoModel liveInfoModel, String videoId) {
        Logger.logInfo("BackupHandler", "setLiveInfo, suffix=" + videoId);
        this.vid = liveInfoModel.vid;
        this.pid = liveInfoModel.pid;
        filePath = BackupHelper.getInstance().generateBackupFileName(videoId);
        // The thumbnail name is the hash of the video path's bytes, so each video path maps to one
        // stable thumbnail file in the .thumbnails backup directory.
        thumbnailPath = BackupHelper.getInstance().getBackupDir(".thumbnails") + "/" + HashUtil.hash(filePath.getBytes()) + ".jpg";
    }

    /**
     * 设置回看文件是否需要存放
     */
    public void setNeedBackup(boolean needed, boolean netJittered, long duration) {
        Logger.logInfo("BackupHandler", "setNeedBackup, needed " + needed + ", net jittered " + netJittered + ", duration " + duration);
        this.needBackup = needed;
        this.netJittered = netJittered;
        this.duration = duration;
    }

    /**
     * 添加或者删除回看文件
     */
    public void addOrDelete(int width, int height) {
        Logger.logInfo("BackupHandler", "addOrDelete, size " + width + "x" + height);
        if (isNeedBackup()) { // 确认回看文件是否需要生成回看记录，不需要则删除
            addBackupTask(width, height);
        } else {
            deleteFileAsync();
        }
    }

    /**
     * 产生回看任务
     */
    public String addBackupTask(int width, int height) {
        // Float division: 1280x720 gives about 1.778, and a height of 0 yields Infinity or NaN
        // rather than an exception.
        float streamRatio = (float) width / height;
        Logger.logInfo("BackupHandler", "addBackupTask, backupFrom " + backupFrom + ", title " + title + ", path " + filePath + ", vid " + vid + ", pid " + pid
                + ", streamRatio " + streamRatio + ", netjittered " + netJittered + ", duration " + duration + ", thumbnail " + thumbnailPath);
        this.taskId = BackupHelper.getInstance().addBackupTask(this.backupFrom, this.title, this.filePath, this.vid, this.pid, streamRatio, netJittered, duration,
                thumbnailPath);
        return taskId;
    }

    /**
     * 删除回看文件(及其对应的缩图)
     */
    public void deleteFileAsync() {
        Logger.logInfo("BackupHandler", "deleteFileAsync");
        // Each call starts a new thread, so the deletion may still be running after this method
        // returns.
        new Thread(new BackupDeleteTask(this)).start();
    }

    public void setBackupTitle(String title) {
        Logger.logInfo("BackupHandler", "setBackupTitle, title=" + title);
        this.title = title;
    }

    public void setBackupFrom(int backupFrom) {
        this.backupFrom = backupFrom;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getTaskId() {
        return taskId;
    }

    public boolean isNeedBackup() {
        return needBackup;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }
}
