/*
 * Holds an Account plus text, size, topic and category values, and converts them to and from the
 * JCE tagged binary format with one numbered tag per field, 0 to 19 in declaration order. writeTo
 * and readFrom must use the same tag number and type for each field, because the peer matches
 * values by tag, not by position. readFrom treats tags 0 to 6 as required, so encoded data missing
 * any of them fails to decode. Tags 7 to 19 may be absent.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class StartLiveRequest extends JceStruct {

    /**
     * Static type template passed to the input stream so it knows which struct type tag 0 holds.
     * One instance is shared by all StartLiveRequest objects.
     */
    static Account cache_account = new Account();
    public Account account = null;
    public String title = "";
    public String address = "";
    public String coverPic = "";
    public String biz = "";
    public int force_start = 0;
    public String pid = "";
    public int live_clarity = 0;
    public int width = 0;
    public int height = 0;
    /**
     * Kept when decoding data that has no tag 10, because readFrom passes the current value as the
     * fallback. A default-constructed request that reads such data still has bizId 80.
     */
    public int bizId = 80;
    public String desc = "";
    public String coverPicVertical = "";
    public String topicValue = "";
    public long topicId = 0;
    public String firstType = "";
    public String secondType = "";
    public int firstTypeId = 0;
    public int secondTypeId = 0;
    public int privateType = 0;

    public StartLiveRequest() {
    }

    /**
     * Assigns every field as given, with no checks, so a null string passed here stays null until
     * writeTo sees it.
     */
    public StartLiveRequest(Account account, String title, String address,
            String coverPic, String biz, int force_start, String pid,
            int live_clarity, int width, int height, int bizId, String desc,
            String coverPicVertical, String topicValue, long topicId, String firstType,
            String secondType, int firstTypeId, int secondTypeId, int privateType) {
        super();
        this.account = account;
        this.title = title;
        this.address = address;
        this.coverPic = coverPic;
        this.biz = biz;
        this.force_start = force_start;
        this.pid = pid;
        this.live_clarity = live_clarity;
        this.width = width;
        this.height = height;
        this.bizId = bizId;
        this.desc = desc;
        this.coverPicVertical = coverPicVertical;
        this.topicValue = topicValue;
        this.topicId = topicId;
        this.firstType = firstType;
        this.secondType = secondType;
        this.firstTypeId = firstTypeId;
        this.secondTypeId = secondTypeId;
        this.privateType = privateType;
    }

    /**
     * Tags 11, 12, 13, 15 and 16 are left out when null, so the peer sees them as absent. Every
     * other field is always written.
     */
    public void writeTo(JceOutputStream _os) {
        // Tags are written in ascending order, the same order readFrom reads them.
        _os.write(account, 0);
        _os.write(title, 1);
        _os.write(address, 2);
        _os.write(coverPic, 3);
        _os.write(biz, 4);
        _os.write(force_start, 5);
        _os.write(pid, 6);
        _os.write(live_clarity, 7);
        _os.write(width, 8);
        _os.write(height, 9);
        _os.write(bizId, 10);
        if (desc != null) {
            _os.write(desc, 11);
        }
        if (coverPicVertical != null) {
            _os.write(coverPicVertical, 12);
        }
        if (topicValue != null) {
            _os.write(topicValue, 13);
        }
        _os.write(topicId, 14);
        if (firstType != null) {
            _os.write(firstType, 15);
        }
        if (secondType != null) {
            _os.write(secondType, 16);
        }
        _os.write(firstTypeId, 17);
        _os.write(secondTypeId, 18);
        _os.write(privateType, 19);
    }

    /**
     * Fills this object tag by tag. If a required tag among 0 to 6 is missing, decoding stops with
     * an error after the earlier fields have already been overwritten. For optional int and long
     * tags the current value is the fallback, so an absent tag 7 leaves live_clarity unchanged.
     * For optional strings, readString yields null when the tag is absent, and writeTo then skips
     * that tag, so the absence survives a decode followed by an encode.
     */
    public void readFrom(JceInputStream _is) {
        this.account = (Account) _is.read(cache_account, 0, true);
        this.title = _is.readString(1, true);
        this.address = _is.readString(2, true);
        this.coverPic = _is.readString(3, true);
        this.biz = _is.readString(4, true);
        this.force_start = _is.read(this.force_start, 5, true);
        this.pid = _is.readString(6, true);
        // Every tag from here on is optional, even though writeTo always writes tags 7 to 10, 14
        // and 17 to 19.
        this.live_clarity = _is.read(this.live_clarity, 7, false);
        this.width = _is.read(this.width, 8, false);
        this.height = _is.read(this.height, 9, false);
        this.bizId = _is.read(this.bizId, 10, false);
        this.desc = _is.readString(11, false);
        this.coverPicVertical = _is.readString(12, false);
        this.topicValue = _is.readString(13, false);
        this.topicId = _is.read(this.topicId, 14, false);
        this.firstType = _is.readString(15, false);
        this.secondType = _is.readString(16, false);
        this.firstTypeId = _is.read(this.firstTypeId, 17, false);
        this.secondTypeId = _is.read(this.secondTypeId, 18, false);
        this.privateType = _is.read(this.privateType, 19, false);
    }

    /**
     * Concatenates every field in tag order. A null string or account appears as the text null,
     * and account uses Account's own toString.
     */
    @Override
    public String toString() {
        return "StartLiveRequest{" +
                "account=" + account +
                ", title='" + title + '\'' +
                ", address='" + address + '\'' +
                ", coverPic='" + coverPic + '\'' +
                ", biz='" + biz + '\'' +
                ", force_start=" + force_start +
                ", pid='" + pid + '\'' +
                ", live_clarity=" + live_clarity +
                ", width=" + width +
                ", height=" + height +
                ", bizId=" + bizId +
                ", desc='" + desc + '\'' +
                ", coverPicVertical='" + coverPicVertical + '\'' +
                ", topicValue='" + topicValue + '\'' +
                ", topicId=" + topicId +
                ", firstType='" + firstType + '\'' +
                ", secondType='" + secondType + '\'' +
                ", firstTypeId=" + firstTypeId +
                ", secondTypeId=" + secondTypeId +
                ", privateType=" + privateType +
                '}';
    }
}
