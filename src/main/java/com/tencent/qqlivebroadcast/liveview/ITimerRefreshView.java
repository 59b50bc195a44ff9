package com.tencent.qqlivebroadcast.liveview;

import android.view.ViewGroup;

public interface ITimerRefreshView {
    /**
     * 重载以实现对view的时间刷新操作。
     * @param mode 1)TIMER_START 开始时间刷新
     *            2)TIMER_STOP 停止时间刷新
     */
     void onTimerRefresh(int mode);
    /**
     * The only mode values that onTimerRefresh is documented to accept.
     */
    int TIMER_START = 1;
    int TIMER_STOP = 2;
    /**
     * 重载以检查子view是否要进行时间刷新。
     * @param parent 父容器
     */
    void checkTimeRefresh(ViewGroup parent);

}
