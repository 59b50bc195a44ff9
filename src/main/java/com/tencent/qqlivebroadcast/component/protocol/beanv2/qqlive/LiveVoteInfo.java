/*
 * Describes one vote with its subjects, optional lottery data and share fields, in the Jce tag
 * layout 0 to 11. Tags 0 to 2 (voteId, title and subjectList) are required on read and written
 * without null checks, so they must be set before writeTo. The share strings, desc and lotteryInfo
 * are optional and dropped when null. The list and the nested struct are decoded using the static
 * prototypes at the bottom of the class.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

public final class LiveVoteInfo extends JceStruct {
    public String voteId = "";
    public String title = "";
    public ArrayList<LiveVoteSubject> subjectList = null;
    public String desc = "";
    /**
     * Encoded as a Jce byte, not a boolean, under tag 4.
     */
    public byte isFinish = 0;
    public long endTime = 0L;
    public LiveLotteryInfo lotteryInfo = null;
    public int isShare = 0;
    public String shareUrl = "";
    public String shareTitle = "";
    public String shareDesc = "";
    public String shareImage = "";

    public LiveVoteInfo() {

    }

    public LiveVoteInfo(String voteId, String title, ArrayList<LiveVoteSubject> subjectList, String desc, byte isFinish, long endTime, LiveLotteryInfo lotteryInfo, int isShare, String shareUrl, String shareTitle, String shareDesc, String shareImage) {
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

    public void writeTo(JceOutputStream _os) {
        _os.write(this.voteId, 0);
        _os.write(this.title, 1);
        // subjectList is written unguarded because readFrom requires tag 2, so it must be non-null
        // here.
        _os.write(this.subjectList, 2);
        if (this.desc != null) {
            _os.write(this.desc, 3);
        }
        _os.write(this.isFinish, 4);
        _os.write(this.endTime, 5);
        if (this.lotteryInfo != null) {
            _os.write(this.lotteryInfo, 6);
        }
        _os.write(this.isShare, 7);
        if (this.shareUrl != null) {
            _os.write(this.shareUrl, 8);
        }
        if (this.shareTitle != null) {
            _os.write(this.shareTitle, 9);
        }
        if (this.shareDesc != null) {
            _os.write(this.shareDesc, 10);
        }
        if (this.shareImage != null) {
            _os.write(this.shareImage, 11);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.voteId = _is.readString(0, true);
        this.title = _is.readString(1, true);
        // subjectList is read against cache_subjectList, whose one LiveVoteSubject element acts as
        // the element-type template.
        this.subjectList = (ArrayList) _is.read(cache_subjectList, 2, true);
        this.desc = _is.readString(3, false);
        this.isFinish = _is.read(this.isFinish, 4, false);
        this.endTime = _is.read(this.endTime, 5, false);
        // cache_lotteryInfo only names the struct type to build for tag 6.
        this.lotteryInfo = (LiveLotteryInfo) _is.read(cache_lotteryInfo, 6, false);
        this.isShare = _is.read(this.isShare, 7, false);
        this.shareUrl = _is.readString(8, false);
        this.shareTitle = _is.readString(9, false);
        this.shareDesc = _is.readString(10, false);
        this.shareImage = _is.readString(11, false);
    }

    static ArrayList<LiveVoteSubject> cache_subjectList = new ArrayList<LiveVoteSubject>();
    static LiveLotteryInfo cache_lotteryInfo = new LiveLotteryInfo();

    static {
        // Seeds the single template element that the list read at tag 2 uses to know the element
        // type.
        cache_subjectList.add(new LiveVoteSubject());
    }
}
