/*
 * Describes one question of a vote as a JCE struct on tags 0 to 10: its type, title, id, option
 * list, data type, description, two lists of option ids, a vote count, an image and a selection
 * limit. Tags 0 to 4 are always written and are read as required. Tags 5 to 10 are optional, and
 * writeTo skips desc, the two id lists and subjectImage when null. VoteInfoLive holds a list of
 * these, and each one holds a list of VoteOptionInfoLive.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class VoteSubjectLive extends JceStruct {
    /**
     * Three static samples shared by every instance: one VoteOptionInfoLive for tag 3, and one
     * empty string each for the id lists at tags 6 and 7; they set element types for decoding
     * only.
     */
    static ArrayList<VoteOptionInfoLive> cache_options = new ArrayList<>();
    static ArrayList<String> cache_voteResultOptionIds;
    static ArrayList<String> cache_voteOptionIds;
    public int optionType = 0;
    public String title = "";
    public String subjectId = "";
    public ArrayList<VoteOptionInfoLive> options = null;
    public int dataType = 0;
    public String desc = "";
    public ArrayList<String> voteResultOptionIds = null;
    public ArrayList<String> voteOptionIds = null;
    public int voteCount = 0;
    public String subjectImage = "";
    /**
     * selectMax is sent as a plain int on tag 10; this class does not compare it with the size of
     * options.
     */
    public int selectMax = 0;

    static {

        VoteOptionInfoLive live = new VoteOptionInfoLive();

        cache_options.add(live);

        cache_voteResultOptionIds = new ArrayList<>();

        cache_voteResultOptionIds.add("");

        cache_voteOptionIds = new ArrayList<>();

        cache_voteOptionIds.add("");
    }

    public VoteSubjectLive() {

    }

    public VoteSubjectLive(int optionType, String title, String subjectId, ArrayList<VoteOptionInfoLive> options,
                           int dataType, String desc, ArrayList<String> voteResultOptionIds,
                           ArrayList<String> voteOptionIds, int voteCount, String subjectImage, int selectMax) {
        this.optionType = optionType;
        this.title = title;
        this.subjectId = subjectId;
        this.options = options;
        this.dataType = dataType;
        this.desc = desc;
        this.voteResultOptionIds = voteResultOptionIds;
        this.voteOptionIds = voteOptionIds;
        this.voteCount = voteCount;
        this.subjectImage = subjectImage;
        this.selectMax = selectMax;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(optionType, 0);
        jceOutputStream.write(title, 1);
        jceOutputStream.write(subjectId, 2);
        jceOutputStream.write(options, 3);
        jceOutputStream.write(dataType, 4);
        if (null != desc) {
            jceOutputStream.write(desc, 5);
        }
        if (null != voteResultOptionIds) {
            jceOutputStream.write(voteResultOptionIds, 6);
        }
        if (null != voteOptionIds) {
            jceOutputStream.write(voteOptionIds, 7);
        }
        jceOutputStream.write(voteCount, 8);
        if (null != subjectImage) {
            jceOutputStream.write(subjectImage, 9);
        }
        jceOutputStream.write(selectMax, 10);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        optionType = jceInputStream.read(optionType, 0, true);
        title = jceInputStream.readString(1, true);
        subjectId = jceInputStream.readString(2, true);

        // options is required, so every subject must carry tag 3.
        options = (ArrayList<VoteOptionInfoLive>) jceInputStream.read(cache_options, 3, true);
        dataType = jceInputStream.read(dataType, 4, true);
        desc = jceInputStream.readString(5, false);

        // Tags 6 and 7 are decoded on their own; nothing checks that their ids appear in options.
        voteResultOptionIds =
                (ArrayList<String>) jceInputStream.read(cache_voteResultOptionIds, 6, false);

        voteOptionIds =
                (ArrayList<String>) jceInputStream.read(cache_voteOptionIds, 7, false);
        voteCount = jceInputStream.read(voteCount, 8, false);
        subjectImage = jceInputStream.readString(9, false);
        selectMax = jceInputStream.read(selectMax, 10, false);
    }


}
