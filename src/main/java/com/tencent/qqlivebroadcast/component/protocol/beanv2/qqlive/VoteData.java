/*
 * Holds the counters and key of one vote as a JCE struct on tags 0 to 4. Every tag is optional on
 * read. writeTo always sends the four long counters and skips only voteKey when it is null.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VoteData extends JceStruct {

    public long likeNumber = 0L; // 赞数量:点赞类型的vote有值
    public long votedCount = 0L; // 已投票数：投票类型的vote有值
    public long voteLimit = 0L;  // 投票数量：投票类型的vote有值
    public String voteKey = ""; // 投票的唯一标识
    public long unlikeNumber = 0L;  // 踩数量：点赞类型的vote


    public VoteData() {

    }

    public VoteData(long likeNumber, long votedCount, long voteLimit, String voteKey, long unlikeNumber) {
        this.likeNumber = likeNumber;
        this.votedCount = votedCount;
        this.voteLimit = voteLimit;
        this.voteKey = voteKey;
        this.unlikeNumber = unlikeNumber;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(likeNumber, 0);
        jceOutputStream.write(votedCount, 1);
        jceOutputStream.write(voteLimit, 2);

        if (null != voteKey) {
            jceOutputStream.write(voteKey, 3);
        }
        jceOutputStream.write(unlikeNumber, 4);

    }

    /**
     * Each counter passes its current value to read as the fallback, so a missing tag leaves that
     * field as it was; on a reused instance that can be a value left from an earlier decode.
     */
    @Override
    public void readFrom(JceInputStream jceInputStream) {
        likeNumber = jceInputStream.read(likeNumber, 0, false);
        votedCount = jceInputStream.read(votedCount, 1, false);
        voteLimit = jceInputStream.read(voteLimit, 2, false);
        voteKey = jceInputStream.readString(3, false);
        unlikeNumber = jceInputStream.read(unlikeNumber, 4, false);

    }


}
