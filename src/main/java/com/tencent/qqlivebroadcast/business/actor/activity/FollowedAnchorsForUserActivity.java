/*
 * List screen of anchors followed by one Account. onCreate reads the Account from the Intent extra
 * "account", and createAdapter builds a FollowedAnchorsAdapter from it. The title comes from
 * personal_watcherscount.
 */
package com.tencent.qqlivebroadcast.business.actor.activity;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.actor.adapter.FollowedAnchorsAdapter;
import com.tencent.qqlivebroadcast.business.common.BaseRankAdapter;
import com.tencent.qqlivebroadcast.business.common.BaseViewTypeListActivity;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;

public class FollowedAnchorsForUserActivity extends BaseViewTypeListActivity {
	private static final String TAG = "FollowedAnchorsForUserActivity";
	private static String intent_account = "account";
	private Account mAccount;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		// mAccount is set before super.onCreate, so it is ready for createAdapter. A missing
		// Intent or extra leaves it null, and the null goes to the adapter.
		if(intent != null){
			mAccount = (Account) intent.getSerializableExtra(intent_account);
		}
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected BaseRankAdapter createAdapter() {
		// The adapter is kept in mAdapter and returned, so both refer to the same instance.
		mAdapter = new FollowedAnchorsAdapter(this, mAccount);
		return mAdapter;
	}
	
	@Override
	protected void initTitleBar() {
		mTextTitle.setText(R.string.personal_watcherscount);
	}
}
