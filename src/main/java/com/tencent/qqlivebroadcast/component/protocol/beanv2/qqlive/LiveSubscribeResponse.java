/*
 * Holds one page of subscription entries together with an error code and paging fields, encoded as
 * Jce tags 0 to 3. Only errCode is required on read. The list and pageContext are omitted when
 * null, while hasNextPage is always written.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

public final class LiveSubscribeResponse extends JceStruct {
    public int errCode = 0;
    public ArrayList<LiveSubscribeInfo> subscribes = null;
    public String pageContext = "";
    /**
     * Defaults to true, so a new instance decoded from a stream without tag 3 reports that another
     * page exists.
     */
    public boolean hasNextPage = true;
    
    public LiveSubscribeResponse() {

    }

    public LiveSubscribeResponse(int errCode, ArrayList<LiveSubscribeInfo> subscribes, String pageContext, boolean hasNextPage) {
        this.errCode = errCode;
        this.subscribes = subscribes;
        this.pageContext = pageContext;
        this.hasNextPage = hasNextPage;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.errCode, 0);
        if (this.subscribes != null) {
            _os.write(this.subscribes, 1);
        }
        if (this.pageContext != null) {
            _os.write(this.pageContext, 2);
        }
        _os.write(this.hasNextPage, 3);
    }


    static ArrayList<LiveSubscribeInfo> cache_subscribes;
    public void readFrom(JceInputStream _is) {
        this.errCode = _is.read(this.errCode, 0, true);
        // Decoded against cache_subscribes, whose single LiveSubscribeInfo sets the element type
        // of the list.
        this.subscribes = (ArrayList)_is.read(cache_subscribes, 1, false);
        this.pageContext = _is.readString(2, false);
        this.hasNextPage = _is.read(this.hasNextPage, 3, false);
    }

    static {
        cache_subscribes = new ArrayList();
        LiveSubscribeInfo info = new LiveSubscribeInfo();
        cache_subscribes.add(info);
    }

}
