/*
 * Holds one preview board entry for a video, live or on demand. It carries a poster, video data of
 * either kind, an action, actors, counters with visibility flags and a display index. writeTo
 * encodes the fields under JCE tags 0 to 25 and readFrom reads the same tags, so the two must stay
 * in step when a field is added. pid and poster are required on read and everything else is
 * optional. The boolean flags start at true, so a stream without them leaves them true on a fresh
 * object. The static caches tell readFrom which struct and element types to build.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class LivePreviewBoard extends JceStruct {
    /**
     * Type templates for the struct and list reads in readFrom; each is a default instance built
     * in the static block.
     */
    static Poster cache_poster;
    static VideoItemData cache_vodVideoData;
    static LiveVideoItemData cache_liveVideoData;
    static Action cache_action;
    static ArrayList<ActorInfo> cache_actors;
    static MarkLabel cache_markLabel;
    static VideoAttentItem cache_attenItem;

    public String pid = "";

    /**
     * Required on read (tag 1) and written without a null check, so it must be set before writeTo.
     */
    public Poster poster = null;

    /**
     * vodVideoData and liveVideoData each have their own tag. isLiveVideo is a separate field, and
     * nothing in this class ties the flag to which of the two is set.
     */
    public VideoItemData vodVideoData = null;

    public LiveVideoItemData liveVideoData = null;

    public Action action = null;

    public boolean isAutoPlayer = true;

    public boolean isLiveVideo = true;

    /**
     * startTime and endTime are plain longs; this class applies no unit or ordering check to them.
     */
    public long startTime = 0;

    public long endTime = 0;

    public ArrayList<ActorInfo> actors = null;

    /**
     * Each counter pairs with a show flag: likeNums with isLikeShow, popularity with
     * isPopularityShow, attentNum with isAttentNumShow and playNum with isPlayNumShow. Every one
     * is an independent tag.
     */
    public long likeNums = 0L;

    public String livePollKey = "";

    public String starImageUrl = "";

    public String title = "";

    public String actorsName = "";

    public int uiType = 0;

    public MarkLabel markLabel = null;

    public boolean isLikeShow = true;

    public long popularity = 0L;

    public boolean isPopularityShow = true;

    public VideoAttentItem attenItem = null;

    public long attentNum = 0L;

    public boolean isAttentNumShow = true;

    public long playNum = 0L;

    public boolean isPlayNumShow = true;

    public long displayIndex = 0L;


    public LivePreviewBoard() {
    }

    /**
     * Assigns all 26 fields in declaration order; object and list arguments are stored by
     * reference.
     */
    public LivePreviewBoard(String pid, Poster poster, VideoItemData vodVideoData, LiveVideoItemData liveVideoData, Action action, boolean isAutoPlayer, boolean isLiveVideo, long startTime, long endTime, ArrayList<ActorInfo> actors, long likeNums, String livePollKey, String starImageUrl, String title, String actorsName, int uiType, MarkLabel markLabel, boolean isLikeShow, long popularity, boolean isPopularityShow, VideoAttentItem attenItem, long attentNum, boolean isAttentNumShow, long playNum, boolean isPlayNumShow, long displayIndex) {
        this.pid = pid;
        this.poster = poster;
        this.vodVideoData = vodVideoData;
        this.liveVideoData = liveVideoData;
        this.action = action;
        this.isAutoPlayer = isAutoPlayer;
        this.isLiveVideo = isLiveVideo;
        this.startTime = startTime;
        this.endTime = endTime;
        this.actors = actors;
        this.likeNums = likeNums;
        this.livePollKey = livePollKey;
        this.starImageUrl = starImageUrl;
        this.title = title;
        this.actorsName = actorsName;
        this.uiType = uiType;
        this.markLabel = markLabel;
        this.isLikeShow = isLikeShow;
        this.popularity = popularity;
        this.isPopularityShow = isPopularityShow;
        this.attenItem = attenItem;
        this.attentNum = attentNum;
        this.isAttentNumShow = isAttentNumShow;
        this.playNum = playNum;
        this.isPlayNumShow = isPlayNumShow;
        this.displayIndex = displayIndex;
    }

    public void writeTo(JceOutputStream _os) {
        // pid and poster go out unconditionally because readFrom marks tags 0 and 1 as required.
        _os.write(pid, 0);
        _os.write(poster, 1);
        // Optional references are skipped when null, leaving their tag out of the stream.
        if (vodVideoData != null) {
            _os.write(vodVideoData, 2);
        }
        if (liveVideoData != null) {
            _os.write(liveVideoData, 3);
        }
        if (action != null) {
            _os.write(action, 4);
        }
        // Booleans and numbers are always written, even when they hold their defaults.
        _os.write(isAutoPlayer, 5);
        _os.write(isLiveVideo, 6);
        _os.write(startTime, 7);
        _os.write(endTime, 8);
        if (actors != null) {
            _os.write(actors, 9);
        }
        _os.write(likeNums, 10);
        if (livePollKey != null) {
            _os.write(livePollKey, 11);
        }
        if (starImageUrl != null) {
            _os.write(starImageUrl, 12);
        }
        if (title != null) {
            _os.write(title, 13);
        }
        if (actorsName != null) {
            _os.write(actorsName, 14);
        }
        _os.write(uiType, 15);
        if (markLabel != null) {
            _os.write(markLabel, 16);
        }
        _os.write(isLikeShow, 17);
        _os.write(popularity, 18);
        _os.write(isPopularityShow, 19);
        if (attenItem != null) {
            _os.write(attenItem, 20);
        }
        _os.write(attentNum, 21);
        _os.write(isAttentNumShow, 22);
        _os.write(playNum, 23);
        _os.write(isPlayNumShow, 24);
        _os.write(displayIndex, 25);
    }

    public void readFrom(JceInputStream _is) {
        // A stream lacking tag 0 or tag 1 fails to decode; the later tags may be absent.
        pid = _is.readString(0, true);
        poster = (Poster) _is.read(cache_poster, 1, true);
        vodVideoData = (VideoItemData) _is.read(cache_vodVideoData, 2, false);
        liveVideoData = (LiveVideoItemData) _is.read(cache_liveVideoData, 3, false);
        action = (Action) _is.read(cache_action, 4, false);
        // Passing the current value means a missing tag keeps it; on a new object isAutoPlayer
        // stays true.
        isAutoPlayer = _is.read(isAutoPlayer, 5, false);
        isLiveVideo = _is.read(isLiveVideo, 6, false);
        startTime = _is.read(startTime, 7, false);
        endTime = _is.read(endTime, 8, false);
        // The cast is unchecked; the element type comes from the single ActorInfo placed in
        // cache_actors.
        actors = (ArrayList<ActorInfo>) _is.read(cache_actors, 9, false);
        likeNums = _is.read(likeNums, 10, false);
        livePollKey = _is.readString(11, false);
        starImageUrl = _is.readString(12, false);
        title = _is.readString(13, false);
        actorsName = _is.readString(14, false);
        uiType = _is.read(uiType, 15, false);
        markLabel = (MarkLabel) _is.read(cache_markLabel, 16, false);
        isLikeShow = _is.read(isLikeShow, 17, false);
        popularity = _is.read(popularity, 18, false);
        isPopularityShow = _is.read(isPopularityShow, 19, false);
        attenItem = (VideoAttentItem) _is.read(cache_attenItem, 20, false);
        attentNum = _is.read(attentNum, 21, false);
        isAttentNumShow = _is.read(isAttentNumShow, 22, false);
        playNum = _is.read(playNum, 23, false);
        isPlayNumShow = _is.read(isPlayNumShow, 24, false);
        displayIndex = _is.read(displayIndex, 25, false);
    }

    static {
        cache_poster = new Poster();

        cache_vodVideoData = new VideoItemData();

        cache_liveVideoData = new LiveVideoItemData();

        cache_action = new Action();

        // A raw ArrayList that is given one ActorInfo template so the list read knows its element
        // type.
        cache_actors = new ArrayList();
        ActorInfo _tmp0 = new ActorInfo();
        cache_actors.add(_tmp0);

        cache_markLabel = new MarkLabel();
        cache_attenItem = new VideoAttentItem();
    }

    @Override
    public String toString() {
        // String fields are quoted, while nested objects and the actor list print through their
        // own toString.
        return "LivePreviewBoard{" +
                "pid='" + pid + '\'' +
                ", poster=" + poster +
                ", vodVideoData=" + vodVideoData +
                ", liveVideoData=" + liveVideoData +
                ", action=" + action +
                ", isAutoPlayer=" + isAutoPlayer +
                ", isLiveVideo=" + isLiveVideo +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", actors=" + actors +
                ", likeNums=" + likeNums +
                ", livePollKey='" + livePollKey + '\'' +
                ", starImageUrl='" + starImageUrl + '\'' +
                ", title='" + title + '\'' +
                ", actorsName='" + actorsName + '\'' +
                ", uiType=" + uiType +
                ", markLabel=" + markLabel +
                ", isLikeShow=" + isLikeShow +
                ", popularity=" + popularity +
                ", isPopularityShow=" + isPopularityShow +
                ", attenItem=" + attenItem +
                ", attentNum=" + attentNum +
                ", isAttentNumShow=" + isAttentNumShow +
                ", playNum=" + playNum +
                ", isPlayNumShow=" + isPlayNumShow +
                ", displayIndex=" + displayIndex +
                '}';
    }
}
