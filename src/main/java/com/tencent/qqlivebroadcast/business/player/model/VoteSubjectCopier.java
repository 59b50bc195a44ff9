package com.tencent.qqlivebroadcast.business.player.model;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VoteOptionInfoLive;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VoteSubjectLive;

import java.util.ArrayList;

public class VoteSubjectCopier {

    /**
     * Returns new lists and new option objects. Field values such as titles and actions are copied
     * by reference. A null argument throws NullPointerException.
     */
    public static VoteSubjectLive copy(VoteSubjectLive mVoteSubjectLive) {
        VoteSubjectLive mCopySubject = new VoteSubjectLive();
        // Id lists stay null when the source's are null.
        if (mVoteSubjectLive.voteOptionIds != null) {
            ArrayList<String> mVoteOptionIds = new ArrayList<String>();
            mVoteOptionIds.addAll(mVoteSubjectLive.voteOptionIds);
            mCopySubject.voteOptionIds = new ArrayList<String>();
            mCopySubject.voteOptionIds.addAll(mVoteOptionIds);
        }
        if (mVoteSubjectLive.voteResultOptionIds != null) {
            mCopySubject.voteResultOptionIds = new ArrayList<String>();
            mCopySubject.voteResultOptionIds.addAll(mVoteSubjectLive.voteResultOptionIds);
        }

        // options is always non-null in the copy, and empty when the source has none.
        mCopySubject.options = new ArrayList<VoteOptionInfoLive>();
        if (mVoteSubjectLive.options != null) {
            for (VoteOptionInfoLive optionInfo : mVoteSubjectLive.options) {
                VoteOptionInfoLive mCopyOption = new VoteOptionInfoLive();
                mCopyOption.optionId = optionInfo.optionId;
                mCopyOption.title = optionInfo.title;
                mCopyOption.desc = optionInfo.desc;
                mCopyOption.voteCount = optionInfo.voteCount;
                mCopyOption.percent = optionInfo.percent;
                mCopyOption.imageUrl = optionInfo.imageUrl;
                mCopyOption.richType = optionInfo.richType;
                mCopyOption.action = optionInfo.action;
                mCopySubject.options.add(mCopyOption);
            }
        }
        mCopySubject.dataType = mVoteSubjectLive.dataType;
        mCopySubject.optionType = mVoteSubjectLive.optionType;
        mCopySubject.title = mVoteSubjectLive.title;
        mCopySubject.subjectId = mVoteSubjectLive.subjectId;
        mCopySubject.desc = mVoteSubjectLive.desc;
        mCopySubject.voteCount = mVoteSubjectLive.voteCount;
        mCopySubject.subjectImage = mVoteSubjectLive.subjectImage;
        mCopySubject.selectMax = mVoteSubjectLive.selectMax;
        return mCopySubject;
    }

}
