/*
 * Carries an error code, two lists of SubscribeInfo, a paging context and a more-pages flag in JCE
 * tags 0 to 4. Only errCode is required when reading. Each list has its own static template
 * holding one SubscribeInfo, which tells the stream the element type. writeTo omits null lists and
 * a null pageContext.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SubscribeListResponse extends JceStruct {

    public int errCode = 0;
    public ArrayList<SubscribeInfo> subscribes = null;
    public String pageContext = "";
    /**
     * readFrom passes the current value as the fallback, so a new object that reads data without
     * tag 3 still reports true.
     */
    public boolean hasNextPage = true;
    public ArrayList<SubscribeInfo> topSubscribes = null;

    public SubscribeListResponse() {
    }

    public SubscribeListResponse(int errCode, ArrayList<SubscribeInfo> subscribes,
            String pageContext, boolean hasNextPage, ArrayList<SubscribeInfo> topSubscribes) {
        super();
        this.errCode = errCode;
        this.subscribes = subscribes;
        this.pageContext = pageContext;
        this.hasNextPage = hasNextPage;
        this.topSubscribes = topSubscribes;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(errCode, 0);
        if (subscribes != null) {
            _os.write(subscribes, 1);
        }
        if (pageContext != null) {
            _os.write(pageContext, 2);
        }
        // Written unconditionally, so the receiver always gets the flag explicitly, including when
        // it is true.
        _os.write(hasNextPage, 3);
        if (topSubscribes != null) {
            _os.write(topSubscribes, 4);
        }
    }

    static ArrayList<SubscribeInfo> cache_subscribes = new ArrayList<SubscribeInfo>();

    static {
        SubscribeInfo tmpSubscribeInfo = new SubscribeInfo();
        cache_subscribes.add(tmpSubscribeInfo);
    }
    static ArrayList<SubscribeInfo> cache_topSubscribes = new ArrayList<SubscribeInfo>();

    static {
        SubscribeInfo tmpSubscribeInfo = new SubscribeInfo();
        cache_topSubscribes.add(tmpSubscribeInfo);
    }

    /**
     * An absent list tag yields null, not an empty list, so code that iterates subscribes or
     * topSubscribes must handle null.
     */
    public void readFrom(JceInputStream _is) {
        this.errCode = _is.read(this.errCode, 0, true);
        this.subscribes = (ArrayList<SubscribeInfo>) _is.read(cache_subscribes, 1, false);
        this.pageContext = _is.readString(2, false);
        this.hasNextPage = _is.read(this.hasNextPage, 3, false);
        this.topSubscribes = (ArrayList<SubscribeInfo>) _is.read(cache_topSubscribes, 4,
                false);
    }
}
