/*
 * Contract for a component that takes player and user info, receives key and touch events, shows
 * or hides itself, reports whether it is showing and is released at the end. Its events go to a
 * KeyListener set through setListener.
 */
package com.tencent.qqlive.mediaplayer.ad;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;

public interface KeyController {

    void setPlayerInfo(TVK_PlayerVideoInfo playerInfo, String reportInfo, TVK_UserInfo userInfo);

    void setListener(KeyListener listener);

    boolean onKeyEvent(KeyEvent keyEvent);

    boolean onTouchEvent(View target, MotionEvent event);

    void show();

    boolean isShowing();

    void hide();

    void release();

}
