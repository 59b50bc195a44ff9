package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.e;

import java.util.ArrayList;

public final class LiveSubscribeResponse extends JceStruct {
    public int errCode = 0;
    public ArrayList<LiveSubscribeInfo> subscribes = null;
    public String pageContext = "";
    /**
     * Defaults to true, so an instance that never sets it writes true at tag 3.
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

    public void writeTo(e _os) {
        _os.a(this.errCode, 0);
        if (this.subscribes != null) {
            _os.a(this.subscribes, 1);
        }
        if (this.pageContext != null) {
            _os.a(this.pageContext, 2);
        }
        _os.a(this.hasNextPage, 3);
    }


    static ArrayList<LiveSubscribeInfo> cache_subscribes;
    public void readFrom(c _is) {
        this.errCode = _is.a(this.errCode, 0, true);
        this.subscribes = (ArrayList)_is.a(cache_subscribes, 1, false);
        this.pageContext = _is.b(2, false);
        this.hasNextPage = _is.a(3, false);
    }

    static {
        // Holds one LiveSubscribeInfo so the shared list shows its element type despite erasure.
        // The list is static and shared by every readFrom call, so it must stay unmodified.
        cache_subscribes = new ArrayList();
        LiveSubscribeInfo info = new LiveSubscribeInfo();
        cache_subscribes.add(info);
    }

}
