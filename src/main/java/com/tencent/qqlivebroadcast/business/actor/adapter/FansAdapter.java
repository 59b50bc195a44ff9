/*
 * Rank adapter backed by a FansForUserModel built for the given Account. The adapter registers
 * itself as the model's listener so model updates reach it. Item views are filled by the base
 * class's prepareConvertView.
 */
package com.tencent.qqlivebroadcast.business.actor.adapter;

import android.content.Context;
import android.view.View;

import com.tencent.qqlivebroadcast.business.common.BaseRankAdapter;
import com.tencent.qqlivebroadcast.component.modelv2.gift.FansForUserModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.liveview.ONAViewTools.ItemHolder;

public class FansAdapter extends BaseRankAdapter {
	
	public FansAdapter(Context _context, Account _account) {
		super(_context);
		model = new FansForUserModel(_account);
		// The listener is added after the model is assigned, so the model's first callback already
		// finds the adapter wired to it.
		model.addListener(this);
	}
	
	@Override
	protected void bindItemView(View sourceView, ItemHolder holder) {
		super.prepareConvertView(sourceView, holder);
	}
	
}
