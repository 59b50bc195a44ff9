/*
 * Wraps a paged data source and keeps a local list of item holders that hash-addressed changes
 * edit in place, each edit returning a ChangeRange for the affected span. It listens for load
 * results and passes only those from its own dataSource to the subclass's onDataLoaded.
 * getItemCount and getItem read the data source's list, while applyChange and the edit methods
 * work on the items field. Items are found by the hashCode of their data, and a removal that
 * reaches the end of the list may also drop a trailing holder, widening the range to match.
 */
package com.tencent.qqlivebroadcast.component.model.pagination;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tencent.qqlivebroadcast.liveview.ONAViewTools;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.view.onarecyclerview.ChangeRange;
import com.tencent.qqlivebroadcast.view.onarecyclerview.ItemChange;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

abstract public class ItemListModel implements LoadFinishListener {
    protected PagedDataModel2<ONAViewTools.ItemHolder> dataSource;
    protected ArrayList<ONAViewTools.ItemHolder> items = new ArrayList<ONAViewTools.ItemHolder>();
    /**
     * Held weakly, so this model does not keep the listener alive; getListener returns null once
     * it has been collected.
     */
    protected WeakReference<ListLoadListener> listenerRef;
    private boolean tailLoadingEnabled = true;

    /**
     * Cancels outstanding requests and unregisters, so no further onLoadFinish calls arrive; does
     * nothing when no source is set.
     */
    public void detach() {
        if (dataSource != null) {
            dataSource.cancelRequests();
            dataSource.removeListener(this);
        }
    }

    @Override
    public void onLoadFinish(BaseDataModel model, int errCode, boolean isRefresh,
            boolean hasMore) {
        // Identity check: results from any other model this listener is registered with are
        // ignored.
        if (model == dataSource) {
            onDataLoaded(model, errCode, isRefresh, hasMore);
        }
    }

    abstract protected void onDataLoaded(BaseDataModel model, int errCode, boolean isRefresh,
            boolean hasMore);

    protected ListLoadListener getListener() {
        return listenerRef != null ? listenerRef.get() : null;
    }

    public int getItemCount() {
        ArrayList<ONAViewTools.ItemHolder> items = null;
        if (dataSource != null) {
            items = dataSource.getItems();
        }
        return CommonUtils.isCollectionEmpty(items) ? 0 : items.size();
    }

    public ONAViewTools.ItemHolder getItem(int index) {
        ArrayList<ONAViewTools.ItemHolder> items = null;

        if (dataSource != null) {
            items = dataSource.getItems();
        }
        // The bounds test goes through getItemCount, which reads the same source list, so an index
        // outside that list, or a missing source, gives null.
        return (index >= 0 && index < getItemCount()) ? items.get(index) : null;
    }

    public void clearSource() {
        dataSource.loadNextPage();
    }

    public void refreshSource() {
        dataSource.refreshIfIdle();
    }

    /**
     * change.index carries a data hash, not a position; each hash-based case resolves it through
     * indexOfHash or matchesHash. Types 1 and 5 both remove one item by hash. A null change or a
     * code with no case, such as 3, returns null.
     */
    public ChangeRange applyChange(ItemChange change) {
        ChangeRange range = null;

        if (change != null) {
            switch (change.type) {
                case 0: {
                    range = removeGroup(change.tag);
                    break;
                }
                case 1: {
                    range = removeItemByHash(change.index);
                    break;
                }
                case 2: {
                    range = replaceItem(change.index, change.items);
                    break;
                }
                case 4: {
                    range = insertItemsAfter(change.index, change.items);
                    break;
                }
                case 5: {
                    range = removeItemByHash(change.index);
                    break;
                }
                case 6: {
                    range = updateItem(change.index, change.items);
                    break;
                }
                case 7: {
                    range = setItems(change.items);
                    break;
                }
                default:
                    break;
            }
        }

        return range;
    }

    /**
     * 根据groupId删除group Notice: 假设同一个group的ITEM是相邻的
     */
    public ChangeRange removeGroup(String groupId) {
        ArrayList<ONAViewTools.ItemHolder> removeItems;
        ChangeRange range = null;

        // Returns null for an empty list or empty groupId; when nothing matches it instead returns
        // a range with position -1 and count 0.
        if (CommonUtils.isCollectionEmpty(items) || TextUtils.isEmpty(groupId)) {
            return range;
        }
        removeItems = new ArrayList<ONAViewTools.ItemHolder>();
        int firstRemovedPositon = -1;
        int removedCount = 0;
        int all = items.size();
        // Collects only the first contiguous run of matching holders, e.g. groups [A,B,B,C,B] with
        // groupId B give position 1 and two holders, and the scan stops at C.
        for (int i = 0; i < all; i++) {
            ONAViewTools.ItemHolder holder = items.get(i);
            if (holder != null && groupId.equals(holder.groupId)) {
                if (firstRemovedPositon == -1) {
                    firstRemovedPositon = i;
                }
                removeItems.add(holder);
            } else {
                // Stops at the first non-matching item after the group's run.
                if (firstRemovedPositon >= 0) {
                    break;
                }
            }
        }
        // Size taken before removal so expandChange can tell whether the removed run reached the
        // old end of the list.
        all = items.size();
        // removeAll deletes every element equal to a collected holder; the count reported is the
        // number collected.
        if (items.removeAll(removeItems)) {
            removedCount = removeItems.size();
        }
        range = new ChangeRange();
        range.position = firstRemovedPositon;
        range.count = removedCount;
        if (removedCount > 0) {
            range = adjustChange(range, all);
        }
        return range;
    }

    public ChangeRange removeItemByHash(int hash) {
        int all = items.size();
        ChangeRange range = null;

        if (all > 0) {
            for (Iterator<ONAViewTools.ItemHolder> iterator = items.iterator(); iterator.hasNext(); ) {
                ONAViewTools.ItemHolder item = iterator.next();
                if (matchesHash(item, hash)) {
                    range = new ChangeRange();
                    // indexOf is read before iterator.remove, so the position is where the item
                    // sat before removal; only the first match is removed.
                    range.position = items.indexOf(item);
                    range.count = 1;
                    iterator.remove();
                    break;
                }
            }
        }
        if (range != null) {
            range = adjustChange(range, all);
        }
        return range;
    }

    public ChangeRange replaceItem(int index, ArrayList<ONAViewTools.ItemHolder> replaceItems) {
        ChangeRange range = null;
        if (CommonUtils.isCollectionEmpty(replaceItems)) {
            return null;
        }

        // Converts the hash to a position; -1 when no item matches, which fails the bounds test
        // and yields null.
        index = indexOfHash(index);
        if (index >= 0 && index < items.size()) {
            ONAViewTools.ItemHolder itemHolder = items.get(index);
            items.remove(itemHolder);
            items.addAll(index, replaceItems);
            range = new ChangeRange();
            range.position = index;
            // Count is the number of replacements inserted, not the one item removed, e.g. one
            // holder replaced by three gives count 3 at that position.
            range.count = replaceItems.size();
        }
        return range;
    }

    public ChangeRange insertItemsAfter(int index, ArrayList<ONAViewTools.ItemHolder> insertedItems) {
        ChangeRange range = null;
        if (CommonUtils.isCollectionEmpty(insertedItems)) {
            return null;
        }

        index = indexOfHash(index);
        if (index >= 0 && index < items.size()) {
            range = new ChangeRange();
            // Inserts right after the matched item, e.g. a match at position 2 with two new
            // holders gives position 3, count 2.
            range.position = index + 1;
            range.count = insertedItems.size();
            items.addAll(range.position, insertedItems);
        }
        return range;
    }

    public ChangeRange updateItem(int index, ArrayList<ONAViewTools.ItemHolder> replaceItems) {
        ChangeRange range = null;
        int dataHash = index;
        index = indexOfHash(dataHash);
        range = new ChangeRange();

        // Only the first replacement is used. If the hash matches but the list is empty or its
        // first entry is null, nothing changes yet one item at that position is still reported; an
        // unmatched hash returns null.
        if (index >= 0 && index < items.size()) {
            if (!CommonUtils.isCollectionEmpty(replaceItems)) {
                ONAViewTools.ItemHolder replacement = replaceItems.get(0);
                if (replacement != null) {
                    ONAViewTools.ItemHolder replaced = items.get(index);
                    items.remove(replaced);
                    items.add(index, replacement);
                }
            }
            range.position = index;
            range.count = 1;
        } else {
            range = null;
        }


        return range;
    }

    private ChangeRange setItems(ArrayList<ONAViewTools.ItemHolder> data) {
        ChangeRange range = null;

        items.clear();
        if (!CommonUtils.isCollectionEmpty(data)) {
            items.addAll(data);
        }
        // Every item is replaced, so the range is returned without a position or count set here.
        range = new ChangeRange();
        return range;
    }

    public int indexOfHash(int hash) {
        if (!CommonUtils.isCollectionEmpty(items)) {
            int index = 0;
            int all = items.size();
            for (index = 0; index < all; index++) {
                // Linear scan that returns the first match, so two items whose data share a
                // hashCode resolve to the earlier one.
                if (matchesHash(items.get(index), hash)) {
                    return index;
                }
            }
        }
        return -1;
    }

    private boolean matchesHash(ONAViewTools.ItemHolder item, int dataHash) {
        return (item != null && item.data != null) ? item.data.hashCode() == dataHash : false;
    }

    protected ChangeRange adjustChange(@NonNull ChangeRange range, int all) {
        expandChange(range, all);
        return range;
    }

    // For the special item such as "loading..." node to be removed from
    // 'items' automatically, the removed count should be adjusted so as to
    // match the change range.
    private void expandChange(@NonNull ChangeRange range, int all) {
        // Runs only when the change reaches or passes the pre-removal end, e.g. all=5, position 3,
        // count 2 gives 5 >= 5; if the tail holder is then removed the range becomes position 2,
        // count 3. At position 0 the holder may be removed but the range is not widened.
        if ((range.position + range.count) >= all) {
            boolean isLoadingNodeRemoved = removeLoadingItem(items);
            if (isLoadingNodeRemoved) {
                if ((range.position - 1) >= 0) {
                    range.position -= 1;
                    range.count += 1;
                }
            }
        }
    }

    // 删除items中尾部专用item
    protected boolean removeLoadingItem(ArrayList<ONAViewTools.ItemHolder> items) {
        // While tailLoadingEnabled is true, its initial value, nothing is removed and false is
        // returned.
        if (tailLoadingEnabled || CommonUtils.isCollectionEmpty(items)) {
            return false;
        }

        ONAViewTools.ItemHolder lastHolder = items.get(items.size() - 1);
        if (lastHolder != null) {
            // Only the last holder is examined, and it is removed only when its viewType is 1.
            if (lastHolder.viewType == 1) {
                return items.remove(lastHolder);
            }
        }
        return false;
    }

    public int getLastHash() {
        // Returns -1 for an empty list or when the last holder or its data is null.
        if (!CommonUtils.isCollectionEmpty(items)) {
            ONAViewTools.ItemHolder lastHolder = items.get(items.size() - 1);
            if (lastHolder != null && lastHolder.data != null) {
                return lastHolder.data.hashCode();
            }
        }
        return -1;
    }
}
