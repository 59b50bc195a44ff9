/*
 * Deletes a recording file and then its thumbnail on whatever thread runs it, reading both paths
 * from the BackupHandler it was built with and logging each outcome; BackupHandler.deleteFileAsync
 * starts it on a new thread.
 */
package com.tencent.qqlivebroadcast.component.encoder.backup;

import com.tencent.qqlivebroadcast.log.Logger;

import java.io.File;

/**
 * 删除回看文件任务
 */
class BackupDeleteTask implements Runnable {
    private final BackupHandler handler;

    BackupDeleteTask(BackupHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        File file = new File(handler.filePath);
        boolean result = true;
        if (file.exists()) {
            result = file.delete();
        }
        Logger.logInfo("BackupHandler", "need not add to backup task, delete file, success? " + result);

        file = new File(handler.thumbnailPath);
        // A missing thumbnail leaves result unchanged, so the second log then repeats the video
        // file's outcome.
        result = file.exists() ? file.delete() : result;
        Logger.logInfo("BackupHandler", "need not add to backup task, delete thumbnail, success? " + result);
    }
}
