/*
 * List adapter for an actor popularity ranking: the constructor builds an ActorsRankModel for the
 * given data key and registers this adapter as its listener. Row binding is handed to the base
 * class's prepareConvertView.
 */
package com.tencent.qqlivebroadcast.business.rank.adapter;

import android.content.Context;
import android.view.View;

import com.tencent.qqlivebroadcast.business.common.BaseRankAdapter;
import com.tencent.qqlivebroadcast.component.modelv2.gift.ActorsRankModel;
import com.tencent.qqlivebroadcast.liveview.ONAViewTools;

public class ActorPopularityListAdapter extends BaseRankAdapter {
	private String tag = "ActorPopularityListAdapter";

	public ActorPopularityListAdapter(Context appContext, String dataKey){
		super(appContext);
		this.model = new ActorsRankModel(dataKey);
		this.model.addListener(this);
	}

	@Override
	protected void bindItemView(View item, ONAViewTools.ItemHolder itemHolder) {
		super.prepareConvertView(item,itemHolder);
	}
}
