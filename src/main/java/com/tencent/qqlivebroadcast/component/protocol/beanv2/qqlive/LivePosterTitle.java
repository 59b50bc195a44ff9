/*
 * Describes a poster title block: title and subtitle text, an action, two lists of mark labels, a
 * style byte, an image and report strings. It is serialised as a JCE struct under tags 0 to 9.
 * writeTo and readFrom share that tag order, and only title (tag 0) is required when reading. The
 * static caches give readFrom the struct and element types to build, and toString renders every
 * field as readable text.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class LivePosterTitle extends JceStruct {
    /**
     * Templates for readFrom; each list template holds one MarkLabel so the decoder can tell the
     * element type.
     */
    static Action cache_action;
    static ArrayList<MarkLabel> cache_markLabelList;
    static ArrayList<MarkLabel> cache_subMarkLabelList;
    static VideoImage cache_imag;

    public String title = "";

    public String subhead = "";

    public Action action = null;

    public ArrayList<MarkLabel> markLabelList = null;

    public byte style = 0;

    public ArrayList<MarkLabel> subMarkLabelList = null;

    public String reportParams = "";

    public String subTitle = "";

    public VideoImage imag = null;

    public String reportKey = "";

    public LivePosterTitle()
    {
    }

    /**
     * Stores each argument as given; the two lists are kept by reference, so later changes by the
     * caller show up in this object.
     */
    public LivePosterTitle(String title, String subhead, Action action, ArrayList<MarkLabel> markLabelList, byte style, ArrayList<MarkLabel> subMarkLabelList, String reportParams, String subTitle, VideoImage imag, String reportKey)
    {
        this.title = title;
        this.subhead = subhead;
        this.action = action;
        this.markLabelList = markLabelList;
        this.style = style;
        this.subMarkLabelList = subMarkLabelList;
        this.reportParams = reportParams;
        this.subTitle = subTitle;
        this.imag = imag;
        this.reportKey = reportKey;
    }

    public void writeTo(JceOutputStream _os)
    {
        // title has no null guard because tag 0 is required on read, so it must be set before
        // encoding.
        _os.write(title, 0);
        // Each optional reference field is skipped when null, so readFrom sees that tag as
        // missing.
        if (subhead != null)
        {
            _os.write(subhead, 1);
        }
        if (action != null)
        {
            _os.write(action, 2);
        }
        if (markLabelList != null)
        {
            _os.write(markLabelList, 3);
        }
        // style is a byte and is always written; a missing tag 4 on read keeps the current value.
        _os.write(style, 4);
        if (subMarkLabelList != null)
        {
            _os.write(subMarkLabelList, 5);
        }
        if (reportParams != null)
        {
            _os.write(reportParams, 6);
        }
        if (subTitle != null)
        {
            _os.write(subTitle, 7);
        }
        if (imag != null)
        {
            _os.write(imag, 8);
        }
        if (reportKey != null)
        {
            _os.write(reportKey, 9);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        // Decoding requires tag 0; all later tags are optional.
        title = _is.readString(0, true);
        subhead = _is.readString(1, false);
        action = (Action) _is.read(cache_action, 2, false);
        markLabelList = (ArrayList<MarkLabel>) _is.read(cache_markLabelList, 3, false);
        // The current style is passed in and returned unchanged when tag 4 is absent.
        style = _is.read(style, 4, false);
        subMarkLabelList = (ArrayList<MarkLabel>) _is.read(cache_subMarkLabelList, 5, false);
        reportParams = _is.readString(6, false);
        subTitle = _is.readString(7, false);
        imag = (VideoImage) _is.read(cache_imag, 8, false);
        reportKey = _is.readString(9, false);
    }

    /**
     * Fills the type templates once at class load, before readFrom can use them.
     */
    static
    {
        cache_action = new Action();

        cache_markLabelList = new ArrayList<MarkLabel>();
        MarkLabel _tmp0 = new MarkLabel();
        cache_markLabelList.add(_tmp0);

        cache_subMarkLabelList = new ArrayList<MarkLabel>();
        MarkLabel _tmp1 = new MarkLabel();
        cache_subMarkLabelList.add(_tmp1);

        cache_imag = new VideoImage();
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes; nested objects and lists print through their own
        // toString.
        return "LivePosterTitle{" +
                "title='" + title + '\'' +
                ", subhead='" + subhead + '\'' +
                ", action=" + action +
                ", markLabelList=" + markLabelList +
                ", style=" + style +
                ", subMarkLabelList=" + subMarkLabelList +
                ", reportParams='" + reportParams + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", imag=" + imag +
                ", reportKey='" + reportKey + '\'' +
                '}';
    }
}
