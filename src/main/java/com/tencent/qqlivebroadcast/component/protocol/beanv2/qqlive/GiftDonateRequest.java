/*
 * Paged request for donation records, sent through JCE with the account at tag 0, the page cursor
 * at tag 1 and the page size at tag 2.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GiftDonateRequest extends JceStruct {

    static Account cache_account = new Account();
    public Account account = null;
    public String pageContext = "";
    public int countPerPage = 0;

    public GiftDonateRequest() {
    }

    public GiftDonateRequest(Account account, String pageContext, int countPerPage) {
        this.account = account;
        this.pageContext = pageContext;
        this.countPerPage = countPerPage;
    }


    @Override
    public void writeTo(JceOutputStream _os) {
        // The account is written without a null check, matching the required read of tag 0 in
        // readFrom.
        _os.write(account, 0);
        if (pageContext != null) {
            _os.write(pageContext, 1);
        }
        _os.write(countPerPage, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        account = (Account) _is.read(cache_account, 0, true);
        pageContext = _is.readString(1, false);
        // A missing tag 2 yields 0, the fallback passed here.
        countPerPage = _is.read(0, 2, false);
    }
}
