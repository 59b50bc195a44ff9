/*
 * List screen of fans for one Account. onCreate reads the Account from the Intent extra "account",
 * createAdapter builds a FansAdapter from it, and initTitleBar sets the title text.
 */
package com.tencent.qqlivebroadcast.business.actor.activity;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.actor.adapter.FansAdapter;
import com.tencent.qqlivebroadcast.business.common.BaseRankAdapter;
import com.tencent.qqlivebroadcast.business.common.BaseViewTypeListActivity;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;

public class FansForUserActivity extends BaseViewTypeListActivity {
	private static final String TAG = "FansForUserActivity";
	private static String intent_account = "account";
	private Account mAccount;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		// mAccount is set before super.onCreate, so it is already in place for createAdapter. With
		// no Intent or no extra it stays null and is passed on as null.
		if(intent != null){
			mAccount = (Account) intent.getSerializableExtra(intent_account);
		}
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected BaseRankAdapter createAdapter() {
		// The adapter is stored in mAdapter and also returned, so the base class sees the same
		// instance both ways.
		mAdapter = new FansAdapter(this, mAccount);
		return mAdapter;
	}
	
	@Override
	protected void initTitleBar() {
		mTextTitle.setText(R.string.personal_fans);
	}

}
