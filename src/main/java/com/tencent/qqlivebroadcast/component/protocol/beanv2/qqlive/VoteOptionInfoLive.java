/*
 * Describes one answer option of a vote subject as a JCE struct on tags 0 to 7: an id, a title,
 * text, a count, a percent, an image, a rich-type number and an Action. Only tags 0 and 1 are
 * required on read. writeTo always sends the three ints and skips desc, imageUrl and action when
 * null. VoteSubjectLive decodes lists of these objects.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VoteOptionInfoLive extends JceStruct {

    /**
     * Shared static sample that tells the decoder tag 7 holds an Action struct.
     */
    static Action cache_action = new Action();
    public String optionId = "";
    public String title = "";
    public String desc = "";
    public int voteCount = 0;
    public int percent = 0;
    public String imageUrl = "";
    public int richType = 0;
    public Action action = null;

    public VoteOptionInfoLive() {

    }

    public VoteOptionInfoLive(String optionId, String title, String desc, int voteCount, int percent, String imageUrl,
                              int richType, Action action) {
        this.optionId = optionId;
        this.title = title;
        this.desc = desc;
        this.voteCount = voteCount;
        this.percent = percent;
        this.imageUrl = imageUrl;
        this.richType = richType;
        this.action = action;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(optionId, 0);
        jceOutputStream.write(title, 1);

        if (null != desc) {
            jceOutputStream.write(desc, 2);
        }
        jceOutputStream.write(voteCount, 3);
        jceOutputStream.write(percent, 4);

        if (null != imageUrl) {
            jceOutputStream.write(imageUrl, 5);
        }
        jceOutputStream.write(richType, 6);

        if (null != action) {
            jceOutputStream.write(action, 7);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        optionId = jceInputStream.readString(0, true);
        title = jceInputStream.readString(1, true);

        desc = jceInputStream.readString(2, false);
        voteCount = jceInputStream.read(voteCount, 3, false);
        // percent is read as a plain int; nothing here checks it against 0 to 100 or against
        // voteCount.
        percent = jceInputStream.read(percent, 4, false);
        imageUrl = jceInputStream.readString(5, false);
        richType = jceInputStream.read(richType, 6, false);

        // Tag 7 may be absent.
        action = (Action) jceInputStream.read(cache_action, 7, false);
    }


}
