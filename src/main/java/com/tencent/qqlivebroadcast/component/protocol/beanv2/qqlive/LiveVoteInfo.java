package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.e;

import java.util.ArrayList;

/**
 * Vote definition with tags 0 to 11. voteId, title and subjectList (tags 0 to 2) are read with
 * true and written without a null check. The rest are optional and skipped when null.
 */
public final class LiveVoteInfo extends JceStruct {
    public String voteId = "";
    public String title = "";
    public ArrayList<LiveVoteSubject> subjectList = null;
    public String desc = "";
    /**
     * A byte, not a boolean, on both the write and read side at tag 4. Changing its type would
     * change which overload is called in both methods.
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

    public void writeTo(e _os) {
        _os.a(this.voteId, 0);
        _os.a(this.title, 1);
        _os.a(this.subjectList, 2);
        if (this.desc != null) {
            _os.a(this.desc, 3);
        }
        _os.a(this.isFinish, 4);
        _os.a(this.endTime, 5);
        if (this.lotteryInfo != null) {
            _os.a(this.lotteryInfo, 6);
        }
        _os.a(this.isShare, 7);
        if (this.shareUrl != null) {
            _os.a(this.shareUrl, 8);
        }
        if (this.shareTitle != null) {
            _os.a(this.shareTitle, 9);
        }
        if (this.shareDesc != null) {
            _os.a(this.shareDesc, 10);
        }
        if (this.shareImage != null) {
            _os.a(this.shareImage, 11);
        }
    }

    public void readFrom(c _is) {
        this.voteId = _is.b(0, true);
        this.title = _is.b(1, true);
        this.subjectList = (ArrayList) _is.a(cache_subjectList, 2, true);
        this.desc = _is.b(3, false);
        this.isFinish = _is.a(this.isFinish, 4, false);
        this.endTime = _is.a(this.endTime, 5, false);
        this.lotteryInfo = (LiveLotteryInfo) _is.a(cache_lotteryInfo, 6, false);
        this.isShare = _is.a(this.isShare, 7, false);
        this.shareUrl = _is.b(8, false);
        this.shareTitle = _is.b(9, false);
        this.shareDesc = _is.b(10, false);
        this.shareImage = _is.b(11, false);
    }

    /**
     * One LiveVoteSubject is added in the static block so this shared list shows its element type
     * despite erasure. It is reused by every readFrom call and must not be modified.
     */
    static ArrayList<LiveVoteSubject> cache_subjectList = new ArrayList<LiveVoteSubject>();
    static LiveLotteryInfo cache_lotteryInfo = new LiveLotteryInfo();

    static {
        cache_subjectList.add(new LiveVoteSubject());
    }
}
