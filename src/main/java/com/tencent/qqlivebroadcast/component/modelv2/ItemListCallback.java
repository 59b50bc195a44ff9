/*
 * Receives the item holders produced by a model load, together with the error code, paging flags
 * and whether any data exists.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.liveview.ONAViewTools;

import java.util.ArrayList;

public interface ItemListCallback {
    void onItemsLoaded(BaseDataModel model, ArrayList<ONAViewTools.ItemHolder> itemHolders,
                       int errCode, boolean isLastPage, boolean isEndOfData, boolean hasAnyData);
}
