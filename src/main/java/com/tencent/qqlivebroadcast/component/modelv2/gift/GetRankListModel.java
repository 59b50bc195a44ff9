/*
 * Loads one rank list, picked by a tab type and data key, as a single page for RankBaseModel: the
 * page context is always empty and hasNextPage always false, and the list items come from the
 * reply's uiData.
 */
package com.tencent.qqlivebroadcast.component.modelv2.gift;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GetRankListRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GetRankListResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TemplateLine;

import java.util.ArrayList;

public class GetRankListModel extends RankBaseModel {
    /**
     * Public and read on every createRequest call, so changing tabType or tabDataKey after
     * construction affects the next request sent.
     */
    public int tabType = 0;
    public String tabDataKey = "";

    public GetRankListModel(final int type, final String key) {
        this.tabType = type;
        this.tabDataKey = key;
    }

    protected String getPageContext(JceStruct jcestruct) {
        return "";
    }

    protected boolean hasNextPage(JceStruct jcestruct) {
        return false;
    }

    protected int getErrorCode(JceStruct jcestruct) {
        return ((GetRankListResponse) jcestruct).errCode;
    }

    protected ArrayList<TemplateLine> getItems(JceStruct jcestruct) {
        return ((GetRankListResponse) jcestruct).uiData;
    }

    @Override
    protected JceStruct createRequest(String pageContext) {
        final GetRankListRequest request = new GetRankListRequest();
        request.tabType = tabType;
        request.tabDataKey = tabDataKey;
        return request;
    }
}
