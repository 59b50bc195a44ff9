/*
 * Carries the playback, pricing and sharing details of one live stream as a JCE struct. writeTo
 * emits tags 0 to 24 in ascending order, and readFrom reads the same tags back, so each field's
 * tag must match in both methods. Tags 0 to 3 (pid, streamId, payStatus, startTime) are read as
 * required and the rest as optional. On write, null references are left out. The static cache_
 * fields, completed in the static block, act as type prototypes for the list and struct tags.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class LiveVideoItemData extends JceStruct {
    /**
     * Decoding prototype for the Integer list at tag 4; the single 0 added in the static block
     * gives the reader its element type.
     */
    static ArrayList<Integer> cache_keyPointList = new ArrayList();
    /**
     * Assigned in the static block rather than here. Class initialization finishes before any
     * instance method runs, so readFrom sees it set.
     */
    static ArrayList<MarkLabel> cache_titleMarkLabelList;
    static ShareItem cache_sharItem;
    /**
     * Boolean defaults are true. A fresh instance decoded from a stream lacking tags 8, 10, 11, 21
     * or 24 keeps true for those flags, because readFrom passes the current value as the fallback.
     */
    public boolean DMIsOpen = true;
    public String DMContentKey = "";
    public boolean isIpLimit = true;
    public String title = "";
    public boolean isHaveDM = true;
    public long startTime = 0;
    public String pid = "";
    public String streamId = "";
    public int payStatus = 0;
    public long endTime = 0;
    public boolean isNoStroeWatchedHistory = true;
    public String subTitle = "";
    public String shareTitle = "";
    public String price = "";
    public ArrayList<Integer> keyPointList = null;
    public String shareSubtitle = "";
    public String horizontalPosterImgUrl = "";
    public String shareImgUrl = "";
    public String shareUrl = "";
    public String dataKey = "";
    public String vipPrice = "";
    public ShareItem sharItem = null;
    public float streamRatio = 0.0F;
    public boolean isHaveBubbleDM = true;
    public ArrayList<MarkLabel> titleMarkLabelList = null;

    public LiveVideoItemData() {
    }

    /**
     * Parameters follow tag order (pid is tag 0, isHaveBubbleDM is tag 24), not declaration order.
     * dmContentKey and dmIsOpen fill the upper-case DM fields.
     */
    public LiveVideoItemData(String pid, String streamId, int payStatus, long startTime, ArrayList<Integer> keyPointList, String title, String subTitle, ArrayList<MarkLabel> titleMarkLabelList, boolean isIpLimit, String dmContentKey,
                             boolean isHaveDM, boolean dmIsOpen, String horizontalPosterImgUrl, String shareUrl, String shareTitle, String shareSubtitle,
                             String shareImgUrl, String price, String vipPrice, String dataKey, long endTime, boolean isNoStroeWatchedHistory,
                             ShareItem sharItem, float streamRatio, boolean isHaveBubbleDM) {
        this.pid = pid;
        this.streamId = streamId;
        this.payStatus = payStatus;
        this.startTime = startTime;
        this.keyPointList = keyPointList;
        this.title = title;
        this.subTitle = subTitle;
        this.titleMarkLabelList = titleMarkLabelList;
        this.isIpLimit = isIpLimit;
        this.DMContentKey = dmContentKey;
        this.isHaveDM = isHaveDM;
        this.DMIsOpen = dmIsOpen;
        this.horizontalPosterImgUrl = horizontalPosterImgUrl;
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareSubtitle = shareSubtitle;
        this.shareImgUrl = shareImgUrl;
        this.price = price;
        this.vipPrice = vipPrice;
        this.dataKey = dataKey;
        this.endTime = endTime;
        this.isNoStroeWatchedHistory = isNoStroeWatchedHistory;
        this.sharItem = sharItem;
        this.streamRatio = streamRatio;
        this.isHaveBubbleDM = isHaveBubbleDM;
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        // pid and streamId are written without a null check, and readFrom requires them, so they
        // need to be set before writeTo.
        jceoutputstream.write(this.pid, 0);
        jceoutputstream.write(this.streamId, 1);
        jceoutputstream.write(this.payStatus, 2);
        jceoutputstream.write(this.startTime, 3);
        // From here on, reference fields are skipped when null. A default instance still writes
        // its empty strings but omits keyPointList, titleMarkLabelList and sharItem.
        if (this.keyPointList != null) {
            jceoutputstream.write(this.keyPointList, 4);
        }

        if (this.title != null) {
            jceoutputstream.write(this.title, 5);
        }

        if (this.subTitle != null) {
            jceoutputstream.write(this.subTitle, 6);
        }

        if (this.titleMarkLabelList != null) {
            jceoutputstream.write(this.titleMarkLabelList, 7);
        }

        jceoutputstream.write(this.isIpLimit, 8);
        if (this.DMContentKey != null) {
            jceoutputstream.write(this.DMContentKey, 9);
        }

        jceoutputstream.write(this.isHaveDM, 10);
        jceoutputstream.write(this.DMIsOpen, 11);
        if (this.horizontalPosterImgUrl != null) {
            jceoutputstream.write(this.horizontalPosterImgUrl, 12);
        }

        if (this.shareUrl != null) {
            jceoutputstream.write(this.shareUrl, 13);
        }

        if (this.shareTitle != null) {
            jceoutputstream.write(this.shareTitle, 14);
        }

        if (this.shareSubtitle != null) {
            jceoutputstream.write(this.shareSubtitle, 15);
        }

        if (this.shareImgUrl != null) {
            jceoutputstream.write(this.shareImgUrl, 16);
        }

        if (this.price != null) {
            jceoutputstream.write(this.price, 17);
        }

        if (this.vipPrice != null) {
            jceoutputstream.write(this.vipPrice, 18);
        }

        if (this.dataKey != null) {
            jceoutputstream.write(this.dataKey, 19);
        }

        jceoutputstream.write(this.endTime, 20);
        jceoutputstream.write(this.isNoStroeWatchedHistory, 21);
        if (this.sharItem != null) {
            jceoutputstream.write(this.sharItem, 22);
        }

        // Primitive fields are written even at zero defaults, such as streamRatio 0.0.
        jceoutputstream.write(this.streamRatio, 23);
        jceoutputstream.write(this.isHaveBubbleDM, 24);
    }

    public void readFrom(JceInputStream jceinputstream) {
        // Reads follow writeTo's tag order; true on tags 0 to 3 marks them required, and false
        // marks the rest optional.
        this.pid = jceinputstream.readString(0, true);
        this.streamId = jceinputstream.readString(1, true);
        this.payStatus = jceinputstream.read(this.payStatus, 2, true);
        this.startTime = jceinputstream.read(this.startTime, 3, true);
        // This raw ArrayList cast is unchecked; the element type comes from the sample element in
        // the prototype list.
        this.keyPointList = (ArrayList) jceinputstream.read(cache_keyPointList, 4, false);
        this.title = jceinputstream.readString(5, false);
        this.subTitle = jceinputstream.readString(6, false);
        this.titleMarkLabelList = (ArrayList) jceinputstream.read(cache_titleMarkLabelList, 7, false);
        this.isIpLimit = jceinputstream.read(this.isIpLimit, 8, false);
        this.DMContentKey = jceinputstream.readString(9, false);
        this.isHaveDM = jceinputstream.read(this.isHaveDM, 10, false);
        this.DMIsOpen = jceinputstream.read(this.DMIsOpen, 11, false);
        this.horizontalPosterImgUrl = jceinputstream.readString(12, false);
        this.shareUrl = jceinputstream.readString(13, false);
        this.shareTitle = jceinputstream.readString(14, false);
        this.shareSubtitle = jceinputstream.readString(15, false);
        this.shareImgUrl = jceinputstream.readString(16, false);
        this.price = jceinputstream.readString(17, false);
        this.vipPrice = jceinputstream.readString(18, false);
        this.dataKey = jceinputstream.readString(19, false);
        // Primitive reads pass the field's current value as the fallback, so an absent optional
        // tag leaves the field as it was before readFrom.
        this.endTime = jceinputstream.read(this.endTime, 20, false);
        this.isNoStroeWatchedHistory = jceinputstream.read(this.isNoStroeWatchedHistory, 21, false);
        this.sharItem = (ShareItem) jceinputstream.read(cache_sharItem, 22, false);
        this.streamRatio = jceinputstream.read(this.streamRatio, 23, false);
        this.isHaveBubbleDM = jceinputstream.read(this.isHaveBubbleDM, 24, false);
    }

    static {
        // Each list prototype gets one sample element: 0 for the Integer list and a blank
        // MarkLabel for the label list.
        cache_keyPointList.add(0);
        cache_titleMarkLabelList = new ArrayList();
        MarkLabel label = new MarkLabel();
        cache_titleMarkLabelList.add(label);
        cache_sharItem = new ShareItem();
    }
}
