/*
 * A VideoView that scales itself to cover a given screen size while keeping the video's aspect
 * ratio, so the overflow in one dimension lies outside the screen. Every constructor installs an
 * error listener that swallows playback errors. fitVideoToScreen stores the sizes, picks the
 * larger of the two scale ratios and writes the result into the view's layout params.
 */
package com.tencent.qqlivebroadcast.main.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.tencent.qqlivebroadcast.log.Logger;

/**
 * 登录背景视频视图(实现全屏拉伸视频)
 */
public class LoginBackgroundVideoView extends VideoView {

    /**
     * Both video sizes stay -1 until fitVideoToScreen stores the real values. Only that method
     * reads them.
     */
    private int videoWidth = -1;
    private int videoHeight = -1;

    private int screenWidth;
    private int screenHeight;

    public LoginBackgroundVideoView(Context context) {
        super(context);
        initListeners();
    }

    public LoginBackgroundVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public LoginBackgroundVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListeners();
    }

    /**
     * VideoErrorListener returns true, so each playback error counts as handled and VideoView does
     * not fall back to its default error handling.
     */
    private void initListeners() {
        setOnErrorListener(new VideoErrorListener(this));
    }

    /**
     * The video sizes must be positive, because they are divisors below. getLayoutParams must
     * already be non-null, which means the view has to be inflated into or added to a parent
     * before this is called.
     */
    public void fitVideoToScreen(int screenWidth, int screenHeight, int videoWidth, int videoHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        Logger.logInfo("LoginBackgroundVideoVie", "screenWidth = " + screenWidth + " screenHeight = " + screenHeight);
        Logger.logInfo("LoginBackgroundVideoVie", "videoWidth = " + videoWidth + " videoHeight = " + videoHeight);
        // screenRatio is the horizontal scale factor and videoRatio is the vertical one, despite
        // their names.
        float screenRatio = (float) this.screenWidth / this.videoWidth;
        float videoRatio = (float)this.screenHeight / this.videoHeight;
        int width, height;
        // Scaling by the larger factor fills both dimensions. For a 1080x1920 screen and a 540x480
        // video, screenRatio is 2.0 and videoRatio is 4.0, so the result is 2160x1920: the height
        // fits exactly and the width overflows.
        if (screenRatio < videoRatio) {
            width = (int) (videoWidth * videoRatio);
            height = (int) (videoHeight * videoRatio);
        } else {
            width = (int) (videoWidth * screenRatio);
            height = (int) (videoHeight * screenRatio);
        }
        Logger.logError("LoginBackgroundVideoVie", "width = " + width + " height = " + height);
        // Only the layout params fields are changed here. The new size is used the next time the
        // view is laid out.
        this.getLayoutParams().width = width;
        this.getLayoutParams().height = height;
    }
}
