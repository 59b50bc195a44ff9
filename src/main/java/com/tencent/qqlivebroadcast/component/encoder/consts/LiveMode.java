/*
 * Lists live modes as software or hardware encoding, with or without backup, and gives each
 * constant a fixed integer code from 0 to 4.
 */
package com.tencent.qqlivebroadcast.component.encoder.consts;

// 直播模式, 软编还是硬编? 带备份还是不带备份?
public enum LiveMode {
    /**
     * 不直播和录制
     */
    NoLiveAndRecord(0),
    /**
     * 软编无备份
     */
    SoftLive(1),
    SoftLiveWithBackup(2),
    HardLiveWithHardBackup(3),
    /**
     * 硬编无备份
     */
    HardLive(4);

    private int value;
    private LiveMode(int value) {
        this.value = value;
    }
}
