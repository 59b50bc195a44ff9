/*
 * Binds a HotTopicDetailModel to a list listener that is held weakly. startLoad detaches any
 * previous source and attaches a new model for the given topic. Each load-finished callback is
 * then forwarded as onListLoaded with the model's items and a success flag, which needs a zero
 * error code and a non-empty item list.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.ItemListModel;
import com.tencent.qqlivebroadcast.component.model.pagination.ListLoadListener;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.util.CommonUtils;

import java.lang.ref.WeakReference;

public class HotTopicDetailLoader extends ItemListModel implements LoadFinishListener {

    public HotTopicDetailLoader(ListLoadListener listener) {
        super();

        // Held weakly, so the loader does not keep the listener alive; once the listener is gone,
        // onDataLoaded forwards nothing.
        listenerRef = new WeakReference<ListLoadListener>(listener);
    }

    public boolean startLoad(int topicId) {
        detach();
        dataSource = new HotTopicDetailModel(topicId);

        if (dataSource != null) {
            dataSource.addListener(this);
            return true;
        }

        return false;
    }


    @Override
    protected void onDataLoaded(BaseDataModel model, int errorCode, boolean isRefresh, boolean isLoading) {
        final HotTopicDetailModel videoListModel = (HotTopicDetailModel) model;

        boolean isSuccess = (model != null && errorCode == 0 &&
                !CommonUtils.isCollectionEmpty(videoListModel.getItems()));
        ListLoadListener listener = getListener();
        if(listener != null && model != null) {
            listener.onListLoaded(videoListModel, videoListModel.getItems(), errorCode, isRefresh, isLoading,
                    isSuccess);
        }
    }

    /**
     * Needs startLoad first, and passes through the model's 15-minute guard, so it may send
     * nothing.
     */
    public void refresh() {
        ((HotTopicDetailModel)dataSource).refresh();
    }

}
