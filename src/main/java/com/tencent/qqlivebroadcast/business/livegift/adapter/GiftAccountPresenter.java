/*
 * A rank list adapter whose data comes from a PopRankForPidModel built for the given account and
 * pid; it registers itself as the model's listener and sets the inherited vertical flag from
 * is2Column.
 */
package com.tencent.qqlivebroadcast.business.livegift.adapter;

import android.content.Context;
import android.view.View;

import com.tencent.qqlivebroadcast.business.common.BaseRankAdapter;
import com.tencent.qqlivebroadcast.component.modelv2.gift.PopRankForPidModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.liveview.ONAViewTools.ItemHolder;

public class GiftAccountPresenter extends BaseRankAdapter {

	public GiftAccountPresenter(Context context,Account account,String curPid,boolean is2Column) {
		super(context);
		model = new PopRankForPidModel(account,curPid);
		model.addListener(this);
		vertical = is2Column;
	}
	@Override
	protected void bindItemView(View convertView, ItemHolder holder) {
		// Items are bound by the base class's shared routine.
		super.prepareConvertView(convertView, holder);
	}
	
}
