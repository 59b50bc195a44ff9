/*
 * Describes a vote as a JCE struct on tags 0 to 11: its subjects, an optional lottery and its
 * share details. Tags 0 to 2 (id, title, subject list) are always written and are read as
 * required. The rest are optional on read, and writeTo skips each optional string and lotteryInfo
 * when null. Decoding tag 2 builds VoteSubjectLive elements, whose readFrom in turn reads lists of
 * VoteOptionInfoLive.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class VoteInfoLive extends JceStruct {
    /**
     * Static samples shared by every instance: the one-element list tells the decoder that tag 2
     * holds VoteSubjectLive structs, and cache_lotteryInfo does the same for tag 6.
     */
    static ArrayList<VoteSubjectLive> cache_subjectList = new ArrayList<>();
    static LotteryInfoLive cache_lotteryInfo;
    public String voteId = "";
    public String title = "";
    public ArrayList<VoteSubjectLive> subjectList = null;
    public String desc = "";
    /**
     * isFinish is a byte and endTime a long; both keep their current value when tags 4 and 5 are
     * absent on read.
     */
    public byte isFinish = 0;
    public long endTime = 0L;
    public LotteryInfoLive lotteryInfo = null;
    public int isShare = 0;
    public String shareUrl = "";
    public String shareTitle = "";
    public String shareDesc = "";
    public String shareImage = "";

    static {

        VoteSubjectLive live = new VoteSubjectLive();

        cache_subjectList.add(live);

        cache_lotteryInfo = new LotteryInfoLive();
    }

    public VoteInfoLive() {

    }

    public VoteInfoLive(String voteId, String title, ArrayList<VoteSubjectLive> subjectList, String desc, byte isFinish,
                        long endTime, LotteryInfoLive lotteryInfo, int isShare, String shareUrl, String shareTitle,
                        String shareDesc, String shareImage) {
        this.voteId = voteId;
        this.title = title;
        this.subjectList = subjectList;
        this.desc = desc;
        this.isFinish = isFinish;
        this.endTime = endTime;
        this.lotteryInfo = lotteryInfo;
        this.isShare = isShare;
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareDesc = shareDesc;
        this.shareImage = shareImage;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(voteId, 0);
        jceOutputStream.write(title, 1);
        jceOutputStream.write(subjectList, 2);
        if (null != desc) {
            jceOutputStream.write(desc, 3);
        }
        jceOutputStream.write(isFinish, 4);
        jceOutputStream.write(endTime, 5);
        // lotteryInfo is nested as a struct at tag 6 only when present, matching its optional
        // read.
        if (null != lotteryInfo) {
            jceOutputStream.write(lotteryInfo, 6);
        }
        jceOutputStream.write(isShare, 7);
        if (null != shareUrl) {
            jceOutputStream.write(shareUrl, 8);
        }
        if (null != shareTitle) {
            jceOutputStream.write(shareTitle, 9);
        }
        if (null != shareDesc) {
            jceOutputStream.write(shareDesc, 10);
        }
        if (null != shareImage) {
            jceOutputStream.write(shareImage, 11);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        voteId = jceInputStream.readString(0, true);
        title = jceInputStream.readString(1, true);

        // Required: tag 2 must be present in the stream even though subjectList defaults to null.
        subjectList =
                (ArrayList<VoteSubjectLive>) jceInputStream.read(cache_subjectList, 2, true);
        desc = jceInputStream.readString(3, false);
        isFinish = jceInputStream.read(isFinish, 4, false);
        endTime = jceInputStream.read(endTime, 5, false);
        lotteryInfo =
                (LotteryInfoLive) jceInputStream.read(cache_lotteryInfo, 6, false);
        // isShare is an int on tag 7, and this code does not limit it to 0 or 1.
        isShare = jceInputStream.read(isShare, 7, false);
        shareUrl = jceInputStream.readString(8, false);
        shareTitle = jceInputStream.readString(9, false);
        shareDesc = jceInputStream.readString(10, false);
        shareImage = jceInputStream.readString(11, false);
    }


}
