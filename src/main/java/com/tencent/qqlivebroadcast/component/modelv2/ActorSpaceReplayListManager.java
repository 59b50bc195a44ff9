/*
 * Wraps an ActorSpaceReplayListModel built for one account and passes each of its load results on
 * to a list listener. initAccountModel has to succeed before refresh is called, because refresh
 * casts dataSource to that model type. The model reports back through onDataLoaded, which works
 * out whether any items came back and then calls onListLoaded.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.ItemListModel;
import com.tencent.qqlivebroadcast.component.model.pagination.ListLoadListener;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.liveview.ONAViewTools.ItemHolder;
import com.tencent.qqlivebroadcast.util.CommonUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ActorSpaceReplayListManager extends ItemListModel implements LoadFinishListener
{

	/**
	 * @param listLoadListener 列表监听
	 */
	public ActorSpaceReplayListManager(ListLoadListener listLoadListener) {
		// The listener is held weakly, so this manager alone does not keep it reachable.
		listenerRef = new WeakReference<ListLoadListener>(listLoadListener);
	}

	public boolean initAccountModel(Account account) {
		boolean isSuccess = false;
		if(account != null){
			// Runs before a new model is assigned to dataSource; when account is null the method
			// returns false and the current model stays in place.
			detach();
			dataSource = new ActorSpaceReplayListModel(account);
			if (dataSource != null) {
				dataSource.addListener(this);
				isSuccess = true;
			}
		}
		return isSuccess;
	}

	@Override
	protected void onDataLoaded(BaseDataModel dataSource, int errCode, boolean isFirstPage, boolean isBackgroundRequest) {
		boolean hasItem = false;
		final ActorSpaceReplayListModel listModel = (ActorSpaceReplayListModel) dataSource;
		// hasItem is true only when errCode is 0 and the item list is non-empty; the items are
		// still forwarded on an error.
		if (dataSource != null && errCode == 0 && !CommonUtils.isCollectionEmpty(listModel.getItems())) {
			hasItem = true;
		}
		ListLoadListener listener = getListener();
		if(listener != null  && dataSource!= null){
			ArrayList<ItemHolder> results = listModel.getItems();
			listener.onListLoaded(listModel,results, errCode, isFirstPage, isBackgroundRequest, hasItem);
		}
	}

	/**
	 * Asks the current model for its first page; the result arrives later through onDataLoaded.
	 */
	public void refresh()
	{
		((ActorSpaceReplayListModel)dataSource).requestFirstPage();
	}

}
