/*
 * Connects a screen to the FilteredChapterListModel chosen by page id and keeps a separate item
 * list that can be edited. switchDataSource attaches this presenter as the model's load listener.
 * onLoadFinish then forwards each finished load to the callback as a fresh copy of the model's
 * display items. applyChange edits the presenter's own itemHolders, which only replaceAllItems
 * fills wholesale, and returns the affected ChangeRange. isEndOfData, updated on each load,
 * decides whether a trailing loading footer is stripped; items are found by their data's hashCode,
 * not by position.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tencent.qqlivebroadcast.component.manager.UserModelProvider;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.liveview.ONAViewTools;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.view.onarecyclerview.ChangeRange;
import com.tencent.qqlivebroadcast.view.onarecyclerview.ItemChange;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Presents the items of the chapter list model picked by page id and applies incremental edits
 * to its own item list, returning the changed range. The callback is held weakly, so it can be
 * collected while a load is still pending.
 */
public class ItemListPresenter implements LoadFinishListener {
    /**
     * Null until switchDataSource finds a model. reloadData, loadMore, cancelLoad, hasMoreData,
     * getDataType and getDataStamp dereference it directly, so each of them needs a successful
     * switch first.
     */
    private FilteredChapterListModel dataSource;
    private ArrayList<ONAViewTools.ItemHolder> itemHolders = new ArrayList<>();
    /**
     * Starts true, so no footer is stripped before the first load reports otherwise.
     */
    private boolean isEndOfData = true;
    private WeakReference<ItemListCallback> listener;

    public ItemListPresenter(ItemListCallback listener) {
        this.listener = new WeakReference<>(listener);
    }

    public boolean switchDataSource(String pageId) {
        FilteredChapterListModel newDataSource = UserModelProvider.getUserModel(pageId);
        // Switching to the model already attached returns false and changes nothing. So does
        // switching to null when nothing is attached.
        if (newDataSource == dataSource) {
            return false;
        }
        // The old model's requests are cancelled and this presenter stops listening before the new
        // model is attached.
        detachDataSource();
        dataSource = newDataSource;
        if (dataSource != null) {
            // Marked loaded so ModelCache keeps the current model.
            dataSource.loaded = true;
            dataSource.addListener(this);
            return true;
        }
        // Reached when no model exists for pageId. The previous model is already detached at this
        // point, and dataSource is now null.
        return false;
    }

    public void setDataStamp(long dataStamp) {
        if (dataSource != null) {
            dataSource.setRefreshInterval(dataStamp);
        }
    }

    public void detachDataSource() {
        if (dataSource != null) {
            dataSource.cancelRequests();
            dataSource.removeListener(this);
        }
    }

    @Override
    public void onLoadFinish(BaseDataModel model, int errCode, boolean lastPageResponse, boolean isEndOfData) {
        // Loads from any model other than the attached one are dropped.
        if (model == dataSource) {
            dispatchLoadResult((FilteredChapterListModel)model, errCode, lastPageResponse, isEndOfData);
        }
    }

    private void dispatchLoadResult(FilteredChapterListModel userModel, int errCode, boolean lastPageResponse, boolean isEndOfData) {
        // Stored first because removeLoadingFooter below reads it.
        this.isEndOfData = isEndOfData;
        ItemListCallback callback = getListener();
        ArrayList<ONAViewTools.ItemHolder> newItemHolders = new ArrayList<>();
        boolean hasData = false;
        // On an error or a null model the callback still fires, with an empty list and hasData
        // false.
        if (userModel != null && errCode == 0) {
            newItemHolders = new ArrayList<>(userModel.getDisplayItems());
            // A model that should preload counts as having data even when its item list is empty.
            hasData = !CommonUtils.isCollectionEmpty(newItemHolders) || userModel.shouldPreload();
            if (!isEndOfData) {
                // Strips the footer only from this copy; itemHolders is not touched.
                removeLoadingFooter(newItemHolders);
            }
        }
        // The callback is held weakly and is skipped once it has been collected.
        if (callback != null) {
            callback.onItemsLoaded(userModel, newItemHolders, errCode, lastPageResponse, isEndOfData, hasData);
        }
    }

    private ItemListCallback getListener() {
        return listener != null ? listener.get() : null;
    }

    public int getItemCount() {
        return CommonUtils.isCollectionEmpty(itemHolders) ? 0 : itemHolders.size();
    }

    public ONAViewTools.ItemHolder getItemHolder(int position) {
        return (position < 0 || position >= getItemCount()) ? null : itemHolders.get(position);
    }

    public void reloadData() {
        dataSource.loadData();
    }

    public void loadMore() {
        dataSource.loadNextPage();
    }

    public void cancelLoad() {
        dataSource.refreshIfIdle();
    }

    public void clearData() {
        if (dataSource != null) {
            dataSource.reset();
        }
    }

    public boolean hasMoreData() {
        return dataSource.hasMoreData();
    }

    public int getDataType() {
        return dataSource.refreshOnResume();
    }

    public long getDataStamp() {
        return dataSource.getLastRequestTime();
    }

    public ChangeRange applyChange(ItemChange change) {
        ChangeRange adjustRange = null;
        if (change != null) {
            // change.index carries an item data hash in every case except 0 and 7. Type 3 and
            // unlisted types return null.
            switch (change.type) {
                case 0:
                    adjustRange = removeGroup(change.tag);
                    break;
                case 1:
                case 5:
                    adjustRange = removeItemByHash(change.index);
                    break;
                case 2:
                    adjustRange = replaceItems(change.index, change.items);
                    break;
                case 4:
                    adjustRange = insertAfter(change.index, change.items);
                    break;
                case 6:
                    adjustRange = setItemAt(change.index, change.items);
                    break;
                case 7:
                    adjustRange = replaceAllItems(change.items);
                    break;
                default:
                    break;
            }
        }
        return adjustRange;
    }

    public ChangeRange removeGroup(String groupId) {
        ChangeRange range = null;
        if (!CommonUtils.isCollectionEmpty(itemHolders) && !TextUtils.isEmpty(groupId)) {
            ArrayList itemsToRemove = new ArrayList();
            int firstPosition = -1;
            int kept = itemHolders.size();
            // Only the first contiguous run of holders with this groupId is collected; scanning
            // stops at the first non-matching item after it. Example: groups A,B,B,C,B with
            // groupId B give firstPosition 1 and two items, and the last B is not collected.
            for (int i = 0; i < kept; ++i) {
                ONAViewTools.ItemHolder itemHolder = itemHolders.get(i);
                if (itemHolder != null && groupId.equals(itemHolder.groupId)) {
                    if (firstPosition == -1) {
                        firstPosition = i;
                    }
                    itemsToRemove.add(itemHolder);
                } else if (firstPosition >= 0) {
                    break;
                }
            }
            // The size before removal is passed to adjustRange, which checks whether the range
            // reached the old end of the list.
            int size = itemHolders.size();
            itemHolders.removeAll(itemsToRemove);
            int count = itemsToRemove.size();
            range = new ChangeRange();
            range.position = firstPosition;
            range.count = count;
            // With no match, the range is returned with position -1 and count 0 and is not
            // adjusted. The group id is handed to the data source only when something was removed.
            if (count > 0) {
                dataSource.addExcludedGroupId(groupId);
                range = adjustRange(range, size);
            }
        }
        return range;
    }

    public ChangeRange removeItemByHash(int itemHash) {
        ChangeRange range = null;
        int size = itemHolders.size();
        if (size > 0) {
            Iterator iterator = itemHolders.iterator();
            while (iterator.hasNext()) {
                ONAViewTools.ItemHolder item = (ONAViewTools.ItemHolder) iterator.next();
                if (matchesHash(item, itemHash)) {
                    range = new ChangeRange();
                    // The index is taken before the iterator removes the item, so it is the item's
                    // old position. Only the first matching item is removed.
                    range.position = itemHolders.indexOf(item);
                    range.count = 1;
                    iterator.remove();
                    break;
                }
            }
        }
        if (range != null) {
            range = adjustRange(range, size);
        }
        return range;
    }

    public ChangeRange replaceItems(int hashCode, ArrayList<ONAViewTools.ItemHolder> items) {
        ChangeRange range = null;
        if (!CommonUtils.isCollectionEmpty(items)) {
            // Swaps one holder for all the given items, and the range covers the inserted items.
            // Example: replacing the item at index 4 with three items gives position 4 and count
            // 3.
            int index = indexOfHash(hashCode);
            if (index >= 0 && index < itemHolders.size()) {
                ONAViewTools.ItemHolder replaced = itemHolders.get(index);
                itemHolders.remove(replaced);
                itemHolders.addAll(index, items);
                range = new ChangeRange();
                range.position = index;
                range.count = items.size();
            }
        }
        return range;
    }

    public ChangeRange insertAfter(int hashCode, ArrayList<ONAViewTools.ItemHolder> items) {
        ChangeRange range = null;
        if (!CommonUtils.isCollectionEmpty(items)) {
            int index = indexOfHash(hashCode);
            if (index >= 0 && index < itemHolders.size()) {
                range = new ChangeRange();
                // Example: an anchor at index 2 with two new items gives a range at position 3
                // with count 2, and the anchor itself stays in place.
                range.position = index + 1;
                range.count = items.size();
                itemHolders.addAll(range.position, items);
            }
        }
        return range;
    }

    public ChangeRange setItemAt(int hashCode, ArrayList<ONAViewTools.ItemHolder> items) {
        ChangeRange range = null;
        int index = indexOfHash(hashCode);
        if (index >= 0 && index < itemHolders.size()) {
            range = new ChangeRange();
            // Only the first entry of items is used. A range of count 1 is still returned when
            // items is empty or its first entry is null, even though nothing changed.
            if (!CommonUtils.isCollectionEmpty(items)) {
                ONAViewTools.ItemHolder item = items.get(0);
                if (item != null) {
                    ONAViewTools.ItemHolder itemX = itemHolders.get(index);
                    itemHolders.remove(itemX);
                    itemHolders.add(index, item);
                }
            }
            range.position = index;
            range.count = 1;
        }
        return range;
    }

    private ChangeRange replaceAllItems(ArrayList<ONAViewTools.ItemHolder> items) {
        itemHolders.clear();
        if (!CommonUtils.isCollectionEmpty(items)) {
            itemHolders.addAll(items);
        }
        // Position and count of the returned range are not filled in here.
        return new ChangeRange();
    }

    public int indexOfHash(int hashCode) {
        int result = -1;
        if (!CommonUtils.isCollectionEmpty(itemHolders)) {
            int i = 0;
            // Returns the first match, or -1 when the list is empty or no data hash matches.
            for (int count = itemHolders.size(); i < count; ++i) {
                ONAViewTools.ItemHolder item = itemHolders.get(i);
                if (matchesHash(item, hashCode)) {
                    result = i;
                    break;
                }
            }
        }
        return result;
    }

    private boolean matchesHash(ONAViewTools.ItemHolder itemHolder, int hashCode) {
        boolean matches = false;
        // Holders with null data never match, so they cannot be targeted by hash.
        if (itemHolder != null && itemHolder.data != null && itemHolder.data.hashCode() == hashCode) {
            matches = true;
        }
        return matches;
    }

    protected ChangeRange adjustRange(@NonNull ChangeRange range, int size) {
        checkFirstItem(range);
        extendBackward(range, size);
        return range;
    }

    private void checkFirstItem(@NonNull ChangeRange range) {
        if (range.position == 0 && !CommonUtils.isCollectionEmpty(itemHolders)) {
            ONAViewTools.ItemHolder itemHolder = itemHolders.get(0);
        }
    }

    /**
     * Short-circuiting means removeLoadingFooter runs only when the range reaches the old end of
     * the list, and it then removes the footer from itemHolders. Example: with size 5, a range at
     * position 3 with count 2 reaches 5; if a footer is removed, the range becomes position 2 with
     * count 3. A range at position 0 is never widened.
     */
    private void extendBackward(@NonNull ChangeRange range, int currentSize) {
        if (range.position + range.count >= currentSize && removeLoadingFooter(itemHolders) &&
                range.position - 1 >= 0) {
            --range.position;
            ++range.count;
        }
    }

    protected boolean removeLoadingFooter(ArrayList<ONAViewTools.ItemHolder> newItems) {
        boolean removed = false;
        // Nothing is removed once data is at its end. Otherwise only a last item with viewType 1
        // is removed, and at most one item.
        if (!isEndOfData && !CommonUtils.isCollectionEmpty(newItems)) {
            ONAViewTools.ItemHolder lastItem = newItems.get(newItems.size() - 1);
            if (lastItem != null && lastItem.viewType == 1) {
                newItems.remove(lastItem);
                removed = true;
            }
        }
        return removed;
    }

    public int getLastItemHash() {
        // Stays -1 for an empty list or when the last holder has no data.
        int hash = -1;
        if (!CommonUtils.isCollectionEmpty(itemHolders)) {
            ONAViewTools.ItemHolder item = itemHolders.get(itemHolders.size() - 1);
            if (item != null && item.data != null) {
                hash = item.data.hashCode();
            }
        }
        return hash;
    }
}
