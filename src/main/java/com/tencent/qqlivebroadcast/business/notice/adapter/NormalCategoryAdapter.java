/*
 * Fills the two-column category list with every second-level type from its own
 * AllCategoryListModel: refreshData asks the model to load, and when that ends onLoadFinish copies
 * the model's list in, redraws, and reports the outcome to the LoadStateListener with isSearch
 * false.
 */
package com.tencent.qqlivebroadcast.business.notice.adapter;

import android.app.Activity;

import com.tencent.qqlivebroadcast.component.model.AllCategoryListModel;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.log.Logger;

public class NormalCategoryAdapter extends AbstractCategoryAdapter implements LoadFinishListener {

	private AllCategoryListModel model = new AllCategoryListModel();
	private LoadStateListener listener;

	public NormalCategoryAdapter(Activity ac) {
		super(ac);
		model.addListener(this);
	}

	public void refreshData() {
		model.requestAllCategories();// 请求新数据
	}

	public void setListener(LoadStateListener listener) {
		this.listener = listener;
	}

	public void applyData() {
		// A null list from the model leaves the current rows unchanged.
		if (model.getSecondTypes() != null) {
			setData(model.getSecondTypes());
		}
	}

	@Override
	public void onLoadFinish(BaseDataModel model, int errCode, boolean isFirstPage, boolean hasMore) {
		// Only error code 0 applies data; on failure the old rows stay, but the listener is told
		// either way.
		if (errCode == 0) {
			applyData();
			notifyDataSetChanged();
		}
		if (listener != null) {
			listener.onLoadResult(errCode, false);
		}
		Logger.logInfo("NormalCateGoryAdapter", "onLoadFinished!errCode:" + errCode + " size" + this.model.getSecondTypes().size());
	}
}
