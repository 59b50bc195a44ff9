/*
 * Periodic TimerTask that, while enabled, asks a MediaPlayerManager to check buffering, sample
 * download speed and check the post-roll ad, in that order.
 */
package com.tencent.qqlive.mediaplayer.logic;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

/**
 * 用于播放中定时采样的定时器任务类
 *
 */
public class MediaPlayerTimerTask extends TimerTask {
    /**
     * Held weakly so a scheduled task does not keep the manager alive; once the manager is
     * collected, run does nothing.
     */
    private WeakReference<MediaPlayerManager> managerRef;
    /**
     * False from construction, so run is a no-op until setEnabled(true) is called.
     */
    private boolean enabled;

    /**
     * 构造方法
     * @param manager 播放器管理类实例
     */
    public MediaPlayerTimerTask(MediaPlayerManager manager) {
        managerRef = new WeakReference<MediaPlayerManager>(manager);
    }
    
    /**
     * 判断定时器是否生效
     * @return 如果可用则返回true, 否则返回false
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 设置定时器可用状态
     * @param enable true或false
     */
    public void setEnabled(boolean enable) {
        this.enabled = enable;
    }
    
    /**
     * 定时器运行方法
     */
    @Override
    public void run() {
        // Any exception is swallowed. In java.util.Timer an uncaught exception from a task ends
        // the timer thread, so without this one failure would stop all later samples.
        try {
            if (isEnabled()) {    //检查定时器可用状态
                MediaPlayerManager manager = managerRef.get();
                if (manager != null) {
                    manager.checkBuffering();
                    manager.sampleDownloadSpeed();
                    manager.checkPostrollAd();
                }
            }
        } catch (Exception e) { /*ignore*/ }
    }
}
