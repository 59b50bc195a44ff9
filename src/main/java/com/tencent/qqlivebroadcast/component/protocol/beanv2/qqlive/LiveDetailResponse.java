/*
 * Holds a twenty-field detail response and maps it to JCE tags 0 to 19. The fields are an error
 * code, nested structs such as the attent item, item data, share item and end action, counters
 * such as onlineNumber and popularity, several status ints, and two string keys. writeTo writes
 * the tags in ascending order and readFrom reads them back in the same order. Only tags 0 and 1
 * are read as required; every other tag is optional. Nested structs are decoded through the static
 * cache_ templates, one for each struct-typed field and shared by every instance, so a new field
 * needs the same tag in both methods.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LiveDetailResponse extends JceStruct {
    /**
     * Nine static templates, one for each struct field, handed to read in readFrom. The value read
     * returns, cast to the field's type, is what gets stored.
     */
    static ShareItem cache_shareItem = new ShareItem();
    static Action cache_liveEndAction = new Action();
    static LiveBeforeInfo cache_liveBeforeInfo = new LiveBeforeInfo();
    static VideoAttentItem cache_attentItem = new VideoAttentItem();
    static LiveVideoItemData cache_liveItemData = new LiveVideoItemData();
    static LiveWhyMeInfo cache_liveInfo = new LiveWhyMeInfo();
    static LiveColorMatching cache_liveColor = new LiveColorMatching();
    static LiveProcessInfo cache_liveProcessInfo = new LiveProcessInfo();
    static SpecialActivityInfo cache_specialActivityInfo = new SpecialActivityInfo();
    public VideoAttentItem attentItem = null;
    public int errCode = 0;
    public Action liveEndAction = null;
    public LiveColorMatching liveColor = null;
    public LiveWhyMeInfo liveInfo = null;
    public LiveProcessInfo liveProcessInfo = null;
    public LiveVideoItemData liveItemData = null;
    public long popularity = 0;
    public int responseType = 0;
    public int liveType = 0;
    public String multiCameraKey = "";
    public long serverTime = 0;
    public SpecialActivityInfo specialActivityInfo = null;
    /**
     * This is the only field whose initializer is not zero, empty or null.
     */
    public boolean isFullScreen = true;
    public int liveStatus = 0;
    public long onlineNumber = 0;
    public LiveBeforeInfo liveBeforeInfo = null;
    public ShareItem shareItem = null;
    public String pollDataKey = "";
    public int liveSubStatus = 0;

    public LiveDetailResponse() {
    }

    /**
     * Parameters follow tag order, from errCode at tag 0 to specialActivityInfo at tag 19, not the
     * order of the field declarations above.
     */
    public LiveDetailResponse(int errCode, VideoAttentItem attentItem, LiveVideoItemData liveItemData,
            long onlineNumber, String pollDataKey, int liveStatus, LiveBeforeInfo liveBeforeInfo,
            LiveProcessInfo liveProcessInfo, Action liveEndAction, long serverTime, LiveColorMatching liveColor,
            ShareItem shareItem, int responseType, String multiCameraKey, boolean isFullScreen, int liveType,
            LiveWhyMeInfo liveInfo, int liveSubStatus, long popularity, SpecialActivityInfo specialActivityInfo) {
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
        this.specialActivityInfo = specialActivityInfo;
    }

    public void writeTo(JceOutputStream jce_os) {
        // errCode and attentItem are written with no null check because readFrom treats tags 0 and
        // 1 as required. The nullable struct and string fields from tag 2 on are skipped when
        // null, so their tags are simply absent from the stream.
        jce_os.write(this.errCode, 0);
        jce_os.write(this.attentItem, 1);
        if (this.liveItemData != null) {
            jce_os.write(this.liveItemData, 2);
        }
        // Primitive fields are always written: onlineNumber, liveStatus, serverTime, responseType,
        // isFullScreen, liveType, liveSubStatus and popularity. A zero or false value therefore
        // still produces its tag.
        jce_os.write(this.onlineNumber, 3);
        if (this.pollDataKey != null) {
            jce_os.write(this.pollDataKey, 4);
        }
        jce_os.write(this.liveStatus, 5);
        if (this.liveBeforeInfo != null) {
            jce_os.write(this.liveBeforeInfo, 6);
        }
        if (this.liveProcessInfo != null) {
            jce_os.write(this.liveProcessInfo, 7);
        }
        if (this.liveEndAction != null) {
            jce_os.write(this.liveEndAction, 8);
        }
        jce_os.write(this.serverTime, 9);
        if (this.liveColor != null) {
            jce_os.write(this.liveColor, 10);
        }
        if (this.shareItem != null) {
            jce_os.write(this.shareItem, 11);
        }
        jce_os.write(this.responseType, 12);
        if (this.multiCameraKey != null) {
            jce_os.write(this.multiCameraKey, 13);
        }
        jce_os.write(this.isFullScreen, 14);
        jce_os.write(this.liveType, 15);
        if (this.liveInfo != null) {
            jce_os.write(this.liveInfo, 16);
        }
        jce_os.write(this.liveSubStatus, 17);
        jce_os.write(this.popularity, 18);
        if (this.specialActivityInfo != null) {
            jce_os.write(this.specialActivityInfo, 19);
        }
    }

    public void readFrom(JceInputStream jce_is) {
        // Tags 0 and 1 pass true as the required flag and every later read passes false. Primitive
        // reads take the field's current value as their first argument. On a freshly constructed
        // object that value is its initializer, for example 0 for liveStatus or true for
        // isFullScreen.
        this.errCode = jce_is.read(this.errCode, 0, true);
        this.attentItem = (VideoAttentItem) jce_is.read(cache_attentItem, 1, true);
        this.liveItemData = (LiveVideoItemData) jce_is.read(cache_liveItemData, 2, false);
        this.onlineNumber = jce_is.read(this.onlineNumber, 3, false);
        // Strings are read by tag alone through readString, so no current value is passed in for
        // them.
        this.pollDataKey = jce_is.readString(4, false);
        this.liveStatus = jce_is.read(this.liveStatus, 5, false);
        this.liveBeforeInfo = (LiveBeforeInfo) jce_is.read(cache_liveBeforeInfo, 6, false);
        this.liveProcessInfo = (LiveProcessInfo) jce_is.read(cache_liveProcessInfo, 7, false);
        this.liveEndAction = (Action) jce_is.read(cache_liveEndAction, 8, false);
        this.serverTime = jce_is.read(this.serverTime, 9, false);
        this.liveColor = (LiveColorMatching) jce_is.read(cache_liveColor, 10, false);
        this.shareItem = (ShareItem) jce_is.read(cache_shareItem, 11, false);
        this.responseType = jce_is.read(this.responseType, 12, false);
        this.multiCameraKey = jce_is.readString(13, false);
        this.isFullScreen = jce_is.read(this.isFullScreen, 14, false);
        this.liveType = jce_is.read(this.liveType, 15, false);
        this.liveInfo = (LiveWhyMeInfo) jce_is.read(cache_liveInfo, 16, false);
        this.liveSubStatus = jce_is.read(this.liveSubStatus, 17, false);
        this.popularity = jce_is.read(this.popularity, 18, false);
        this.specialActivityInfo = (SpecialActivityInfo) jce_is.read(cache_specialActivityInfo, 19, false);
    }
}
