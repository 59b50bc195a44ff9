package com.tencent.qqlivebroadcast.component.encoder.camera;

/**
 * <b>备份空间信息的打包</b><br>
 *
 */
public class BackupInfo{
    /** 剩余空间. MByte*/
    public long freeSpace; 
    /** 剩余可录像时间 */
    public long recordLimit; 
     
}
