/*
 * Maps a picture height to a clarity level: 3 from 1080, 2 from 720, 1 from 352, 0 from 256, and 4
 * below 256; width and angle are only logged. For example, 640x360 gives 1 because 360 is at least
 * 352.
 */
package com.tencent.qqlivebroadcast.component.encoder.consts;

import com.tencent.qqlivebroadcast.log.Logger;

public class LiveClarity {
    // 计算清晰度
    public static int getClarity(int curPicWidth, int curPicHeight, int angle) {
        Logger.logInfo("LiveConsts", "getClarity, size " + curPicWidth + "x" + curPicHeight + ", angle " + angle);
        if (curPicHeight >= 1080) {
            return 3;
        } else if (curPicHeight >= 720) {
            return 2;
        } else if (curPicHeight >= 352) {
            return 1;
        } else if (curPicHeight >= 256) {
            return 0;
        } else {
            return 4;
        }
    }
}
