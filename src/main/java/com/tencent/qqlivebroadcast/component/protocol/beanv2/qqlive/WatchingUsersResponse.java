/*
 * Encodes the paged reply to a users query as a JCE struct with seven tags, 0 to 6. The error
 * code, message and cursor at tags 0 to 2 are written unconditionally and required on read. The
 * paging flag, ActorInfo list, update timestamp and string map at tags 3 to 6 are optional. The
 * two static templates give the reader the element types for the list and the map.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class WatchingUsersResponse extends JceStruct
{
    public int errCode      = 0;
    public String errMsg    = "";
    public String pageContext = "";
    public boolean hasNextPage = true;

    /**
     * Template list holding one empty ActorInfo, used to tell the reader how to decode each entry
     * at tag 4.
     */
    static ArrayList<ActorInfo> cache_fans = new ArrayList<ActorInfo>();
    public ArrayList<ActorInfo> fans       = null;

    public long last_update_timestamp      = 0;
    static Map<String, String> cache_fansExtraIcos;
    public Map<String, String> fansExtraIcos      = null;

    static
    {
        cache_fans.add(new ActorInfo());

        // The map template gets one entry so the reader has a key and value to infer types from;
        // the empty-string pair is only a sample, and filling it in the static block guarantees it
        // exists before any readFrom runs.
        cache_fansExtraIcos = new HashMap<String, String>();
        cache_fansExtraIcos.put("", "");
    }

    public WatchingUsersResponse()
    {
    }


    public WatchingUsersResponse(int errCode, String errMsg, String pageContext, boolean hasNextPage,
                                 ArrayList<ActorInfo> fans, long last_update_timestamp,
                                 Map<String, String> fansExtraIcos)
    {
        this.errCode              = errCode;
        this.errMsg               = errMsg;
        this.pageContext          = pageContext;
        this.hasNextPage          = hasNextPage;
        this.fans                 = fans;
        this.last_update_timestamp = last_update_timestamp;
        this.fansExtraIcos        = fansExtraIcos;
    }

    @Override
    public void writeTo(JceOutputStream jos)
    {
        jos.write(this.errCode, 0);
        jos.write(this.errMsg, 1);
        jos.write(this.pageContext, 2);
        jos.write(this.hasNextPage, 3);

        // A null list or map is omitted from the output, which readFrom tolerates because tags 4
        // and 6 are optional.
        if (null != this.fans)
        {
            jos.write(this.fans, 4);
        }

        jos.write(this.last_update_timestamp, 5);
        if (null != this.fansExtraIcos)
        {
            jos.write(this.fansExtraIcos, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream jis)
    {
        this.errCode               = jis.read(this.errCode, 0, true);
        this.errMsg                = jis.readString(1, true);
        this.pageContext           = jis.readString(2, true);
        // Optional reads pass the current field value as the fallback, so on a freshly constructed
        // object a reply without tag 3 keeps hasNextPage true and one without tag 5 keeps the
        // timestamp at 0.
        this.hasNextPage           = jis.read(this.hasNextPage, 3, false);
        this.fans                  = (ArrayList<ActorInfo>) jis.read(cache_fans, 4, false);
        this.last_update_timestamp = jis.read(this.last_update_timestamp, 5, false);
        this.fansExtraIcos         = (Map<String, String>) jis.read(cache_fansExtraIcos, 6, false);
    }
}
