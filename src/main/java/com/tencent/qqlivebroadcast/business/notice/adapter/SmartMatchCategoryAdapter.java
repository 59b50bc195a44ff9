/*
 * Shows second-level types matching a search term: search hands the term to its own
 * AllCategoryListModel, and when that load ends onLoadFinish copies the model's smart-match list
 * into the two-column rows, redraws, and reports to the LoadStateListener with isSearch true.
 */
package com.tencent.qqlivebroadcast.business.notice.adapter;

import android.content.Context;

import com.tencent.qqlivebroadcast.component.model.AllCategoryListModel;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.log.Logger;

public class SmartMatchCategoryAdapter extends AbstractCategoryAdapter implements LoadFinishListener {

	private AllCategoryListModel model = new AllCategoryListModel();
	private LoadStateListener listener;

	public SmartMatchCategoryAdapter(Context context) {
		super(context);
		model.addListener(this);
	}

	/**
	 * 搜索第2层分类
	 */
	public void search(String name) {
		model.searchCategories(name);
	}

	public void setListener(LoadStateListener lsn) {
		listener = lsn;
	}

	// 刷新列表
	public void refreshData() {
		// A null smart-match list leaves the current rows unchanged.
		if (model.getSmartMatchSecondTypes() != null) {
			setData(model.getSmartMatchSecondTypes());
		}
	}

	@Override
	public void onLoadFinish(BaseDataModel model, int errCode, boolean isFirstPage, boolean hasMore) {
		// Only error code 0 applies data; on failure the earlier matches stay, yet the listener is
		// still told.
		if (errCode == 0) {
			refreshData();
			notifyDataSetChanged();
		}
		if (listener != null) {
			listener.onLoadResult(errCode, true);
		}
		Logger.logInfo("SmartMatchCateGoryAdapt", "onLoadFinished!errCode:" + errCode + " size" + this.model.getSmartMatchSecondTypes().size());
	}

}
