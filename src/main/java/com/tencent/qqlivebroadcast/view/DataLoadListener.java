/*
 * Receives paged data load results with an error code and first and last page flags, plus
 * completion and empty notices.
 */
package com.tencent.qqlivebroadcast.view;

import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;

public interface DataLoadListener {
	void onDataLoaded(BaseDataModel data, int errorCode, boolean succOrFail,
			boolean isFirstPage, boolean isLastPage);

	void onLoadComplete();

	void onEmpty();
}
