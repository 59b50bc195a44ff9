/*
 * Holds a live-stream video item and encodes or decodes it as a JCE struct over tags 0 to 24.
 * writeTo and readFrom walk the same tags in the same order, so a field's tag must be changed in
 * both. Tags 0 to 3 (pid, streamId, payStatus, startTime) are required on read and always written.
 * The other tags are optional: strings, lists and the share struct are written only when non-null,
 * and primitives are written every time. The static cache_ objects serve as sample types for
 * decoding the lists and the nested share struct.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class VideoItemDataLive extends JceStruct {
    /**
     * Shared decode templates. Each list holds one sample element so the stream can tell the
     * element type of tags 4 and 7.
     */
    static ArrayList<Integer> cache_keyPointList;
    static ArrayList<MarkLabel> cache_titleMarkLabelList;
    /**
     * Template for the share struct at tag 22. The field name sharItem is used as it stands by
     * both methods.
     */
    static ShareItem cache_sharItem;
    public String pid =  "";
    public String streamId =  "";
    public int payStatus =  0;
    /**
     * startTime and endTime are longs written under tags 3 and 20. Tag 3 is required, and tag 20
     * falls back to the current value.
     */
    public long startTime =  0;
    public ArrayList<Integer> keyPointList =  null;
    public String title =  "";
    public String subTitle =  "";
    public ArrayList<MarkLabel> titleMarkLabelList =  null;
    /**
     * The booleans default to true. A fresh object decoded from a message lacking tag 8, 10, 11,
     * 21 or 24 keeps true for that flag.
     */
    public boolean isIpLimit =  true;
    public String DMContentKey =  "";
    public boolean isHaveDM =  true;
    public boolean DMIsOpen =  true;
    public String horizontalPosterImgUrl =  "";
    public String shareUrl =  "";
    public String shareTitle =  "";
    public String shareSubtitle =  "";
    public String shareImgUrl =  "";
    public String price =  "";
    public String vipPrice =  "";
    public String dataKey =  "";
    public long endTime =  0;
    public boolean isNoStroeWatchedHistory =  true;
    public ShareItem sharItem =  null;
    public float streamRatio =  0;
    public boolean isHaveBubbleDM =  true;
    
    static {
        cache_keyPointList = new ArrayList<Integer>();
        {
            int tmpInt0 = 0;
            cache_keyPointList.add(tmpInt0);
        }
        cache_titleMarkLabelList = new ArrayList<MarkLabel>();
        {
            MarkLabel tmpMarkLabel0 = new MarkLabel();
            cache_titleMarkLabelList.add(tmpMarkLabel0);
        }
        cache_sharItem = new ShareItem();
    }

    /**
     * Arguments are in tag order and stored by reference. Nothing is checked, so null values for
     * required strings reach writeTo unchanged.
     */
    public VideoItemDataLive(String pid, String streamId, int payStatus, long startTime, ArrayList<Integer> keyPointList, String title, String subTitle, ArrayList<MarkLabel> titleMarkLabelList, boolean isIpLimit, String DMContentKey, boolean isHaveDM, boolean DMIsOpen, String horizontalPosterImgUrl, String shareUrl, String shareTitle, String shareSubtitle, String shareImgUrl, String price, String vipPrice, String dataKey, long endTime, boolean isNoStroeWatchedHistory, ShareItem sharItem, float streamRatio, boolean isHaveBubbleDM) {
        this.pid = pid;
        this.streamId = streamId;
        this.payStatus = payStatus;
        this.startTime = startTime;
        this.keyPointList = keyPointList;
        this.title = title;
        this.subTitle = subTitle;
        this.titleMarkLabelList = titleMarkLabelList;
        this.isIpLimit = isIpLimit;
        this.DMContentKey = DMContentKey;
        this.isHaveDM = isHaveDM;
        this.DMIsOpen = DMIsOpen;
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

    /**
     * Keeps the declared defaults until readFrom or direct assignment fills the fields.
     */
    public VideoItemDataLive() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // pid and streamId go out without a null check because readFrom requires tags 0 and 1.
        _os.write(this.pid, 0);
        _os.write(this.streamId, 1);
        _os.write(this.payStatus, 2);
        _os.write(this.startTime, 3);
        // Optional reference fields are guarded. When null, their tag is simply not emitted.
        if (this.keyPointList != null){
            _os.write(this.keyPointList, 4);
        }
        if (this.title != null){
            _os.write(this.title, 5);
        }
        if (this.subTitle != null){
            _os.write(this.subTitle, 6);
        }
        if (this.titleMarkLabelList != null){
            _os.write(this.titleMarkLabelList, 7);
        }
        _os.write(this.isIpLimit, 8);
        if (this.DMContentKey != null){
            _os.write(this.DMContentKey, 9);
        }
        _os.write(this.isHaveDM, 10);
        _os.write(this.DMIsOpen, 11);
        if (this.horizontalPosterImgUrl != null){
            _os.write(this.horizontalPosterImgUrl, 12);
        }
        if (this.shareUrl != null){
            _os.write(this.shareUrl, 13);
        }
        if (this.shareTitle != null){
            _os.write(this.shareTitle, 14);
        }
        if (this.shareSubtitle != null){
            _os.write(this.shareSubtitle, 15);
        }
        if (this.shareImgUrl != null){
            _os.write(this.shareImgUrl, 16);
        }
        if (this.price != null){
            _os.write(this.price, 17);
        }
        if (this.vipPrice != null){
            _os.write(this.vipPrice, 18);
        }
        if (this.dataKey != null){
            _os.write(this.dataKey, 19);
        }
        // endTime, isNoStroeWatchedHistory, streamRatio and isHaveBubbleDM are primitives and are
        // written each time.
        _os.write(this.endTime, 20);
        _os.write(this.isNoStroeWatchedHistory, 21);
        if (this.sharItem != null){
            _os.write(this.sharItem, 22);
        }
        _os.write(this.streamRatio, 23);
        _os.write(this.isHaveBubbleDM, 24);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tags 0 to 3 are read as required, so the decode fails if any of them is missing.
        this.pid =  _is.readString(0, true);
        this.streamId =  _is.readString(1, true);
        this.payStatus =  _is.read(this.payStatus, 2, true);
        this.startTime =  _is.read(this.startTime, 3, true);
        // The list template's sample Integer decides the element type. An absent tag 4 leaves
        // keyPointList without a list.
        this.keyPointList = (ArrayList<Integer>)_is.read(cache_keyPointList, 4, false);
        this.title =  _is.readString(5, false);
        this.subTitle =  _is.readString(6, false);
        this.titleMarkLabelList = (ArrayList<MarkLabel>)_is.read(cache_titleMarkLabelList, 7, false);
        // Boolean reads use the current field as the fallback, so an absent tag keeps the existing
        // value.
        this.isIpLimit =  _is.read(this.isIpLimit, 8, false);
        this.DMContentKey =  _is.readString(9, false);
        this.isHaveDM =  _is.read(this.isHaveDM, 10, false);
        this.DMIsOpen =  _is.read(this.DMIsOpen, 11, false);
        this.horizontalPosterImgUrl =  _is.readString(12, false);
        this.shareUrl =  _is.readString(13, false);
        this.shareTitle =  _is.readString(14, false);
        this.shareSubtitle =  _is.readString(15, false);
        this.shareImgUrl =  _is.readString(16, false);
        // price, vipPrice and dataKey become null when their tags are absent, replacing the ""
        // default.
        this.price =  _is.readString(17, false);
        this.vipPrice =  _is.readString(18, false);
        this.dataKey =  _is.readString(19, false);
        this.endTime =  _is.read(this.endTime, 20, false);
        this.isNoStroeWatchedHistory =  _is.read(this.isNoStroeWatchedHistory, 21, false);
        this.sharItem = (ShareItem)_is.read(cache_sharItem, 22, false);
        this.streamRatio =  _is.read(this.streamRatio, 23, false);
        // isHaveBubbleDM at tag 24 is the last field in both methods.
        this.isHaveBubbleDM =  _is.read(this.isHaveBubbleDM, 24, false);
    }
}
