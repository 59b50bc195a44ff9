package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 单视频基类
 */
public final class VideoItemData extends JceStruct {
    /**
     * Class-wide decode templates shared by all instances. They are only passed to _is.read as
     * type samples, and the decoded result is stored in the matching instance field.
     */
    static Poster cache_poster = new Poster();
    static Action cache_action = new Action();
    static ArrayList<Integer> cache_keyPointList;
    static ArrayList<MarkLabel> cache_titleMarkLabelList;
    static Poster cache_watchRecordPoster;
    static ShareItem cache_shareItem;
    static Map<String, String> cache_referKeys;
    public String vid =  "";
    public int payStatus =  0;
    public Poster poster =  null;
    public int skipStart =  0;
    public int skipEnd =  0;
    /**
     * Several booleans default to true. readFrom passes the current value as the fallback, so a
     * fresh object that lacks such a tag keeps true. For example, a message without tag 5 leaves
     * isTrailor true.
     */
    public boolean isTrailor =  true;
    public Action action =  null;
    public ArrayList<Integer> keyPointList =  null;
    public String title =  "";
    public ArrayList<MarkLabel> titleMarkLabelList =  null;
    public int playCopyRight =  0;
    public String webPlayUrl =  "";
    public int downloadCopyRight =  0;
    public boolean isIpLimit =  true;
    public String DMContentKey =  "";
    public boolean isHaveDM =  true;
    public boolean DMIsOpen =  true;
    public String horizontalPosterImgUrl =  "";
    public String shareUrl =  "";
    public String shareTitle =  "";
    public String shareSubtitle =  "";
    public String shareImgUrl =  "";
    public boolean isHaveInteract =  true;
    public String circleShareKey =  "";
    public boolean isNoStroeWatchedHistory =  true;
    public Poster watchRecordPoster =  null;
    public String cid =  "";
    public boolean isVideoOverview =  true;
    public long videoType =  0L;
    public ShareItem shareItem =  null;
    public String parentId =  "";
    public long tryPlayTime =  0L;
    public int videoShowFlags =  0;
    public String videoEndRecommendKey =  "";
    public int specialOpt =  0;
    public String nickName =  "";
    public Map<String, String> referKeys =  null;
    public float streamRatio =  0;
    
    static {
        // One sample Integer is added so the stream can tell the element type of the keyPointList
        // list at tag 7.
        cache_keyPointList = new ArrayList<Integer>();
        {
            int tmpInt0 = 0;
            cache_keyPointList.add(tmpInt0);
        }
        // Sample MarkLabel element used as the element template for titleMarkLabelList at tag 9.
        cache_titleMarkLabelList = new ArrayList<MarkLabel>();
        {
            MarkLabel tmpMarkLabel0 = new MarkLabel();
            cache_titleMarkLabelList.add(tmpMarkLabel0);
        }
        cache_watchRecordPoster = new Poster();
        cache_shareItem = new ShareItem();
        // The map template holds one String-to-String entry, giving the stream key and value types
        // for referKeys at tag 36.
        cache_referKeys = new HashMap<String, String>();
        {
            String tmpKey0 = "";
            String tmpValue0 = "";
            cache_referKeys.put(tmpKey0, tmpValue0);
        }
    }

    /**
     * Parameters follow tag order from 0 to 37. Lists, maps and nested structs are stored by
     * reference, so later changes made by the caller show up in this object.
     */
    public VideoItemData(String vid, int payStatus, Poster poster, int skipStart, int skipEnd, boolean isTrailor, Action action, ArrayList<Integer> keyPointList, String title, ArrayList<MarkLabel> titleMarkLabelList, int playCopyRight, String webPlayUrl, int downloadCopyRight, boolean isIpLimit, String DMContentKey, boolean isHaveDM, boolean DMIsOpen, String horizontalPosterImgUrl, String shareUrl, String shareTitle, String shareSubtitle, String shareImgUrl, boolean isHaveInteract, String circleShareKey, boolean isNoStroeWatchedHistory, Poster watchRecordPoster, String cid, boolean isVideoOverview, long videoType, ShareItem shareItem, String parentId, long tryPlayTime, int videoShowFlags, String videoEndRecommendKey, int specialOpt, String nickName, Map<String, String> referKeys, float streamRatio) {
        this.vid = vid;
        this.payStatus = payStatus;
        this.poster = poster;
        this.skipStart = skipStart;
        this.skipEnd = skipEnd;
        this.isTrailor = isTrailor;
        this.action = action;
        this.keyPointList = keyPointList;
        this.title = title;
        this.titleMarkLabelList = titleMarkLabelList;
        this.playCopyRight = playCopyRight;
        this.webPlayUrl = webPlayUrl;
        this.downloadCopyRight = downloadCopyRight;
        this.isIpLimit = isIpLimit;
        this.DMContentKey = DMContentKey;
        this.isHaveDM = isHaveDM;
        this.DMIsOpen = DMIsOpen;
        this.horizontalPosterImgUrl = horizontalPosterImgUrl;
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareSubtitle = shareSubtitle;
        this.shareImgUrl = shareImgUrl;
        this.isHaveInteract = isHaveInteract;
        this.circleShareKey = circleShareKey;
        this.isNoStroeWatchedHistory = isNoStroeWatchedHistory;
        this.watchRecordPoster = watchRecordPoster;
        this.cid = cid;
        this.isVideoOverview = isVideoOverview;
        this.videoType = videoType;
        this.shareItem = shareItem;
        this.parentId = parentId;
        this.tryPlayTime = tryPlayTime;
        this.videoShowFlags = videoShowFlags;
        this.videoEndRecommendKey = videoEndRecommendKey;
        this.specialOpt = specialOpt;
        this.nickName = nickName;
        this.referKeys = referKeys;
        this.streamRatio = streamRatio;
    }

    /**
     * Leaves every field at its declared default. readFrom then overwrites fields as tags are
     * found.
     */
    public VideoItemData() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tags 0 to 2 are written unconditionally to match the required reads of vid, payStatus
        // and poster.
        _os.write(this.vid, 0);
        _os.write(this.payStatus, 1);
        // poster has no null check because tag 2 is required by readFrom.
        _os.write(this.poster, 2);
        _os.write(this.skipStart, 3);
        _os.write(this.skipEnd, 4);
        _os.write(this.isTrailor, 5);
        // Optional reference fields are guarded. A null field produces no tag, and the reader
        // falls back to its default for that tag.
        if (this.action != null){
            _os.write(this.action, 6);
        }
        if (this.keyPointList != null){
            _os.write(this.keyPointList, 7);
        }
        if (this.title != null){
            _os.write(this.title, 8);
        }
        if (this.titleMarkLabelList != null){
            _os.write(this.titleMarkLabelList, 9);
        }
        // Primitive and boolean fields such as playCopyRight are always written, since they cannot
        // be null.
        _os.write(this.playCopyRight, 10);
        if (this.webPlayUrl != null){
            _os.write(this.webPlayUrl, 11);
        }
        _os.write(this.downloadCopyRight, 12);
        _os.write(this.isIpLimit, 13);
        if (this.DMContentKey != null){
            _os.write(this.DMContentKey, 14);
        }
        _os.write(this.isHaveDM, 15);
        _os.write(this.DMIsOpen, 16);
        if (this.horizontalPosterImgUrl != null){
            _os.write(this.horizontalPosterImgUrl, 17);
        }
        if (this.shareUrl != null){
            _os.write(this.shareUrl, 18);
        }
        if (this.shareTitle != null){
            _os.write(this.shareTitle, 19);
        }
        if (this.shareSubtitle != null){
            _os.write(this.shareSubtitle, 20);
        }
        if (this.shareImgUrl != null){
            _os.write(this.shareImgUrl, 21);
        }
        _os.write(this.isHaveInteract, 22);
        if (this.circleShareKey != null){
            _os.write(this.circleShareKey, 23);
        }
        _os.write(this.isNoStroeWatchedHistory, 24);
        if (this.watchRecordPoster != null){
            _os.write(this.watchRecordPoster, 25);
        }
        if (this.cid != null){
            _os.write(this.cid, 26);
        }
        _os.write(this.isVideoOverview, 27);
        _os.write(this.videoType, 28);
        if (this.shareItem != null){
            _os.write(this.shareItem, 29);
        }
        if (this.parentId != null){
            _os.write(this.parentId, 30);
        }
        // tryPlayTime and videoType are longs and are written as such under tags 31 and 28.
        _os.write(this.tryPlayTime, 31);
        _os.write(this.videoShowFlags, 32);
        if (this.videoEndRecommendKey != null){
            _os.write(this.videoEndRecommendKey, 33);
        }
        _os.write(this.specialOpt, 34);
        if (this.nickName != null){
            _os.write(this.nickName, 35);
        }
        if (this.referKeys != null){
            _os.write(this.referKeys, 36);
        }
        // streamRatio is the last tag (37) and is always written. It is read back as a float with
        // its current value as the fallback.
        _os.write(this.streamRatio, 37);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Required reads (third argument true) make the stream fail the decode if the tag is
        // missing. Optional reads fall back instead.
        this.vid =  _is.readString(0, true);
        this.payStatus =  _is.read(this.payStatus, 1, true);
        // The struct template cache_poster tells the stream which type to build for tag 2.
        this.poster = (Poster)_is.read(cache_poster, 2, true);
        // Numeric reads pass the field's current value as the fallback. A missing tag 3 therefore
        // leaves skipStart at 0 on a fresh object.
        this.skipStart =  _is.read(this.skipStart, 3, false);
        this.skipEnd =  _is.read(this.skipEnd, 4, false);
        this.isTrailor =  _is.read(this.isTrailor, 5, false);
        this.action = (Action)_is.read(cache_action, 6, false);
        this.keyPointList = (ArrayList<Integer>)_is.read(cache_keyPointList, 7, false);
        // A missing optional string comes back as null and replaces the "" default. Code that
        // reads title or the share strings after decoding must allow for null.
        this.title =  _is.readString(8, false);
        this.titleMarkLabelList = (ArrayList<MarkLabel>)_is.read(cache_titleMarkLabelList, 9, false);
        this.playCopyRight =  _is.read(this.playCopyRight, 10, false);
        this.webPlayUrl =  _is.readString(11, false);
        this.downloadCopyRight =  _is.read(this.downloadCopyRight, 12, false);
        this.isIpLimit =  _is.read(this.isIpLimit, 13, false);
        this.DMContentKey =  _is.readString(14, false);
        this.isHaveDM =  _is.read(this.isHaveDM, 15, false);
        this.DMIsOpen =  _is.read(this.DMIsOpen, 16, false);
        this.horizontalPosterImgUrl =  _is.readString(17, false);
        this.shareUrl =  _is.readString(18, false);
        this.shareTitle =  _is.readString(19, false);
        this.shareSubtitle =  _is.readString(20, false);
        this.shareImgUrl =  _is.readString(21, false);
        this.isHaveInteract =  _is.read(this.isHaveInteract, 22, false);
        this.circleShareKey =  _is.readString(23, false);
        this.isNoStroeWatchedHistory =  _is.read(this.isNoStroeWatchedHistory, 24, false);
		// watchRecordPoster has its own template, separate from cache_poster, even though both are
		// Poster.
		this.watchRecordPoster =  (Poster)_is.read(cache_watchRecordPoster, 25, false);
        this.cid =  _is.readString(26, false);
        this.isVideoOverview =  _is.read(this.isVideoOverview, 27, false);
        this.videoType =  _is.read(this.videoType, 28, false);
        // shareItem is decoded with cache_shareItem as the type sample. It stays null when tag 29
        // is absent.
        this.shareItem =  (ShareItem)_is.read(cache_shareItem, 29, false);
        this.parentId =  _is.readString(30, false);
        this.tryPlayTime =  _is.read(this.tryPlayTime, 31, false);
        this.videoShowFlags =  _is.read(this.videoShowFlags, 32, false);
        this.videoEndRecommendKey =  _is.readString(33, false);
        this.specialOpt =  _is.read(this.specialOpt, 34, false);
        this.nickName =  _is.readString(35, false);
        // referKeys is decoded using the one-entry template map. An absent tag 36 yields no map,
        // which writeTo then skips.
        this.referKeys =  (Map<String, String>)_is.read(cache_referKeys, 36, false);
        this.streamRatio =  _is.read(this.streamRatio, 37, false);
    }

    @Override
    public String toString() {
        // Builds a single-line dump. String fields are wrapped in single quotes, and nested
        // objects and collections use their own toString. A null field prints as null.
        return "VideoItemData{" +
                "vid='" + vid + '\'' +
                ", payStatus=" + payStatus +
                ", poster=" + poster +
                ", skipStart=" + skipStart +
                ", skipEnd=" + skipEnd +
                ", isTrailor=" + isTrailor +
                ", action=" + action +
                ", keyPointList=" + keyPointList +
                ", title='" + title + '\'' +
                ", titleMarkLabelList=" + titleMarkLabelList +
                ", playCopyRight=" + playCopyRight +
                ", webPlayUrl='" + webPlayUrl + '\'' +
                ", downloadCopyRight=" + downloadCopyRight +
                ", isIpLimit=" + isIpLimit +
                ", DMContentKey='" + DMContentKey + '\'' +
                ", isHaveDM=" + isHaveDM +
                ", DMIsOpen=" + DMIsOpen +
                ", horizontalPosterImgUrl='" + horizontalPosterImgUrl + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", shareSubtitle='" + shareSubtitle + '\'' +
                ", shareImgUrl='" + shareImgUrl + '\'' +
                ", isHaveInteract=" + isHaveInteract +
                ", circleShareKey='" + circleShareKey + '\'' +
                ", isNoStroeWatchedHistory=" + isNoStroeWatchedHistory +
                ", watchRecordPoster=" + watchRecordPoster +
                ", cid='" + cid + '\'' +
                ", isVideoOverview=" + isVideoOverview +
                ", videoType=" + videoType +
                ", shareItem=" + shareItem +
                ", parentId='" + parentId + '\'' +
                ", tryPlayTime=" + tryPlayTime +
                ", videoShowFlags=" + videoShowFlags +
                ", videoEndRecommendKey='" + videoEndRecommendKey + '\'' +
                ", specialOpt=" + specialOpt +
                ", nickName='" + nickName + '\'' +
                ", referKeys=" + referKeys +
                ", streamRatio=" + streamRatio +
                 '}';
    }
}
