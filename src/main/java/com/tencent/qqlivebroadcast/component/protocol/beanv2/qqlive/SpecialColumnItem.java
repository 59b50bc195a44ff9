/*
 * Column entry with a title, subtitle, picture URL, an Action, a live status and a list of
 * MarkLabel, under JCE tags 0 to 5. All tags are optional on read. writeTo skips null references
 * but always writes liveStatus, since it is a primitive int.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SpecialColumnItem extends JceStruct {
    /**
     * Decoding templates: a default Action for tag 3 and a one-element MarkLabel list for tag 5,
     * so the reader knows each element's type.
     */
    static Action cache_action;
    static ArrayList<MarkLabel> cache_markLabelList;
    public String title = "";
    public String subTitle = "";
    public String picUrl = "";
    public Action action = null;
    public int liveStatus = 0;
    public ArrayList<MarkLabel> markLabelList = null;

    public SpecialColumnItem() {
    }

    public SpecialColumnItem(String title, String subTitle, String picUrl, Action action, int liveStatus, ArrayList<MarkLabel> markLabelList) {
        this.title = title;
        this.subTitle = subTitle;
        this.picUrl = picUrl;
        this.action = action;
        this.liveStatus = liveStatus;
        this.markLabelList = markLabelList;
    }

    public void writeTo(JceOutputStream stream) {
        if (title != null) {
            stream.write(title, 0);
        }
        if (subTitle != null) {
            stream.write(subTitle, 1);
        }
        if (picUrl != null) {
            stream.write(picUrl, 2);
        }
        if (action != null) {
            stream.write(action, 3);
        }
        stream.write(liveStatus, 4);
        if (markLabelList != null) {
            stream.write(markLabelList, 5);
        }
    }

    static {
        cache_action = new Action();
        cache_markLabelList = new ArrayList<MarkLabel>();
        MarkLabel label = new MarkLabel();
        cache_markLabelList.add(label);
    }

    public void readFrom(JceInputStream stream) {
        title = stream.readString(0, false);
        subTitle = stream.readString(1, false);
        picUrl = stream.readString(2, false);
        action = (Action) stream.read(cache_action, 3, false);
        // liveStatus is passed as its own default, so an absent tag 4 leaves the value the object
        // already held, which is 0 on a fresh item.
        liveStatus = stream.read(liveStatus, 4, false);
        markLabelList = (ArrayList<MarkLabel>) stream.read(cache_markLabelList, 5, false);
    }
}
