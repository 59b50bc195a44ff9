/*
 * Holds one pushed message as a serializable bean of plain fields, with getters and setters that
 * do no checks. Several setters are aliases that write the same field as another setter, such as
 * setDu and setDuration both setting duration, so whichever runs last wins. getContent, getUh and
 * getImgUrl read text, headUin and pic. toString prints only part of the state, for logging.
 */
package com.tencent.qqlivebroadcast.push.services.bean.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Msg implements Serializable {

    /**
     * Kept fixed so Java serialization still accepts stored or sent Msg objects after compatible
     * changes such as added fields; changing a field's type still breaks reading.
     */
    private static final long serialVersionUID = 366317158469328701L;
    private int ret;// 请求结果
    private String duration;
    private long time;
    private String title;
    private String text;
    private String desc;
    private int pushType;
    private String pic;
    private String userHead;
    /**
     * Starts as an empty list, so getTagList returns non-null unless setTagList or setTList stores
     * null.
     */
    private List<String> tagList = new ArrayList<String>();
    private String extra;
    private int badge;
    private String circleUin;
    private String headUin;
    private String rootMsgId;
    private boolean enabled = false;
    /**
     * Stays -1 until setPushGroup is called, and toString then prints pushGroup:-1.
     */
    private int pushGroup = -1;
    private int msgType;
    private String remark;
    private int count;
    private List<String> members;
    private String tag;
    private String url;
    /**
     * setIds and setNames keep the array passed in, not a copy, so later changes by the caller
     * show through the getters.
     */
    private int[] ids;
    private String[] names;

    /**
     * @return the desc
     */
    public String getDesc() {
        return desc;
    }

    /**
     * @param desc the desc to set
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * @param pushGroup the pushGroup to set
     */
    public void setPushGroup(int pushGroup) {
        this.pushGroup = pushGroup;
    }

    /**
     * @return the pushGroup
     */
    public int getPushGroup() {
        return pushGroup;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getRet() {
        return ret;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }

    /**
     * Writes the same field as setUin, so each call replaces the other's value.
     */
    public void setCircleUin(String uin) {
        this.circleUin = uin;
    }

    public void setRootMsgId(String rootMsgId) {
        this.rootMsgId = rootMsgId;
    }

    public String getHeadUin() {
        return headUin;
    }

    /**
     * Writes the same field as setUh; getHeadUin and getUh return the same value.
     */
    public void setHeadUin(String uin) {
        this.headUin = uin;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Covers only ret, duration, title, pic, pushType, userHead, tagList, badge, circleUin,
        // headUin, rootMsgId and pushGroup. The userhead label has no leading space, so pushType 3
        // and userHead "u" print as " pt:3userhead:u". tagList prints through the list's own
        // toString.
        sb.append("[ret:").append(ret).append(" du:").append(duration).append(" title:").append(title)
                .append(" pic:").append(pic).append(" pt:").append(pushType)
                .append("userhead:").append(userHead).append(" tlist:").append(tagList)
                .append(" badge:").append(badge).append(" circleUin:").append(circleUin)
                .append(" uh:").append(headUin).append(" rootmsgid:").append(rootMsgId).append(" pushGroup:").append(pushGroup).append("]");
        return sb.toString();
    }

    /**
     * @return the pushType
     */
    public int getPushType() {
        return pushType;
    }

    /**
     * @param pushType the pushType to set
     */
    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    /**
     * @return the userHead
     */
    public String getUserHead() {
        return userHead;
    }

    /**
     * @param userHead the userHead to set
     */
    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    /**
     * @return the tagList
     */
    public List<String> getTagList() {
        // Returns the stored list itself, so adding to it changes this message.
        return tagList;
    }

    /**
     * @param tagList the tagList to set
     */
    public void setTagList(List<String> tagList) {
        // Stores the reference as given; setTList writes the same field.
        this.tagList = tagList;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Null until setMembers runs, unlike tagList, which starts as an empty list.
     */
    public List<String> getMembers() {
        return members;
    }

    public void setMembers(List<String> members) {
        this.members = members;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * @param url the url to set
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * @return the url
     */
    public String getUrl() {
        return url;
    }

    public void setIds(int[] ids) {
        this.ids = ids;
    }

    public int[] getIds() {
        return ids;
    }

    /**
     * @param names the names to set
     */
    public void setNames(String[] names) {
        this.names = names;
    }

    /**
     * @return the names
     */
    public String[] getNames() {
        return names;
    }

    // Fields of the pushed JSON that PushUtil.parseMsg fills and PushNotifier reads.
    private int seq;
    /**
     * Each field in this group has its own storage: none of these setters writes one of the
     * earlier fields, unlike the aliases below.
     */
    private String data;
    private String cmd;
    private String subCmd;
    private long rt;
    private int tipType;
    private boolean showBigPic;
    private int richType;
    private String richBigPic;
    private String richJumpLabelText;
    private List<String> richMultiPics;
    private int[] richButtonTypes;
    private String[] richButtonLabels;

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getSeq() {
        return seq;
    }

    /** "du" of the JSON, the duration. */
    public void setDu(String du) {
        // Writes duration, so this setter and setDuration overwrite each other; getDuration reads
        // the result.
        this.duration = du;
    }

    /** "content" of the JSON, the text. */
    public void setContent(String content) {
        // Writes text, the field that getText and getContent both return.
        this.text = content;
    }

    public String getContent() {
        return text;
    }

    /** "uin" of the JSON, the circle uin. */
    public void setUin(String uin) {
        this.circleUin = uin;
    }

    /** "uh" of the JSON, the head uin. */
    public void setUh(String uh) {
        this.headUin = uh;
    }

    /**
     * Returns the same value as getHeadUin.
     */
    public String getUh() {
        return headUin;
    }

    /** "pt" of the JSON, the push type. */
    public void setPt(int pt) {
        // Writes pushType, which setPushType also writes and getPushType reads.
        this.pushType = pt;
    }

    /** "tlist" of the JSON, the tag list. */
    public void setTList(List<String> tList) {
        this.tagList = tList;
    }

    /** The picture of the notification, "pic" of the JSON. */
    public String getImgUrl() {
        // Reads pic, which only setPic writes here; no other getter returns it.
        return pic;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getCmd() {
        return cmd;
    }

    public void setSubCmd(String subCmd) {
        this.subCmd = subCmd;
    }

    public String getSubCmd() {
        return subCmd;
    }

    public void setRt(long rt) {
        this.rt = rt;
    }

    public long getRt() {
        return rt;
    }

    public int getTipType() {
        return tipType;
    }

    public boolean isShowBigPic() {
        return showBigPic;
    }

    public void setRichType(int richType) {
        this.richType = richType;
    }

    public int getRichType() {
        return richType;
    }

    public void setRichBigPic(String richBigPic) {
        this.richBigPic = richBigPic;
    }

    public String getRichBigPic() {
        return richBigPic;
    }

    public void setRichJumpLabelText(String richJumpLabelText) {
        this.richJumpLabelText = richJumpLabelText;
    }

    public String getRichJumpLabelText() {
        return richJumpLabelText;
    }

    /**
     * Stores the list reference, null included, and getRichMultiPics returns that same list.
     */
    public void setRichMultiPics(List<String> richMultiPics) {
        this.richMultiPics = richMultiPics;
    }

    public List<String> getRichMultiPics() {
        return richMultiPics;
    }

    /**
     * The two button arrays are stored independently with no length check between them, so readers
     * cannot assume they match.
     */
    public void setRichButtonTypes(int[] richButtonTypes) {
        this.richButtonTypes = richButtonTypes;
    }

    public int[] getRichButtonTypes() {
        return richButtonTypes;
    }

    public void setRichButtonLabels(String[] richButtonLabels) {
        this.richButtonLabels = richButtonLabels;
    }

    public String[] getRichButtonLabels() {
        return richButtonLabels;
    }
}
