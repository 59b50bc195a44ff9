/*
 * Finds upload records older than the expiry window that have state 0 and createFrom 0, and
 * deletes the video and screenshot files they reference. The database rows themselves are left in
 * place.
 */
package com.tencent.qqlivebroadcast.component.litepal.operator;

import com.tencent.common.util.FileUtils;
import com.tencent.qqlivebroadcast.component.litepal.entries.UploadTaskEntry;
import com.tencent.qqlivebroadcast.log.Logger;

import java.net.URLDecoder;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * @brief 清楚无效记录
 */
class UploadTaskCleanTask implements Runnable {

    final UploadTaskExpireTask owner;

    UploadTaskCleanTask(UploadTaskExpireTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        // 条件筛选，选出已过期且state=0、createFrom=0的记录
        long expiredTime = System.currentTimeMillis() / 1000 - owner.expireTime;
        // Example: with the clock at 10,000 seconds and expireTime 3,600, the cutoff is 6,400. A
        // record created at 6,000 matches; one created at 7,000 does not.
        List<UploadTaskEntry> entries = DataSupport.where("createTime<? and state=0 and createFrom=0",
                String.valueOf(expiredTime)).order("createTime desc").find(UploadTaskEntry.class);

        // 遍历查询结果并删除相关文件
        if (entries != null && entries.size() > 0) {

            Logger.logInfo("UploadTaskOper", "expiredDelete, get " + entries.size() + " tasks");
            for (UploadTaskEntry entry : entries) {

                if (entry != null) {
                    String filePath = entry.getFilePath();
                    if (filePath != null) {
                        // Paths are stored URL-encoded, so they are decoded before the file is
                        // deleted; a null path is skipped.
                        FileUtils.deleteFile(URLDecoder.decode(filePath));
                    }

                    String shotPath = entry.getShotPath();
                    if (shotPath != null) {
                        FileUtils.deleteFile(URLDecoder.decode(shotPath));
                    }
                }
            }
        } else {
            Logger.logInfo("UploadTaskOper", "expiredDelete, get no task");
        }
    }
}
