/*
 * One page of donation records with an error code and message, plus the cursor and flag a caller
 * needs to ask for the next page. writeTo and readFrom map the fields to tags 0 to 4, and only the
 * error code is required when reading.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GiftDonateResponse extends JceStruct {

    static ArrayList<GiftDonateItem> cache_giftList;

    static {
        cache_giftList = new ArrayList<>();
        GiftDonateItem item = new GiftDonateItem();
        cache_giftList.add(item);
    }

    public int errCode = 0;
    public String errMsg = "";
    public ArrayList<GiftDonateItem> giftList = null;
    public String pageContext = "";
    public boolean hasNextPage = true;

    public GiftDonateResponse() {
    }

    public GiftDonateResponse(int errCode, String errMsg, ArrayList<GiftDonateItem> giftList, String pageContext, boolean hasNextPage) {
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.giftList = giftList;
        this.pageContext = pageContext;
        this.hasNextPage = hasNextPage;
    }


    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(errCode, 0);
        if (errMsg != null) {
            _os.write(errMsg, 1);
        }
        if (giftList != null) {
            _os.write(giftList, 2);
        }
        if (pageContext != null) {
            _os.write(pageContext, 3);
        }
        _os.write(hasNextPage, 4);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        errCode = _is.read(errCode, 0, true);
        errMsg = _is.readString(1, false);
        giftList = (ArrayList<GiftDonateItem>) _is.read(cache_giftList, 2, false);
        pageContext = _is.readString(3, false);
        // The current value is the fallback when tag 4 is absent, so a freshly built response
        // reads as having another page.
        hasNextPage = _is.read(hasNextPage, 4, false);
    }
}
