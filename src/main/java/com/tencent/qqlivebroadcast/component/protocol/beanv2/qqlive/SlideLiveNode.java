/*
 * One entry of a slide list: a pid, two style codes, stream and video ids, a preview image, a
 * title and a secene string, encoded under JCE tags 0 to 7 in declaration order. Unlike the
 * optional-field beans, both writeTo and readFrom treat every tag as present and required, so a
 * node read from a stream has all eight fields set.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SlideLiveNode extends JceStruct {

    public String pid;
    public int style;
    public int stream_style;
    public String stream_id;
    public String vid;
    public String preview_img;
    public String title;
    public String secene;

    /**
     * Strings default to empty rather than null, so a default node can be written; writeTo has no
     * null checks.
     */
    public SlideLiveNode() {
        this.pid = "";
        this.style = 0;
        this.stream_style = 0;
        this.stream_id = "";
        this.vid = "";
        this.preview_img = "";
        this.title = "";
        this.secene = "";
    }

    public SlideLiveNode(String pid, int style, int stream_style, String stream_id, String vid, String preview_img, String title, String secene) {
        this.pid = pid;
        this.style = style;
        this.stream_style = stream_style;
        this.stream_id = stream_id;
        this.vid = vid;
        this.preview_img = preview_img;
        this.title = title;
        this.secene = secene;
    }


    public void writeTo(JceOutputStream stream) {
        stream.write(pid, 0);
        stream.write(style, 1);
        stream.write(stream_style, 2);
        stream.write(stream_id, 3);
        stream.write(vid, 4);
        stream.write(preview_img, 5);
        stream.write(title, 6);
        stream.write(secene, 7);
    }

    /**
     * Each tag is required, so a stream that lacks any of tags 0 to 7 fails to decode instead of
     * falling back to a default.
     */
    public void readFrom(JceInputStream stream) {
        pid = stream.readString(0, true);
        style = stream.read(style, 1, true);
        stream_style = stream.read(stream_style, 2, true);
        stream_id = stream.readString(3, true);
        vid = stream.readString(4, true);
        preview_img = stream.readString(5, true);
        title = stream.readString(6, true);
        secene = stream.readString(7, true);
    }

    /**
     * Only the string fields are quoted.
     */
    public String toString() {
        return (new StringBuilder()).append("SlideLiveNode{pid='").append(pid).append('\'').append(", style=").append(style).append(", stream_style=").append(stream_style).append(", stream_id='").append(stream_id).append('\'').append(", vid='").append(vid).append('\'').append(", preview_img='").append(preview_img).append('\'').append(", title='").append(title).append('\'').append(", secene='").append(secene).append('\'').append('}').toString();
    }
}
