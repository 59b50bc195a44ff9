/*
 * Deletes a single file by path and reports the outcome only through the log. Null or empty paths,
 * missing paths and directories are skipped silently, and exceptions are logged rather than
 * thrown, so callers never learn whether the deletion happened.
 */
package com.tencent.common.util;

import com.tencent.qqlivebroadcast.log.Logger;

import java.io.File;

public final class FileUtils {

    /**
     * 删除文件
     * 
     * @param filePath
     *            需要删除的文件路径
     */
    public static void deleteFile(String filePath) {
    	
    	// 开始删除
        if (filePath != null && filePath.length() > 0) {
            File toBeDeleteFile = new File(filePath);
            try {
                if (toBeDeleteFile.isFile() && toBeDeleteFile.exists()) {
                    if (toBeDeleteFile.delete()) {
                        Logger.logVerbose("文件删除成功:" + filePath);
                    } else {
                    	Logger.logError("文件删除失败:" + filePath);
                    }
                }
            } catch (Exception e) {
            	Logger.logError("发生异常，删除文件失败：" + filePath);
                e.printStackTrace();
            }
        }
    }
}
