/*
 * Rank adapter backed by a FollowedAnchorsForUserModel for the given Account. It registers itself
 * as the model's listener so updates reach it, and item binding is left wholly to the base class's
 * prepareConvertView.
 */
package com.tencent.qqlivebroadcast.business.actor.adapter;

import android.content.Context;
import android.view.View;

import com.tencent.qqlivebroadcast.business.common.BaseRankAdapter;
import com.tencent.qqlivebroadcast.component.modelv2.gift.FollowedAnchorsForUserModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.liveview.ONAViewTools.ItemHolder;

public class FollowedAnchorsAdapter extends BaseRankAdapter {
	
	public FollowedAnchorsAdapter(Context _context, Account _account) {
		super(_context);
		model = new FollowedAnchorsForUserModel(_account);
		// Registration comes after the model is assigned, so callbacks arrive for this model
		// instance.
		model.addListener(this);
	}
	
	@Override
	protected void bindItemView(View sourceView, ItemHolder holder) {
		super.prepareConvertView(sourceView, holder);
	}
	
}
