/*
 * Mutable holder for one player's state code, video size, bitrate, URL, error code, retry count
 * and ready flag. It has plain getters and setters, and reset puts every field back to its initial
 * value.
 */
package com.tencent.qqlive.mediaplayer.logic;

/**
 * 播放器状态类
 * 保存了播放器当前状态的信息
 */
public class PlayerState {
    /**
     * These are public static and not final. They cannot be used as switch case labels, and an
     * assignment anywhere changes them for every user.
     */
    public static int constantOne = 1;
    public static int constantTwo = 2;
    public static int constantThree = 3;
    public static int constantFour = 4;
    public static int constantFive = 5;
    public static int constantSix = 6;
    public static int constantSeven = 7;
    public static int constantEight = 8;
    public static int constantNine = 9;
    public static int constantTen = 10;
    public static int constantEleven = 11;
    public static int constantTwelve = 12;
    public static int constantThirteen = 13;
    public static int constantFourteen = 14;
    public static int constantFifteen = 15;
    
    /**
     * These initial values are the same ones reset writes back, so a fresh instance and a reset
     * one hold identical state.
     */
    private int state = 0;
    private int width = 0;
    private int height = 0;
    private int bitrate = 0;
    private String url = "";
    private int errorCode = 0;
    private int retryCount = 0;
    private boolean ready = false;
    
    /**
     * 重置所有状态
     */
    public void reset() {
        state = 0;
        width = 0;
        height = 0;
        bitrate = 0;
        // url goes back to an empty string, not null, so getUrl returns null only after
        // setUrl(null).
        url = "";
        errorCode = 0;
        retryCount = 0;
        ready = false;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * No check is made here; a negative count is stored as given.
     */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
    
    /**
     * 设置MediaPlayer建立好的标志
     */
    public void setReady(boolean ready) {
        this.ready = ready;
    }
    
    /**
     * 获取mediaplay建立好的标志
     */
    public boolean isReady() {
        return this.ready;
    }
}
