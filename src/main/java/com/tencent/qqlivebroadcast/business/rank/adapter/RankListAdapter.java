/*
 * List adapter for a fans ranking: the constructor creates a FansRankModel2 for the data key and
 * registers as its listener. Binding uses the base class's prepareConvertView.
 */
package com.tencent.qqlivebroadcast.business.rank.adapter;

import android.content.Context;
import android.view.View;

import com.tencent.qqlivebroadcast.business.common.BaseRankAdapter;
import com.tencent.qqlivebroadcast.component.modelv2.gift.FansRankModel2;
import com.tencent.qqlivebroadcast.liveview.ONAViewTools;

public class RankListAdapter extends BaseRankAdapter {
	public RankListAdapter(Context mContext, String dataKey) {
		super(mContext);
		this.model = new FansRankModel2(dataKey);
		this.model.addListener(this);
	} 

	@Override
	protected void bindItemView(View item, ONAViewTools.ItemHolder itemHolder) {
		super.prepareConvertView(item,itemHolder);
	}

}
