/*
 * Shows the signed-in user's fan contribution ranking by hosting an ActorFansListFragment.
 * onCreate reads the current account token, then adds the fragment with that token as account id
 * and type 0. If no one is signed in, the id is an empty string. The back row finishes the
 * activity with a reverse slide animation.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.account.LoginManager;
import com.tencent.common.account.bean.TokenInfo;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.business.actor.fragment.ActorFansListFragment;
import com.tencent.qqlivebroadcast.business.personal.adapter.FansRankAdapter;
import com.tencent.qqlivebroadcast.business.personal.adapter.FansRankCallback;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;

public class FansContributionActivity extends BaseActivity implements View.OnClickListener, FansRankCallback
{
	private View mRlBack;
	private TextView mTitleTextView;

	/**
	 * Empty by default; replaced by the account token when a user is signed in.
	 */
	private String mVuid = "";						// vuid
	private TextView mErrorTitle;
	private Button mRetryButton;
	private Button mBtnWeekRank;
	private Button mBtnAllRank;

	private View mNetworkErrView;
	
	private ListView mFansRankListView;
	private FansRankAdapter mFansContributionListAdapter;

	/**
	 * Starts the screen with no extras; the screen reads the current account itself.
	 */
	public static void launch(Activity activity) {
		activity.startActivity(new Intent(activity, FansContributionActivity.class));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fans_contribution);
		
        TokenInfo curAccount = LoginManager.getInstance().getInnerUserAccount();
        if (curAccount != null) {
        	mVuid = curAccount.getToken();
        }
        // The fragment is added before the header views are bound.
        addFansListFragment();
        
	    // 关闭按钮
	    mRlBack = findViewById(R.id.rl_back);
	    mTitleTextView = (TextView) findViewById(R.id.textview_title);
	    mTitleTextView.setText(R.string.title_fans_rank);
	    mRlBack.setOnClickListener(this);

	}
	
	@Override
	public void onLoaded(){
		
	}
	
	@Override
	public void onEmpty(){
		
	}
	
	@Override
	public void onError(){
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_back:
				finish();
				// Called after finish() so the closing slide animation applies.
				overridePendingTransition(R.anim.left_in, R.anim.right_out);
				break;
		}
	}
	
	
	/**
	 * Reads the account token again instead of using mVuid. The token is wrapped in an Account of
	 * type 0, and its id and type go into the fragment's argument Bundle. The fragment is added,
	 * not replaced, into fragment_container.
	 */
	private void addFansListFragment()
	{
		ActorFansListFragment fragment = new ActorFansListFragment();
        TokenInfo curAccount = LoginManager.getInstance().getInnerUserAccount();
        Account actor = new Account(0, curAccount != null ? curAccount.getToken() : "");
        Bundle arg = new Bundle();
        arg.putString("ActorAccountId", actor.id);
        arg.putInt("ActorAccountType", actor.type);
        fragment.setArguments(arg);
        
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.fragment_container, fragment);
        ft.commit();
	}
}
