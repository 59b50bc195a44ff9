/*
 * Callback that receives each newly built barrage ad view for display.
 */
package com.tencent.ads.view;

/**
 * 新样式广告，弹幕广告接入
 */
public interface AdBarrageListener {
    void onAdBarrageReceive(AdBarrageView view);
}
