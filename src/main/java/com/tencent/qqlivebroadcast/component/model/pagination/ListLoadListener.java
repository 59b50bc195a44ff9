/*
 * Callback that receives a model's loaded item list together with its error code and its refresh,
 * more-data and loading flags.
 */
package com.tencent.qqlivebroadcast.component.model.pagination;

import com.tencent.qqlivebroadcast.liveview.ONAViewTools;

import java.util.ArrayList;

public interface ListLoadListener {
    void onListLoaded(BaseDataModel model, ArrayList<ONAViewTools.ItemHolder> items, int errCode,
            boolean isRefresh, boolean hasMore, boolean isLoading);
}
