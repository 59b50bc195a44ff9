/*
 * Holds one live-room response and converts it to and from the tagged Jce binary form. writeTo
 * emits each field under a fixed numeric tag from 0 to 18, and readFrom reads the same tags back,
 * so the tag numbers are what both sides must agree on, not field order or names. Nested structs
 * are decoded against the static cache_ prototypes, which act as type templates. Only tags 0 and 1
 * are read as required; every other tag may be absent from the stream.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class LiveResponse extends JceStruct {
    /**
     * Tag 0 is the only primitive read with the required flag, so a stream without it fails to
     * decode instead of falling back to zero.
     */
    public int errCode = 0;
    /**
     * Tag 1 is required on read, and writeTo writes it without a null check, so it must be set
     * before serializing.
     */
    public VideoAttentItem attentItem = null;
    public LiveVideoItemData liveItemData = null;
    public long onlineNumber = 0L;
    public String pollDataKey = "";
    public int liveStatus = 0;
    public LiveBeforeInfo liveBeforeInfo = null;
    public LiveProcessInfo liveProcessInfo = null;
    public Action liveEndAction = null;
    public long serverTime = 0L;
    public LiveColorMatching liveColor = null;
    public ShareItem shareItem = null;
    public int responseType = 0;
    public String multiCameraKey = "";
    /**
     * Defaults to true, so a fresh instance decoded from a stream that lacks tag 14 reports full
     * screen.
     */
    public boolean isFullScreen = true;
    public int liveType = 0;
    public LiveWhyMeInfo liveInfo = null;
    public int liveSubStatus = 0;
    public long popularity = 0;
    
    public LiveResponse() {

    }

    public LiveResponse(int errCode, VideoAttentItem attentItem, LiveVideoItemData liveItemData, long onlineNumber, String pollDataKey, int liveStatus, LiveBeforeInfo liveBeforeInfo, LiveProcessInfo liveProcessInfo, Action liveEndAction, long serverTime, LiveColorMatching liveColor, ShareItem shareItem, int responseType, String multiCameraKey, boolean isFullScreen, int liveType, LiveWhyMeInfo liveInfo, int liveSubStatus, long popularity) {
        this.errCode = errCode;
        this.attentItem = attentItem;
        this.liveItemData = liveItemData;
        this.onlineNumber = onlineNumber;
        this.pollDataKey = pollDataKey;
        this.liveStatus = liveStatus;
        this.liveBeforeInfo = liveBeforeInfo;
        this.liveProcessInfo = liveProcessInfo;
        this.liveEndAction = liveEndAction;
        this.serverTime = serverTime;
        this.liveColor = liveColor;
        this.shareItem = shareItem;
        this.responseType = responseType;
        this.multiCameraKey = multiCameraKey;
        this.isFullScreen = isFullScreen;
        this.liveType = liveType;
        this.liveInfo = liveInfo;
        this.liveSubStatus = liveSubStatus;
        this.popularity = popularity;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.errCode, 0);
        _os.write((JceStruct)this.attentItem, 1);
        // Nullable fields are skipped when null, so the reader sees the tag as absent. Primitive
        // fields have no such check here and are always written.
        if (this.liveItemData != null) {
            _os.write((JceStruct)this.liveItemData, 2);
        }
        _os.write(this.onlineNumber, 3);
        if (this.pollDataKey != null) {
            _os.write(this.pollDataKey, 4);
        }
        _os.write(this.liveStatus, 5);
        if (this.liveBeforeInfo != null) {
            _os.write((JceStruct)this.liveBeforeInfo, 6);
        }
        if (this.liveProcessInfo != null) {
            _os.write((JceStruct)this.liveProcessInfo, 7);
        }
        if (this.liveEndAction != null) {
            _os.write((JceStruct)this.liveEndAction, 8);
        }
        _os.write(this.serverTime, 9);
        if (this.liveColor != null) {
            _os.write((JceStruct)this.liveColor, 10);
        }
        if (this.shareItem != null) {
            _os.write((JceStruct)this.shareItem, 11);
        }
        _os.write(this.responseType, 12);
        if (this.multiCameraKey != null) {
            _os.write(this.multiCameraKey, 13);
        }
        _os.write(this.isFullScreen, 14);
        _os.write(this.liveType, 15);
        if (this.liveInfo != null) {
            _os.write((JceStruct)this.liveInfo, 16);
        }
        _os.write(this.liveSubStatus, 17);
        _os.write(this.popularity, 18);
    }



    /**
     * Prototype for tag 1, assigned in the static block at the end of the class. Class
     * initialization finishes before any readFrom can run.
     */
    static VideoAttentItem cache_attentItem;
    /**
     * Each primitive read passes the field's current value, and that value comes back when the
     * optional tag is missing. Reusing an instance therefore keeps its old values for tags the
     * stream leaves out.
     */
    public void readFrom(JceInputStream _is) {
        this.errCode = _is.read(this.errCode, 0, true);
        // The cache_ objects only tell the stream which struct type to build for each tag. They
        // are shared statics used as templates.
        this.attentItem = (VideoAttentItem)_is.read((JceStruct)cache_attentItem, 1, true);
        this.liveItemData = (LiveVideoItemData)_is.read((JceStruct)cache_liveItemData, 2, false);
        this.onlineNumber = _is.read(this.onlineNumber, 3, false);
        this.pollDataKey = _is.readString(4, false);
        this.liveStatus = _is.read(this.liveStatus, 5, false);
        this.liveBeforeInfo = (LiveBeforeInfo)_is.read((JceStruct)cache_liveBeforeInfo, 6, false);
        this.liveProcessInfo = (LiveProcessInfo)_is.read((JceStruct)cache_liveProcessInfo, 7, false);
        this.liveEndAction = (Action)_is.read((JceStruct)cache_liveEndAction, 8, false);
        this.serverTime = _is.read(this.serverTime, 9, false);
        this.liveColor = (LiveColorMatching)_is.read((JceStruct)cache_liveColor, 10, false);
        this.shareItem = (ShareItem)_is.read((JceStruct)cache_shareItem, 11, false);
        this.responseType = _is.read(this.responseType, 12, false);
        this.multiCameraKey = _is.readString(13, false);
        this.isFullScreen = _is.read(this.isFullScreen, 14, false);
        this.liveType = _is.read(this.liveType, 15, false);
        this.liveInfo = (LiveWhyMeInfo)_is.read((JceStruct)cache_liveInfo, 16, false);
        this.liveSubStatus = _is.read(this.liveSubStatus, 17, false);
        this.popularity = _is.read(this.popularity, 18, false);
    }

    /**
     * These are the remaining prototypes, one per optional struct tag. Declaring them after
     * readFrom is fine because static fields are set when the class loads, not when the method
     * text is reached.
     */
    static LiveVideoItemData cache_liveItemData = new LiveVideoItemData();
    static LiveBeforeInfo cache_liveBeforeInfo = new LiveBeforeInfo();
    static LiveProcessInfo cache_liveProcessInfo = new LiveProcessInfo();
    static Action cache_liveEndAction = new Action();
    static LiveColorMatching cache_liveColor = new LiveColorMatching();
    static ShareItem cache_shareItem = new ShareItem();
    static LiveWhyMeInfo cache_liveInfo = new LiveWhyMeInfo();
    static {
        cache_attentItem = new VideoAttentItem();
    }

}
