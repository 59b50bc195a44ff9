/*
 * Holds one comment as a JCE struct. writeTo encodes each field under a fixed numeric tag, and
 * readFrom decodes the same tags back into the fields, so the two methods must agree on every tag
 * number and type. Tags 0 to 3 are read as required and written with no null check. The other
 * reference fields are written only when non-null and read as optional. The static cache_ objects
 * are handed to the decoder as type prototypes for struct and list fields, and compareTo orders
 * items by time alone.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import android.support.annotation.NonNull;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class CommentItem extends JceStruct implements Comparable<CommentItem> {

    /**
     * Prototype passed to readFrom for tag 3; being static, it is one object shared by every
     * CommentItem.
     */
    static ActorInfo cache_actorInfo = new ActorInfo();
    /**
     * List prototype for tag 10; the single VideoImage added in the static block gives the decoder
     * a sample element from which it takes the element type.
     */
    static ArrayList<VideoImage> cache_imageList = new ArrayList();

    static {
        cache_imageList.add(new VideoImage());
    }

    static VoteInfoLive cache_voteInfo = new VoteInfoLive();
    static LotteryInfoLive cache_lotteryInfo = new LotteryInfoLive();
    static H5RichInfo cache_h5RichInfo = new H5RichInfo();
    static GiftInfo cache_giftInfo = new GiftInfo();

    /**
     * Strings start empty, but readFrom replaces an optional string with null when its tag is
     * absent from the input, which is why writeTo null-checks them.
     */
    public String commentId = "";
    public String content = "";
    public long time = 0;
    /**
     * Struct and list fields start null until the constructor or readFrom fills them.
     */
    public ActorInfo actorInfo = null;
    public String parentId = "";
    public String rootId = "";
    public String msgId = "";
    public byte type = 0;
    public int upCount = 0;
    public int richType = 0;
    public ArrayList<VideoImage> imageList = null;
    public VoteInfoLive voteInfo = null;
    public LotteryInfoLive lotteryInfo = null;
    public H5RichInfo h5RichInfo = null;
    public int replyCount = 0;
    public int oriReplyCount = 0;
    public int commentFlag = 0;
    public String oriParentId = "";
    public String oriRootId = "";
    public int showType = 0;
    public long upTime = 0;
    public int topIndex = 0;
    public int opType = 0;
    public GiftInfo giftInfo = null;
    /**
     * Not a constructor parameter, so the full constructor leaves it as the empty string; it
     * travels under tag 30.
     */
    public String giftSendId = "";

    public CommentItem() {
    }

    /**
     * Stores each argument as given, keeping the caller's list reference and any nulls.
     */
    public CommentItem(String commentId, String content, long time, ActorInfo actorInfo, String parentId, String rootId,
        String msgId, byte type, int upCount, int richType, ArrayList<VideoImage> imageList, VoteInfoLive voteInfo,
        LotteryInfoLive lotteryInfo, H5RichInfo h5RichInfo, int replyCount, int oriReplyCount, int commentFlag,
        String oriParentId, String oriRootId, int showType, long upTime, int topIndex, int opType, GiftInfo giftInfo) {
        this.commentId = commentId;
        this.content = content;
        this.time = time;
        this.actorInfo = actorInfo;
        this.parentId = parentId;
        this.rootId = rootId;
        this.msgId = msgId;
        this.type = type;
        this.upCount = upCount;
        this.richType = richType;
        this.imageList = imageList;
        this.voteInfo = voteInfo;
        this.lotteryInfo = lotteryInfo;
        this.h5RichInfo = h5RichInfo;
        this.replyCount = replyCount;
        this.oriReplyCount = oriReplyCount;
        this.commentFlag = commentFlag;
        this.oriParentId = oriParentId;
        this.oriRootId = oriRootId;
        this.showType = showType;
        this.upTime = upTime;
        this.topIndex = topIndex;
        this.opType = opType;
        this.giftInfo = giftInfo;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.commentId, 0);
        jceOutputStream.write(this.content, 1);
        jceOutputStream.write(this.time, 2);
        // Tags 0 to 3 have no null check here, matching the required flag they carry in readFrom.
        jceOutputStream.write(this.actorInfo, 3);
        // A null optional reference is left out entirely, so the decoder sees its tag as absent.
        if (this.parentId != null) {
            jceOutputStream.write(this.parentId, 4);
        }
        if (this.rootId != null) {
            jceOutputStream.write(this.rootId, 5);
        }
        if (this.msgId != null) {
            jceOutputStream.write(this.msgId, 6);
        }
        // Primitive fields are always written, even when zero.
        jceOutputStream.write(this.type, 7);
        jceOutputStream.write(this.upCount, 8);
        jceOutputStream.write(this.richType, 9);
        if (this.imageList != null) {
            jceOutputStream.write(this.imageList, 10);
        }
        if (this.voteInfo != null) {
            jceOutputStream.write(this.voteInfo, 11);
        }
        if (this.lotteryInfo != null) {
            jceOutputStream.write(this.lotteryInfo, 13);
        }
        if (this.h5RichInfo != null) {
            jceOutputStream.write(this.h5RichInfo, 14);
        }
        jceOutputStream.write(this.replyCount, 15);
        jceOutputStream.write(this.oriReplyCount, 16);
        jceOutputStream.write(this.commentFlag, 17);
        if (this.oriParentId != null) {
            jceOutputStream.write(this.oriParentId, 18);
        }
        if (this.oriRootId != null) {
            jceOutputStream.write(this.oriRootId, 19);
        }
        jceOutputStream.write(this.showType, 20);
        jceOutputStream.write(this.upTime, 22);
        jceOutputStream.write(this.topIndex, 24);
        jceOutputStream.write(this.opType, 28);
        if (this.giftInfo != null) {
            jceOutputStream.write(this.giftInfo, 29);
        }
        if (this.giftSendId != null) {
            jceOutputStream.write(this.giftSendId, 30);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.commentId = jceInputStream.readString(0, true);
        this.content = jceInputStream.readString(1, true);
        this.time = jceInputStream.read(this.time, 2, true);
        this.actorInfo = (ActorInfo) jceInputStream.read(cache_actorInfo, 3, true);
        this.parentId = jceInputStream.readString(4, false);
        this.rootId = jceInputStream.readString(5, false);
        this.msgId = jceInputStream.readString(6, false);
        this.type = jceInputStream.read(this.type, 7, false);
        this.upCount = jceInputStream.read(this.upCount, 8, false);
        this.richType = jceInputStream.read(this.richType, 9, false);
        // The decoder returns a raw ArrayList, cast here, whose element type comes from the
        // VideoImage sample in cache_imageList.
        this.imageList = (ArrayList) jceInputStream.read(cache_imageList, 10, false);
        this.voteInfo = (VoteInfoLive) jceInputStream.read(cache_voteInfo, 11, false);
        this.lotteryInfo = (LotteryInfoLive) jceInputStream.read(cache_lotteryInfo, 13, false);
        this.h5RichInfo = (H5RichInfo) jceInputStream.read(cache_h5RichInfo, 14, false);
        this.replyCount = jceInputStream.read(this.replyCount, 15, false);
        this.oriReplyCount = jceInputStream.read(this.oriReplyCount, 16, false);
        this.commentFlag = jceInputStream.read(this.commentFlag, 17, false);
        this.oriParentId = jceInputStream.readString(18, false);
        this.oriRootId = jceInputStream.readString(19, false);
        this.showType = jceInputStream.read(this.showType, 20, false);
        this.upTime = jceInputStream.read(this.upTime, 22, false);
        this.topIndex = jceInputStream.read(this.topIndex, 24, false);
        this.opType = jceInputStream.read(this.opType, 28, false);
        // Absent tag 29 leaves giftInfo without a decoded struct, so callers check it before use.
        this.giftInfo = (GiftInfo) jceInputStream.read(cache_giftInfo, 29, false);
        this.giftSendId = jceInputStream.readString(30, false);
    }

    @Override
    public String toString() {
        return "CommentItem{" +
                "commentId='" + commentId + '\'' +
                ", content='" + content + '\'' +
                ", time=" + time +
                ", actorInfo=" + actorInfo +
                ", parentId='" + parentId + '\'' +
                ", rootId='" + rootId + '\'' +
                ", msgId='" + msgId + '\'' +
                ", type=" + type +
                ", upCount=" + upCount +
                ", richType=" + richType +
                ", imageList=" + imageList +
                ", voteInfo=" + voteInfo +
                ", lotteryInfo=" + lotteryInfo +
                ", h5RichInfo=" + h5RichInfo +
                ", replyCount=" + replyCount +
                ", oriReplyCount=" + oriReplyCount +
                ", commentFlag=" + commentFlag +
                ", oriParentId='" + oriParentId + '\'' +
                ", oriRootId='" + oriRootId + '\'' +
                ", showType=" + showType +
                ", upTime=" + upTime +
                ", topIndex=" + topIndex +
                ", opType=" + opType +
                ", giftInfo=" + giftInfo +
                ", giftSendId='" + giftSendId + '\'' +
                '}';
    }

    @Override
    public int compareTo(@NonNull CommentItem commentItem) {
        return (time > commentItem.time) ? 1 : (time == commentItem.time) ? 0 : -1;
    }
}
