/*
 * Response holding an error code, a list of SlideLiveNode entries and a context string under JCE
 * tags 0, 1 and 2. All three are read as required.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SlideLiveResponse extends JceStruct {

    /**
     * Prototype list whose single default SlideLiveNode tells the reader how to decode each
     * element of tag 1. It is filled by the static block.
     */
    static ArrayList<SlideLiveNode> cache_slide_list;
    public int errCode;
    public ArrayList<SlideLiveNode> slide_list;
    public String context;

    public SlideLiveResponse() {
        this.errCode = 0;
        this.slide_list = null;
        this.context = "";
    }

    public SlideLiveResponse(int errCode, ArrayList<SlideLiveNode> slide_list, String context) {
        this.errCode = errCode;
        this.slide_list = slide_list;
        this.context = context;
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(errCode, 0);
        stream.write(slide_list, 1);
        stream.write(context, 2);
    }

    public void readFrom(JceInputStream stream) {
        errCode = stream.read(errCode, 0, true);
        slide_list = (ArrayList<SlideLiveNode>) stream.read(cache_slide_list, 1, true);
        context = stream.readString(2, true);
    }
    static {
        // A static initializer runs when the class is first loaded, before any readFrom call, so
        // its place after readFrom in the source does not matter.
        cache_slide_list = new ArrayList<SlideLiveNode>();
        SlideLiveNode node = new SlideLiveNode();
        cache_slide_list.add(node);
    }

    public String toString() {
        return (new StringBuilder()).append("SlideLiveResponse{errCode=").append(errCode).append(", slide_list=").append(slide_list).append(", context='").append(context).append('\'').append('}').toString();
    }

}
