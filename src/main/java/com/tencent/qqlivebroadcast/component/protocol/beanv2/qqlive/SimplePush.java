/*
 * Push message with metadata, text fields, a detail delta and an action, serialized under JCE tags
 * 1 to 7; no tag 0 is used. Every field is optional in both directions: writeTo skips nulls and
 * readFrom reads each tag as not required, so a push may carry any subset of fields. toString
 * prints all fields.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SimplePush extends JceStruct
{
    /**
     * The three static instances are decoding templates for the struct-typed tags 1, 6 and 7. They
     * are created at class load and shared.
     */
    static PushMetaInfo  cache_info              = new PushMetaInfo();
    static RTDelta       cache_detail            = new RTDelta();
    static Action        cache_action            = new Action();
    public PushMetaInfo info;
    public String title  = "";                               ///<push title
    public String desc   = "";                                ///<push description
    public String pic    = "";                                ///<push picture path
    public String head   = "";                               ///<push head
    public RTDelta detail;                                  ///<push detail delta
    public Action  action;                  ///<push action

    /**
     * Struct fields start null, while the string fields keep their empty-string initializers.
     */
    public SimplePush()
    {
        info = null;
        detail = null;
        action = null;
    }

    public SimplePush(PushMetaInfo info, String title, String desc, String pic, String head, RTDelta detail, Action action)
    {
        this.info = info;
        this.title = title;
        this.desc = desc;
        this.pic = pic;
        this.head = head;
        this.detail = detail;
        this.action = action;
    }
    public void writeTo(JceOutputStream stream)
    {
        if(info != null)
        {
            stream.write(info, 1);
        }
        if(title != null)
        {
            stream.write(title, 2);
        }
        if(desc != null)
        {
            stream.write(desc, 3);
        }
        if(pic != null)
        {
            stream.write(pic, 4);
        }
        if(head != null)
        {
            stream.write(head, 5);
        }
        if(detail != null)
        {
            stream.write(detail, 6);
        }
        if(action != null)
        {
            stream.write(action, 7);
        }
    }

    public void readFrom(JceInputStream stream)
    {
        // The tags must match those in writeTo; changing one side alone would put values in the
        // wrong fields or drop them.
        info       = (PushMetaInfo)stream.read(cache_info, 1, false);
        title      = stream.readString(2, false);
        desc       = stream.readString(3, false);
        pic        = stream.readString(4, false);
        head       = stream.readString(5, false);
        detail     = (RTDelta)stream.read(cache_detail, 6, false);
        action     = (Action)stream.read(cache_action, 7, false);
    }

    /**
     * String fields are wrapped in single quotes and nested structs use their own toString; a null
     * field prints as null.
     */
    public String toString()
    {
        return (new StringBuilder()).append("SimplePush{info=").append(info).append(", title='").append(title).append('\'').append(", desc='").append(desc).append('\'').append(", pic='").append(pic).append('\'').append(", head='").append(head).append('\'').append(", detail=").append(detail).append(", action=").append(action).append('}').toString();
    }
}
