/*
 * Holds the content of an action bar: a required title, plus optional colors, a click Action, an
 * image URL, a text color and a list of MarkLabel entries, encoded as JCE tags 0 to 5. writeTo
 * skips any optional field that is null. readFrom decodes tags 1 to 5 as optional, so a peer that
 * omits them still decodes. Nested Action and list values are decoded through the static
 * prototypes at the bottom.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * ActionBar信息
 */
@SuppressWarnings({"unchecked", "ALL"})
public final class ActionBarInfo extends JceStruct {

    /** 内容 必填*/
    public String title = "";
    /** 背景色 可选*/
    public String bgColor = "";
    /** 点击事件 可选*/
    public Action action = null;
    /** 图片地址 可选*/
    public String imgUrl = "";
    /** 文字颜色 可选*/
    public String textColor = "";
    /** 标签列表 可选*/
    public ArrayList<MarkLabel> markLabelList = null;

    public ActionBarInfo() {
    }

    public ActionBarInfo(String title, String bgColor, Action action, String imgUrl, String textColor, ArrayList<MarkLabel> markLabelList) {
        this.title = title;
        this.bgColor = bgColor;
        this.action = action;
        this.imgUrl = imgUrl;
        this.textColor = textColor;
        this.markLabelList = markLabelList;
    }

    public void writeTo(JceOutputStream out) {
        // title must be set before writing, because tag 0 is written without a null check and is
        // required on read.
        out.write(this.title, 0);
        if (null != this.bgColor) {
            out.write(this.bgColor, 1);
        }
        if (null != this.action) {
            out.write(this.action, 2);
        }
        if (null != this.imgUrl) {
            out.write(this.imgUrl, 3);
        }
        if (null != this.textColor) {
            out.write(this.textColor, 4);
        }
        if (null != this.markLabelList) {
            out.write(this.markLabelList, 5);
        }
    }

    public void readFrom(JceInputStream in) {
        this.title = in.readString(0, true);
        this.bgColor = in.readString(1, false);
        this.action = (Action) in.read(cache_action, 2, false);
        this.imgUrl = in.readString(3, false);
        this.textColor = in.readString(4, false);
        // The list prototype tells the decoder that tag 5 holds MarkLabel elements.
        this.markLabelList = (ArrayList<MarkLabel>) in.read(cache_markLabelList, 5, false);
    }

    @Override
    public String toString() {
        return "ActionBarInfo{" +
                "title='" + title + '\'' +
                ", bgColor='" + bgColor + '\'' +
                ", action=" + action +
                ", imgUrl='" + imgUrl + '\'' +
                ", textColor='" + textColor + '\'' +
                ", markLabelList=" + markLabelList +
                '}';
    }

    static Action cache_action = new Action();
    static ArrayList<MarkLabel> cache_markLabelList = new ArrayList<MarkLabel>();

    static {
        // The one seeded MarkLabel gives the decoder an element type for the list; an empty
        // prototype would carry none.
        cache_markLabelList.add(new MarkLabel());
    }
}
