/*
 * Deletes one regular file and logs the outcome, at level 0 on success and level 4 on failure. A
 * null or empty path, a directory or a missing file is skipped without logging, and exceptions are
 * logged rather than thrown.
 */
package com.tencent.qqlivebroadcast.util;

import com.tencent.qqlivebroadcast.component.log.Logger;

import java.io.File;

public final class  FileUtils {
    public static void deleteFile(String filePath) {
        if(null != filePath && filePath.length()>0){
            File file = new File(filePath);
            try {
                if ( file.isFile() && file.exists()) {
                    if(file.delete()){
                        Logger.log("", "文件删除成功:"+filePath,0);
                    }else{
                        Logger.log("", "文件删除失败:"+filePath,4);
                    }
                }
            } catch (Exception e) {
                Logger.log("", "发生异常，删除文件失败："+filePath,4);
                e.printStackTrace();
            }
        }
    }
}
