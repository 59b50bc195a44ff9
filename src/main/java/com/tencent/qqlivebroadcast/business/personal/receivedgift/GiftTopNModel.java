/*
 * Pages through the gift donations of one account over ProtocolManager2, fitting GiftDonateRequest
 * and GiftDonateResponse into the PagedDataModel2 base. A refresh asks from an empty page context,
 * and a next-page request sends the context saved from the last response. onDataLoaded saves that
 * context before handing the response to the base class. The parse methods turn a null response
 * into a fixed error code, an empty page key, no further pages and no items.
 */
package com.tencent.qqlivebroadcast.business.personal.receivedgift;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.model.pagination.PagedDataModel2;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftDonateItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftDonateRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftDonateResponse;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;

import java.util.ArrayList;

public class GiftTopNModel extends PagedDataModel2<GiftDonateItem> {
    public static String TAG = "GiftTopNModel";
    /**
     * Items requested per page: GiftListAdapter passes 100 and ReceivedGiftPresenter passes 10.
     */
    private int countPerPage;
    /**
     * Cursor from the last loaded response; an empty value means the first page.
     */
    private String pageContext = "";

    public GiftTopNModel(Account account, int i) {
        // account is declared in the base class and is sent with every request.
        this.account = account;
        this.countPerPage = i;
    }

    @Override
    protected int sendRefreshRequest() {
        // Cleared first so that the refresh starts at the first page and the log shows the value
        // actually sent.
        this.pageContext = "";
        int nextId = RequestIdGenerator.nextId();
        GiftDonateRequest giftDonateRequest = new GiftDonateRequest();
        giftDonateRequest.account = this.account;
        giftDonateRequest.pageContext = this.pageContext;
        giftDonateRequest.countPerPage = this.countPerPage;
        // This model receives the reply; the id returned below is the one used for this send.
        ProtocolManager2.getInstance().send(nextId, giftDonateRequest, this);
        Logger.logInfo(TAG, "sendRefreshDataRequest:account=" + this.account.id + ",pageContext=" + this.pageContext);
        return nextId;
    }

    @Override
    protected int sendNextPageRequest() {
        // Same as a refresh, except that pageContext keeps the value saved by onDataLoaded.
        int nextId = RequestIdGenerator.nextId();
        GiftDonateRequest giftDonateRequest = new GiftDonateRequest();
        giftDonateRequest.account = this.account;
        giftDonateRequest.pageContext = this.pageContext;
        giftDonateRequest.countPerPage = this.countPerPage;
        ProtocolManager2.getInstance().send(nextId, giftDonateRequest, this);
        Logger.logInfo(TAG, "sendGetNetxPageRequest:account=" + this.account.id + ",pageContext=" + this.pageContext);
        return nextId;
    }

    @Override
    protected int getErrCode(JceStruct jceStruct) {
        // A null response maps to a fixed non-zero code so that it is handled as an error;
        // otherwise the server's code is used.
        return jceStruct == null ? -862 : ((GiftDonateResponse) jceStruct).errCode;
    }

    @Override
    protected String parsePageKey(JceStruct jceStruct) {
        return jceStruct == null ? "" : ((GiftDonateResponse) jceStruct).pageContext;
    }

    @Override
    protected boolean parseHasMore(JceStruct jceStruct) {
        return jceStruct == null ? false : ((GiftDonateResponse) jceStruct).hasNextPage;
    }

    @Override
    protected ArrayList<GiftDonateItem> parseItems(JceStruct jceStruct, boolean z) {
        ArrayList<GiftDonateItem> arrayList;
        // Unlike the other parse methods, this one also checks the type, so a non-null struct of
        // another type yields null.
        if (jceStruct == null || !(jceStruct instanceof GiftDonateResponse)) {
            arrayList = null;
        } else {
            GiftDonateResponse giftDonateResponse = (GiftDonateResponse) jceStruct;
            if (giftDonateResponse.giftList != null) {
                Logger.logInfo(TAG, "getResponseResultList size=" + giftDonateResponse.giftList.size());
                arrayList = giftDonateResponse.giftList;
            } else {
                arrayList = null;
            }
        }
        return arrayList;
    }

    @Override
    protected void onDataLoaded(JceStruct jceStruct, boolean z, int i) {
        if (jceStruct instanceof GiftDonateResponse) {
            // Saved before delegating to the base class; other response types leave the previous
            // context unchanged.
            this.pageContext = ((GiftDonateResponse) jceStruct).pageContext;
        }
        super.onDataLoaded(jceStruct, z, i);
    }
}
