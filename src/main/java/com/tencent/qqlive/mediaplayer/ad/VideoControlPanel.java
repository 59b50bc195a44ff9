/*
 * Contract for a panel that is attached to a video view and fed player type, business type, video
 * info, a vid and user info. It is shown, hidden or driven by touch events, and reports to a
 * ControlListener.
 */
package com.tencent.qqlive.mediaplayer.ad;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

/**
 * 控制面板逻辑
 */
public interface VideoControlPanel {

    void setListener(ControlListener listener);

    void attachView(IVideoViewBase view);

    void setVideoInfo(int playerType, int bizType, TVK_PlayerVideoInfo info, String vid, TVK_UserInfo userInfo);

    void show();

    boolean isShowing();

    void hide();

    boolean onTouchEvent(View target, MotionEvent event);

    void release();

}
