/*
 * Represents one option of a vote subject: its identity, text, tallies, an image and an optional
 * action, encoded as Jce tags 0 to 7. optionId and title are required on read and written
 * unguarded. desc, imageUrl and action are omitted when null, and the three ints are always
 * written.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class LiveVoteOptionInfo extends JceStruct {
    public String optionId = "";
    public String title = "";
    public String desc = "";
    public int voteCount = 0;
    /**
     * Carried as a plain int; nothing in this class derives it from voteCount or limits its range.
     */
    public int percent = 0;
    public String imageUrl = "";
    public int richType = 0;
    public Action action = null;

    public LiveVoteOptionInfo() {

    }

    public LiveVoteOptionInfo(String optionId, String title, String desc, int voteCount, int percent, String imageUrl, int richType, Action action) {
        this.optionId = optionId;
        this.title = title;
        this.desc = desc;
        this.voteCount = voteCount;
        this.percent = percent;
        this.imageUrl = imageUrl;
        this.richType = richType;
        this.action = action;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.optionId, 0);
        _os.write(this.title, 1);
        if (this.desc != null) {
            _os.write(this.desc, 2);
        }
        _os.write(this.voteCount, 3);
        _os.write(this.percent, 4);
        if (this.imageUrl != null) {
            _os.write(this.imageUrl, 5);
        }
        _os.write(this.richType, 6);
        if (this.action != null) {
            _os.write(this.action, 7);
        }
    }

    /**
     * Optional primitive reads pass the current field value, so a missing tag leaves that value in
     * place.
     */
    public void readFrom(JceInputStream _is) {
        this.optionId = _is.readString(0, true);
        this.title = _is.readString(1, true);
        this.desc = _is.readString(2, false);
        this.voteCount = _is.read(this.voteCount, 3, false);
        this.percent = _is.read(this.percent, 4, false);
        this.imageUrl = _is.readString(5, false);
        this.richType = _is.read(this.richType, 6, false);
        // cache_action tells the stream to build an Action for tag 7.
        this.action = (Action) _is.read(cache_action, 7, false);
    }

    static Action cache_action = new Action();
}
