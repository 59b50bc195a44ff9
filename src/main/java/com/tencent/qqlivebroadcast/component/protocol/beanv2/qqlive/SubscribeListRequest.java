/*
 * Carries a paging context string, a list of strings named OBSOLETE_pidList and a scene number in
 * JCE tags 0 to 2, all read as optional. writeTo skips pageContext and the list when they are
 * null.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SubscribeListRequest extends JceStruct {

    public String pageContext = "";
    public ArrayList<String> OBSOLETE_pidList = null;
    public int scene = 0;

    public SubscribeListRequest() {
    }

    /**
     * Leaves OBSOLETE_pidList null, so writeTo omits tag 1 for requests built this way.
     */
    public SubscribeListRequest(String pageContext, int scene) {
        super();
        this.pageContext = pageContext;
        this.scene = scene;
    }

    public void writeTo(JceOutputStream _os) {
        if (pageContext != null) {
            _os.write(pageContext, 0);
        }
        if (OBSOLETE_pidList != null) {
            _os.write(OBSOLETE_pidList, 1);
        }
        _os.write(scene, 2);
    }

    /**
     * The one empty-string element added below lets the stream learn the list's element type when
     * decoding tag 1.
     */
    static ArrayList<String> cache_OBSOLETE_pidList = new ArrayList<String>();

    static {
        String tmpString = "";
        cache_OBSOLETE_pidList.add(tmpString);
    }

    public void readFrom(JceInputStream _is) {
        // An absent tag 0 sets pageContext to null rather than to its empty default.
        this.pageContext = _is.readString(0, false);
        this.OBSOLETE_pidList = (ArrayList<String>) _is.read(cache_OBSOLETE_pidList, 1, false);
        this.scene = _is.read(this.scene, 2, false);
    }
}
