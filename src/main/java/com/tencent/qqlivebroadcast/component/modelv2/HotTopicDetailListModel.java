/*
 * Paged model for one hot topic's detail list: it requests pages by topic id, turns each reply's
 * template lines into item holders and skips lines whose group id was already shown. A refresh
 * goes to the network only once 15 minutes have passed since the last refresh request. Each
 * refresh clears the known group ids and the actor map and computes an increase-id bound; in
 * loadMode 1, fillIncreaseGap inserts one placeholder where new lines meet previously loaded ones.
 * items2 holds the latest built batch for refreshes and foreground loads.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.model.pagination.PagedDataModel2;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.HotTopicDetailListRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.HotTopicDetailListResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TemplateLine;
import com.tencent.qqlivebroadcast.liveview.ONAViewTools;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;
import com.tencent.qqlivebroadcast.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotTopicDetailListModel extends PagedDataModel2<ONAViewTools.ItemHolder> {

    private int topicId;

    private long lastRefreshTime;
    /**
     * Minimum gap between network refreshes in seconds: 60 * 15 = 900, which tryRefresh compares
     * in milliseconds.
     */
    private long cacheDurationSeconds = 60 * 15;

    /**
     * Used as a set (key equals value) of group ids already turned into items, so repeated groups
     * are dropped across pages; it is cleared on refresh.
     */
    private HashMap<String, String> groupIds = new HashMap<String, String>();
    private Map<String, ArrayList<ActorInfo>> actorsByGroup = new HashMap<String, ArrayList<ActorInfo>>();

    public String extra = "";

    private String pageContextCache = "";
    private int loadMode = 0;
    /**
     * Highest increaseId of the items held before the current refresh, or Long.MIN_VALUE when
     * there is no usable bound.
     */
    private volatile long lastIncreaseId = Long.MIN_VALUE;
    /**
     * Once set, fillIncreaseGap does nothing until the next refresh resets it, so at most one
     * placeholder is added per refresh.
     */
    private volatile boolean increaseBoundReached = false;

    protected ArrayList<ONAViewTools.ItemHolder> items2 = new ArrayList<>();

    public HotTopicDetailListModel(int topicId) {
        super();
        this.topicId = topicId;
        pendingItems = new ArrayList<>();
    }

    public void refresh() {
        refreshRequestId = tryRefresh();
    }

    /**
     * Returns -1 without sending when the last refresh request was under 900 s ago: a call 10
     * minutes later is skipped, and a call 16 minutes later goes to refreshFromNetwork.
     * lastRefreshTime starts at 0, so the first call sends.
     */
    public int tryRefresh() {
        int requestId = -1;
        if (System.currentTimeMillis() - lastRefreshTime >=cacheDurationSeconds * 1000) {
            requestId = refreshFromNetwork();
        }
        return requestId;
    }

    @Override
    protected int sendRefreshRequest() {
        // The time is stamped when the request is sent, not when the reply arrives, so a failed
        // refresh still starts the 15-minute wait.
        lastRefreshTime = System.currentTimeMillis();
        refreshRequestId = RequestIdGenerator.nextId();
        if (pageContextCache == null) {
            pageContextCache = "";
        }

        HotTopicDetailListRequest request = new HotTopicDetailListRequest();
        request.topicId = topicId;
        Logger.logInfo("HotTopicDetailListModel", request.toString());
        ProtocolManager2.getInstance().send(refreshRequestId, request, this);
        return refreshRequestId;
    }

    @Override
    protected int sendNextPageRequest() {
        nextPageRequestId = RequestIdGenerator.nextId();

        HotTopicDetailListRequest request = new HotTopicDetailListRequest();
        Logger.logInfo("HotTopicDetailListModel", request.toString());
        request.topicId = topicId;
        // Next pages carry the page context from the previous reply; refresh requests send none.
        request.pageContext = pageKey2;

        ProtocolManager2.getInstance().send(nextPageRequestId, request, this); 

        return nextPageRequestId;
    }


    @Override
    protected int getErrCode(JceStruct response) {
        if (response == null) {
            return -862;
        }

        final HotTopicDetailListResponse res = (HotTopicDetailListResponse) response;
        return (res.errCode != 0 || res.data == null)
                ? res.errCode : 0;
    }

    @Override
    protected String parsePageKey(JceStruct response) {
        return response == null ? "" : ((HotTopicDetailListResponse) response).pageContext;
    }

    @Override
    protected boolean parseHasMore(JceStruct response) {
        return response == null ? false : ((HotTopicDetailListResponse) response).hasNextPage;
    }

    @Override
    protected ArrayList<ONAViewTools.ItemHolder> parseItems(JceStruct response, boolean isRefresh) {
        if (response == null) {
            return null;
        }

        HotTopicDetailListResponse resp = (HotTopicDetailListResponse) response;
        if (isRefresh) {
            // Only the actor map is cleared here; groupIds and the increase state are reset inside
            // buildItems.
            actorsByGroup.clear();
        }

        return buildItems(resp.data, groupIds, isRefresh);
    }

    @Override
    protected void onDataLoaded(JceStruct response, boolean isRefresh, int err) {
        super.onDataLoaded(response, isRefresh, err);
    }

    /**
     * Walks the lines in order and skips invalid lines and known groups. New group ids are
     * recorded only after the loop, so two lines with the same new group id in one reply both
     * pass.
     */
    private ArrayList<ONAViewTools.ItemHolder> buildItems(ArrayList<TemplateLine> templateLines, HashMap<String, String> groups, boolean isRefresh) {
        ArrayList<ONAViewTools.ItemHolder> values = new ArrayList<>();
        ArrayList<String> groupIdList = new ArrayList<>();
        // Returns before any refresh clearing, so an empty refresh reply leaves groupIds, the
        // increase state and items2 unchanged.
        if (CommonUtils.isCollectionEmpty(templateLines)) {
            return values;
        }
        if (isRefresh){
            groups.clear();
            updateIncreaseState(templateLines);
        }
        for (TemplateLine line : templateLines) {
            if (isInvalidLine(line) || isGroupKnown(line)) {
                continue;
            }

            ONAViewTools.ItemHolder holder = ONAViewTools.builderItemHolder(line);
            if (holder != null) {
                holder.groupId = line.groupId;
                // Called before the add, so any placeholder lands just before the holder that
                // crossed the bound.
                fillIncreaseGap(values, holder);
                values.add(holder);
                groupIdList.add(line.groupId);
            }
        }
        for (String groupId : groupIdList) {
            groups.put(groupId, groupId);
        }
        // Background next-page loads leave items2 alone; otherwise items2 is replaced by this
        // batch only, not appended to.
        if (isRefresh || !this.isBackgroundRequest) {
            this.items2.clear();
            this.items2.addAll(values);
        }
        return values;
    }

    private boolean isInvalidLine(TemplateLine line) {
        return line.groupId == null || line.item == null || line.item.data == null;
    }

    public boolean isGroupKnown(TemplateLine line) {
        return groupIds.containsKey(line.groupId);
    }

    private void updateIncreaseState(ArrayList<TemplateLine> templateLines){
        increaseBoundReached = false;
        if (loadMode == 1){
            // The bound comes from the superclass's items as they stand before this refresh is
            // applied.
            lastIncreaseId = maxIncreaseId((List)items);
            // If the first incoming line is not above the bound, no placeholder is placed: with a
            // bound of 50 and a first line of 48, the gap check is switched off for this refresh.
            if (templateLines.get(0).increaseId <= lastIncreaseId){
                lastIncreaseId = Long.MIN_VALUE;
                increaseBoundReached = true;
            }
        }else{
            lastIncreaseId = Long.MIN_VALUE;
        }
    }

    // Largest increaseId in the list, or Long.MIN_VALUE if the current maximum shows up twice.
    private long maxIncreaseId(List<ONAViewTools.ItemHolder> items){
        long max = Long.MIN_VALUE;
        long temp = Long.MIN_VALUE;
        for (ONAViewTools.ItemHolder holder: items){
            if (holder.increaseId > temp){
                temp = holder.increaseId;
            }else if (holder.increaseId == temp){
                return max;
            }
        }
        max = temp;
        return max;
    }

    // Inserts a placeholder item once the new lines reach the previously loaded ones.
    private void fillIncreaseGap(ArrayList<ONAViewTools.ItemHolder> items, ONAViewTools.ItemHolder holder){
        if (loadMode != 1 || increaseBoundReached){
            return;
        }

        // If the previous holder in this batch is not above this one (for example 30 then 31), the
        // order is broken and the check stops without a placeholder.
        if (!CommonUtils.isCollectionEmpty(items) && items.get(items.size()-1).increaseId <= holder.increaseId){
            increaseBoundReached = true;
        }else if (lastIncreaseId >= holder.increaseId){
            items.add(createPlaceholderItem());
            increaseBoundReached = true;
        }
    }

    /**
     * The placeholder carries only a plain Object as its data and no group id, so it is never
     * recorded in groupIds.
     */
    private ONAViewTools.ItemHolder createPlaceholderItem(){
        ONAViewTools.ItemHolder holder = new ONAViewTools.ItemHolder();
        holder.data = new Object();
        return holder;
    }
}
