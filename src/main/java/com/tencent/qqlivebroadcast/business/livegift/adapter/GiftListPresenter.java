/*
 * A rank list adapter fed by a GetRankListModel for the given tab type and data key, registered as
 * that model's listener; item binding is left to the base class's prepareConvertView.
 */
package com.tencent.qqlivebroadcast.business.livegift.adapter;

import android.content.Context;
import android.view.View;

import com.tencent.qqlivebroadcast.business.common.BaseRankAdapter;
import com.tencent.qqlivebroadcast.component.modelv2.gift.GetRankListModel;
import com.tencent.qqlivebroadcast.liveview.ONAViewTools.ItemHolder;

public class GiftListPresenter extends BaseRankAdapter {
	public GiftListPresenter(Context context,int tabType,String dataKey) {
		super(context);
		model = new GetRankListModel(tabType,dataKey);
		model.addListener(this);
	}

	@Override
	protected void bindItemView(View convertView, ItemHolder holder) {
		super.prepareConvertView(convertView, holder);
	}
}
