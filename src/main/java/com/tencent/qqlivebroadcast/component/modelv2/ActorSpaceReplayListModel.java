package com.tencent.qqlivebroadcast.component.modelv2;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.model.pagination.PagedDataModel2;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorSpaceReplayListRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorSpaceReplayListResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TemplateLine;
import com.tencent.qqlivebroadcast.liveview.ONAViewTools;
import com.tencent.qqlivebroadcast.liveview.ONAViewTools.ItemHolder;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;
import com.tencent.qqlivebroadcast.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Paged list of item holders built from template lines. A group id that was already shown on an
 * earlier page is skipped, so pages do not repeat a group.
 */
public class ActorSpaceReplayListModel extends PagedDataModel2<ItemHolder> {

    /**
     * Group ids already turned into items. It is cleared only when a first page with at least one
     * line arrives.
     */
    private HashMap<String, String> groupIdMap = new HashMap<>();
    private Map<String, ArrayList<ActorInfo>> actorInfoMap = new HashMap<>();
    private String pageContextCache = "";

    //初始页请求参数
    private Account account6 = null;

    private int loadMode = 0;

    protected ArrayList<ItemHolder> items3 = new ArrayList<>();

    public ActorSpaceReplayListModel(Account account) {
        this.account6 = account;
        pendingItems = new ArrayList<>();
    }

    //刷新数据源
    public void requestFirstPage() {
        // Unlike sendNextPageRequest, this does not take a new id. It sends with the current
        // nextPageRequestId and pageKey2.
        ActorSpaceReplayListRequest actorSpaceReplayListRequest = new ActorSpaceReplayListRequest();
        Logger.logInfo("ActorSpaceReplayListModel", actorSpaceReplayListRequest.toString());
        actorSpaceReplayListRequest.account = this.account6;
        actorSpaceReplayListRequest.pageContext = this.pageKey2;

        ProtocolManager2.getInstance().send(nextPageRequestId, actorSpaceReplayListRequest, this);
    }

    @Override
    protected int sendNextPageRequest() {
        // Each call takes a new id and stores it in nextPageRequestId before sending.
        nextPageRequestId = RequestIdGenerator.nextId();
        ActorSpaceReplayListRequest actorSpaceReplayListRequest = new ActorSpaceReplayListRequest();
        Logger.logInfo("ActorSpaceReplayListModel", actorSpaceReplayListRequest.toString());
        actorSpaceReplayListRequest.account = this.account6;
        actorSpaceReplayListRequest.pageContext = this.pageKey2;

        ProtocolManager2.getInstance().send(nextPageRequestId, actorSpaceReplayListRequest, this);
        return nextPageRequestId;
    }

    @Override
    protected int sendRefreshRequest() {
        refreshRequestId = RequestIdGenerator.nextId();
        if (pageContextCache == null) {
            pageContextCache = "";
        }

        // A refresh request sets no pageContext, unlike the next-page path.
        ActorSpaceReplayListRequest actorSpaceReplayListRequest = new ActorSpaceReplayListRequest();
        actorSpaceReplayListRequest.account = this.account6;
        Logger.logInfo("ActorSpaceReplayListModel", actorSpaceReplayListRequest.toString());

        ProtocolManager2.getInstance().send(refreshRequestId, actorSpaceReplayListRequest, this);
        return refreshRequestId;
    }

    @Override
    protected int getErrCode(JceStruct jceStruct) {
        int errCode = 0;
        if (jceStruct == null) {
            // A missing response is reported as -862.
            errCode = -862;
        } else {
            ActorSpaceReplayListResponse protocolResponse = (ActorSpaceReplayListResponse) jceStruct;
            errCode = protocolResponse.errCode;
            if (errCode == 0 && protocolResponse.liveAndReplayUI != null) {
                errCode = 0;
            }
        }
        return errCode;
    }

    @Override
    protected String parsePageKey(JceStruct jceStruct) {
        String pageContext = "";
        if (jceStruct != null) {
            ActorSpaceReplayListResponse protocolResponse = (ActorSpaceReplayListResponse) jceStruct;
            pageContext = protocolResponse.pageContext;
        }
        return pageContext;
    }

    @Override
    protected boolean parseHasMore(JceStruct jceStruct) {
        boolean hasMore = false;
        if (jceStruct != null) {
            ActorSpaceReplayListResponse protocolResponse = (ActorSpaceReplayListResponse) jceStruct;
            hasMore = protocolResponse.hasNextPage;
        }
        return hasMore;
    }

    @Override
    protected ArrayList<ItemHolder> parseItems(JceStruct jceStruct, boolean isFirstPage) {
        ArrayList<ItemHolder> items3 = null;
        if (jceStruct != null) {
            ActorSpaceReplayListResponse protocolResponse = (ActorSpaceReplayListResponse) jceStruct;
            // actorInfoMap is reset only on a first page. Later pages keep adding to it.
            if (isFirstPage) {
                actorInfoMap.clear();
            }
            items3 = buildItems(protocolResponse.liveAndReplayUI, groupIdMap, isFirstPage);
        }
        return items3;
    }

    @Override
    protected void onDataLoaded(JceStruct jceStruct, boolean isFirstPage, int errCode) {

        super.onDataLoaded(jceStruct, isFirstPage, errCode);
    }

    /**
     * Skips lines missing groupId, item or item.data, and lines whose group id is already known.
     * Ids are recorded only after the loop. So two lines with the same groupId in one response
     * both become items.
     */
    private ArrayList<ItemHolder> buildItems(ArrayList<TemplateLine> templateLineList,
                                             HashMap<String, String> groupIdMap, final boolean isFirstPage) {
        final ArrayList<ItemHolder> itemList = new ArrayList<>();

        ArrayList<String> buildItemGroupIds = new ArrayList<String>();
        if (!CommonUtils.isCollectionEmpty(templateLineList)) {
            if (isFirstPage) {
                // An empty first page leaves groupIdMap and the placeholder state untouched,
                // because this block is skipped.
                groupIdMap.clear();
                updateIncreaseIdState(templateLineList);
            }
            for (TemplateLine templateLine : templateLineList) {
                if (isInvalidLine(templateLine)) {
                    continue;
                }
                if (containsGroupId(templateLine)) {
                    continue;
                }

                ItemHolder itemHolder = ONAViewTools.builderItemHolder(templateLine);
                if (itemHolder != null) {
                    itemHolder.groupId = templateLine.groupId;
                    addPlaceholderIfNeeded(itemList, itemHolder);
                    itemList.add(itemHolder);
                    buildItemGroupIds.add(templateLine.groupId);
                }
            }

            for (String groupId : buildItemGroupIds) {
                groupIdMap.put(groupId, groupId);
            }
            // This writes the items3 field, not the local in parseItems. The field is replaced on
            // a first page, or when the request is not a background one.
            if (isFirstPage || !isBackgroundRequest) {
                items3.clear();
                items3.addAll(itemList);
            }
        }
        return itemList;
    }

    private boolean isInvalidLine(TemplateLine templateLine) {
        return (templateLine.groupId == null) || (templateLine.item == null) || (templateLine.item.data == null);
    }

    public boolean containsGroupId(TemplateLine templateLine) {
        return groupIdMap.containsKey(templateLine.groupId);
    }

    private volatile long lastIncreaseId = Long.MIN_VALUE;

    private volatile boolean placeholderAdded = false;

    /**
     * With loadMode 1, the largest increaseId among the current items becomes the reference. If
     * the new page already starts at or below it, no placeholder is inserted. Any other mode
     * clears the reference.
     */
    private void updateIncreaseIdState(ArrayList<TemplateLine> templateLineList) {

        placeholderAdded = false;
        if (loadMode == 1) {
            lastIncreaseId = maxIncreaseId((List) items);
            // Safe to index 0, because the caller runs this only for a non-empty list.
            if (lastIncreaseId >= templateLineList.get(0).increaseId) {
                lastIncreaseId = Long.MIN_VALUE;
                placeholderAdded = true;
            }
        } else {
            lastIncreaseId = Long.MIN_VALUE;
        }

    }

    /**
     * Returns Long.MIN_VALUE for an empty list, or when an item equals the running maximum. For
     * example, 5, 9, 3 gives 9, but 5, 9, 9 gives MIN_VALUE.
     */
    private long maxIncreaseId(final List<ItemHolder> items) {
        long maxIncreaseId = Long.MIN_VALUE;
        for (ItemHolder itemHolder : items) {
            if (itemHolder.increaseId > maxIncreaseId) {
                maxIncreaseId = itemHolder.increaseId;
            } else if (itemHolder.increaseId == maxIncreaseId) {
                // a repeated id yields no usable maximum
                return Long.MIN_VALUE;
            }
        }
        return maxIncreaseId;
    }

    /**
     * Inserts at most one placeholder per first-page build. It goes before the first item that is
     * lower than the previous one and not above lastIncreaseId. Example: with lastIncreaseId 50
     * and items 80, 60, 50, it lands before 50. An item that does not descend ends the search.
     */
    private void addPlaceholderIfNeeded(ArrayList<ItemHolder> itemList, ItemHolder itemHolder) {
        if (loadMode == 1 && !placeholderAdded) {
            if (CommonUtils.isCollectionEmpty(itemList) || itemList.get(itemList.size() - 1).increaseId > itemHolder.increaseId) {
                if (lastIncreaseId >= itemHolder.increaseId) {
                    itemList.add(createPlaceholderItem());
                    placeholderAdded = true;
                }
            } else {
                placeholderAdded = true;
            }
        }
    }

    /**
     * The placeholder has non-null data and no groupId.
     */
    private ItemHolder createPlaceholderItem() {
        ItemHolder itemHolder = new ItemHolder();
        itemHolder.data = new Object();
        return itemHolder;
    }
}
