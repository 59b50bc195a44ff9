/*
 * Makes an independent copy of a vote subject, so changes to the copy's lists and options do not
 * reach the source.
 */
package com.tencent.qqlivebroadcast.business.player.model;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VoteOptionInfoLive;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VoteSubjectLive;

import java.util.ArrayList;

public class VoteSubjectCopier {

    /**
     * source must not be null, because its fields are read without a check.
     */
    public static VoteSubjectLive copy(VoteSubjectLive source) {
        VoteSubjectLive subjectCopy = new VoteSubjectLive();
        // A null id list in the source stays at the new object's default in the copy. A present
        // list becomes a new ArrayList with the same ids.
        if (source.voteOptionIds != null) {
            ArrayList<String> optionIds = new ArrayList<String>();
            optionIds.addAll(source.voteOptionIds);
            subjectCopy.voteOptionIds = new ArrayList<String>();
            subjectCopy.voteOptionIds.addAll(optionIds);
        }
        if (source.voteResultOptionIds != null) {
            subjectCopy.voteResultOptionIds = new ArrayList<String>();
            subjectCopy.voteResultOptionIds.addAll(source.voteResultOptionIds);
        }

        // The copy always gets a non-null options list, which is empty when the source has none.
        // Each option is a new object whose eight fields are assigned, so the field values
        // themselves are shared, not cloned.
        subjectCopy.options = new ArrayList<VoteOptionInfoLive>();
        if (source.options != null) {
            for (VoteOptionInfoLive optionInfo : source.options) {
                VoteOptionInfoLive optionCopy = new VoteOptionInfoLive();
                optionCopy.optionId = optionInfo.optionId;
                optionCopy.title = optionInfo.title;
                optionCopy.desc = optionInfo.desc;
                optionCopy.voteCount = optionInfo.voteCount;
                optionCopy.percent = optionInfo.percent;
                optionCopy.imageUrl = optionInfo.imageUrl;
                optionCopy.richType = optionInfo.richType;
                optionCopy.action = optionInfo.action;
                subjectCopy.options.add(optionCopy);
            }
        }
        subjectCopy.dataType = source.dataType;
        subjectCopy.optionType = source.optionType;
        subjectCopy.title = source.title;
        subjectCopy.subjectId = source.subjectId;
        subjectCopy.desc = source.desc;
        subjectCopy.voteCount = source.voteCount;
        subjectCopy.subjectImage = source.subjectImage;
        subjectCopy.selectMax = source.selectMax;
        return subjectCopy;
    }

}
