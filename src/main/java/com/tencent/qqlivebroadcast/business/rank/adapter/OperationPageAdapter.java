/*
 * List adapter for an operation page: the constructor builds an OperationPageModel from the data
 * key and type and registers this adapter as its listener. Row binding is delegated to the base
 * class's prepareConvertView.
 */
package com.tencent.qqlivebroadcast.business.rank.adapter;

import android.content.Context;
import android.view.View;

import com.tencent.qqlivebroadcast.business.common.BaseRankAdapter;
import com.tencent.qqlivebroadcast.component.modelv2.gift.OperationPageModel;
import com.tencent.qqlivebroadcast.liveview.ONAViewTools;

public class OperationPageAdapter extends BaseRankAdapter {

	private String tag = "OperationPageAdapter";
	public OperationPageAdapter(Context mContext, String dataKey,String dataType) {
		super(mContext);
		this.model = new OperationPageModel(dataKey,dataType);
		this.model.addListener(this);
	}

	@Override
	protected void bindItemView(View item, ONAViewTools.ItemHolder itemholder) {
		super.prepareConvertView(item,itemholder);
	}
}
