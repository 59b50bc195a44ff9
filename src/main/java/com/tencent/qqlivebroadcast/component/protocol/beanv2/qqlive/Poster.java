/*
 * Poster is a tagged JCE record of twenty-four fields at tags 0 to 23. writeTo encodes them and
 * readFrom decodes them. The fields cover four text lines, a mark label list, an image link,
 * counters, an action, vote data, report keys, a string map, debug and ad data, an expansion and a
 * report event. The static cache_ objects are prototypes shared by every Poster. readFrom hands
 * each one to the stream as the type template for its tag. Every tag is optional on the wire, so
 * writer and reader only have to agree on tag numbers and types.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class Poster extends JceStruct {
    /**
     * Shared by all Poster instances; readFrom passes each one to the stream as the type template
     * for its tag rather than as a value.
     */
    static ArrayList<MarkLabel> cache_markLabelList;
    static Action cache_action;
    static VoteData cache_voteData;
    static Map<String, String> cache_configstrs;
    static DebugInfo cache_debugInfo;
    static PosterExpansion cache_posterExpansion;
    static ReportEvent cache_reportEvent;
    static {
        // The prototype list holds one MarkLabel so the reader has an element to take the type of
        // tag 3 from; an empty list would offer none.
        cache_markLabelList = new ArrayList();
        cache_markLabelList.add(new MarkLabel());
        cache_action = new Action();
        cache_voteData = new VoteData();
        // The map likewise gets one String-to-String entry, so tag 12 decodes with String keys and
        // values.
        cache_configstrs = new HashMap();
        ((Map)cache_configstrs).put("", "");
        cache_debugInfo = new DebugInfo();
        cache_posterExpansion = new PosterExpansion();
        cache_reportEvent = new ReportEvent();
    }
    public Poster() {
    }
    /**
     * Stores every argument as given, including the list and map references themselves, with no
     * null checks; the parameters follow tag order 0 to 23.
     */
    public Poster(String firstLine, String secondLine, String thirdLine, ArrayList<MarkLabel> markLabelList, String imageUrl, long playCount, Action action, byte imageUiType, int rating, String reportParams, VoteData voteData, String reportKey, Map<String, String> configstrs, long playCountL, int replaceType, String replaceKey, int style, DebugInfo debugInfo, byte adType, int adKey, String adExtend, PosterExpansion posterExpansion, String fourthLine, ReportEvent reportEvent) {
        this.firstLine = firstLine;
        this.secondLine = secondLine;
        this.thirdLine = thirdLine;
        this.markLabelList = markLabelList;
        this.imageUrl = imageUrl;
        this.playCount = playCount;
        this.action = action;
        this.imageUiType = imageUiType;
        this.rating = rating;
        this.reportParams = reportParams;
        this.voteData = voteData;
        this.reportKey = reportKey;
        this.configstrs = configstrs;
        this.playCountL = playCountL;
        this.replaceType = replaceType;
        this.replaceKey = replaceKey;
        this.style = style;
        this.debugInfo = debugInfo;
        this.adType = adType;
        this.adKey = adKey;
        this.adExtend = adExtend;
        this.posterExpansion = posterExpansion;
        this.fourthLine = fourthLine;
        this.reportEvent = reportEvent;
    }
    /**
     * Writes in ascending tag order. Reference fields are written only when non-null. The eight
     * primitive fields at tags 5, 7, 8, 13, 14, 16, 18 and 19 are always written, so a reader
     * finds those tags in every encoded Poster.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.firstLine != null) {
            _os.write(this.firstLine, 0);
        }
        if (this.secondLine != null) {
            _os.write(this.secondLine, 1);
        }
        if (this.thirdLine != null) {
            _os.write(this.thirdLine, 2);
        }
        if (this.markLabelList != null) {
            _os.write(this.markLabelList, 3);
        }
        if (this.imageUrl != null) {
            _os.write(this.imageUrl, 4);
        }
        _os.write(this.playCount, 5);
        if (this.action != null) {
            _os.write(this.action, 6);
        }
        _os.write(this.imageUiType, 7);
        _os.write(this.rating, 8);
        if (this.reportParams != null) {
            _os.write(this.reportParams, 9);
        }
        if (this.voteData != null) {
            _os.write(this.voteData, 10);
        }
        if (this.reportKey != null) {
            _os.write(this.reportKey, 11);
        }
        if (this.configstrs != null) {
            _os.write(this.configstrs, 12);
        }
        _os.write(this.playCountL, 13);
        _os.write(this.replaceType, 14);
        if (this.replaceKey != null) {
            _os.write(this.replaceKey, 15);
        }
        _os.write(this.style, 16);
        if (this.debugInfo != null) {
            _os.write(this.debugInfo, 17);
        }
        _os.write(this.adType, 18);
        _os.write(this.adKey, 19);
        if (this.adExtend != null) {
            _os.write(this.adExtend, 20);
        }
        if (this.posterExpansion != null) {
            _os.write(this.posterExpansion, 21);
        }
        if (this.fourthLine != null) {
            _os.write(this.fourthLine, 22);
        }
        if (this.reportEvent != null) {
            _os.write(this.reportEvent, 23);
        }
    }
    /**
     * Every read passes false, so no tag is mandatory, and reads run in the same ascending tag
     * order that writeTo emits. For primitive fields the current value is handed in as the
     * fallback for an absent tag.
     */
    public void readFrom(JceInputStream _is) {
        this.firstLine = _is.readString(0, false);
        this.secondLine = _is.readString(1, false);
        this.thirdLine = _is.readString(2, false);
        // The decoded list replaces markLabelList; the cached list only describes its element
        // type.
        this.markLabelList = (ArrayList) _is.read(cache_markLabelList, 3, false);
        this.imageUrl = _is.readString(4, false);
        this.playCount = _is.read(this.playCount, 5, false);
        this.action = (Action) _is.read(cache_action, 6, false);
        this.imageUiType = _is.read(this.imageUiType, 7, false);
        this.rating = _is.read(this.rating, 8, false);
        this.reportParams = _is.readString(9, false);
        this.voteData = (VoteData) _is.read(cache_voteData, 10, false);
        this.reportKey = _is.readString(11, false);
        // The result is cast to a raw Map, and its entries follow the String types of the cached
        // entry.
        this.configstrs = (Map) _is.read(cache_configstrs, 12, false);
        this.playCountL = _is.read(this.playCountL, 13, false);
        this.replaceType = _is.read(this.replaceType, 14, false);
        this.replaceKey = _is.readString(15, false);
        this.style = _is.read(this.style, 16, false);
        this.debugInfo = (DebugInfo) _is.read(cache_debugInfo, 17, false);
        this.adType = _is.read(this.adType, 18, false);
        this.adKey = _is.read(this.adKey, 19, false);
        this.adExtend = _is.readString(20, false);
        this.posterExpansion = (PosterExpansion) _is.read(cache_posterExpansion, 21, false);
        this.fourthLine = _is.readString(22, false);
        this.reportEvent = (ReportEvent) _is.read(cache_reportEvent, 23, false);
    }
    /**
     * Wraps string fields in single quotes and prints nested objects through their own toString;
     * unset reference fields print as null.
     */
    public String toString() {
        return new StringBuilder().append("Poster{firstLine='").append(this.firstLine).append('\'').append(", secondLine='").append(this.secondLine).append('\'').append(", thirdLine='").append(this.thirdLine).append('\'').append(", markLabelList=").append(this.markLabelList).append(", imageUrl='").append(this.imageUrl).append('\'').append(", playCount=").append(this.playCount).append(", action=").append(this.action).append(", imageUiType=").append(this.imageUiType).append(", rating=").append(this.rating).append(", reportParams='").append(this.reportParams).append('\'').append(", voteData=").append(this.voteData).append(", reportKey='").append(this.reportKey).append('\'').append(", configstrs=").append(this.configstrs).append(", playCountL=").append(this.playCountL).append(", replaceType=").append(this.replaceType).append(", replaceKey='").append(this.replaceKey).append('\'').append(", style=").append(this.style).append(", debugInfo=").append(this.debugInfo).append(", adType=").append(this.adType).append(", adKey=").append(this.adKey).append(", adExtend='").append(this.adExtend).append('\'').append(", posterExpansion=").append(this.posterExpansion).append(", fourthLine='").append(this.fourthLine).append('\'').append(", reportEvent=").append(this.reportEvent).append('}').toString();
    }
    /**
     * Strings start empty, while lists, maps and structs start null, so writeTo leaves out those
     * tags until the fields are set.
     */
    public String firstLine = "";
    public String secondLine = "";
    public String thirdLine = "";
    public ArrayList<MarkLabel> markLabelList = null;
    public String imageUrl = "";
    public long playCount = 0;
    public Action action = null;
    public byte imageUiType = 0;
    public int rating = 0;
    public String reportParams = "";
    public VoteData voteData = null;
    public String reportKey = "";
    public Map<String, String> configstrs = null;
    public long playCountL = 0;
    public int replaceType = 0;
    public String replaceKey = "";
    public int style = 0;
    public DebugInfo debugInfo = null;
    public byte adType = 0;
    public int adKey = 0;
    public String adExtend = "";
    public PosterExpansion posterExpansion = null;
    public String fourthLine = "";
    public ReportEvent reportEvent = null;
}
