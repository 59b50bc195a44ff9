/*
 * Shows a user-protocol page in an AdvancedWebView or, when the network is down, a clickable error
 * panel with a RetryClickListener. refreshPage chooses between the two and is called once from
 * onCreate. Lifecycle, activity-result and back events are forwarded to the web view.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.util.NetworkUtils;
import com.tencent.qqlivebroadcast.base.BaseActivity;

import im.delight.android.webview.AdvancedWebView;

public class UserProtocolWebActivity extends BaseActivity implements OnClickListener
{
    private AdvancedWebView mWebViewUserProtocol;
    private ImageButton mBtnBack;
    private TextView mTextTitle;
    private View mNetworkErrView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_userprotocolweb);
        mBtnBack = (ImageButton) findViewById(R.id.btn_back);
        mBtnBack.setOnClickListener(this);
        mTextTitle = (TextView) findViewById(R.id.textview_title);
        mTextTitle.setText(R.string.user_protocol);
        mTextTitle.setOnClickListener(this);
        mWebViewUserProtocol = (AdvancedWebView) findViewById(R.id.advancedwebview);
	mNetworkErrView = findViewById(R.id.layoutNetWorkErr);
        // The error panel reuses the empty-panel view ids; its two texts and its icon are filled
        // in here in code.
        TextView text1 = (TextView) mNetworkErrView.findViewById(R.id.textview_emptypanel_text1);
	TextView text2 = (TextView) mNetworkErrView.findViewById(R.id.textview_emptypanel_text2);
	ImageView icon = (ImageView) mNetworkErrView.findViewById(R.id.imageview_emptypanel_icon);
	text1.setText(R.string.network_unavailable);
	text2.setText(R.string.touch_to_retry_tips);
	icon.setImageResource(R.drawable.warnempty);
	
	
	// Made clickable so the whole panel, not just a child view, takes taps.
	mNetworkErrView.setClickable(true);
	mNetworkErrView.setOnClickListener(new RetryClickListener(this));

        // setting default encoding to UTF-8
        mWebViewUserProtocol.getSettings().setDefaultTextEncodingName("UTF-8");

        // start loading the local html page
	refreshPage();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_back:
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
                break;
            default:
                break;
        }
    }

    final void refreshPage()
    {
	// After each call exactly one of the two views is visible, chosen by network availability at
	// the time of the call.
	if (NetworkUtils.isNetworkAvailable(this))
	{
	    mNetworkErrView.setVisibility(View.GONE);
	    mWebViewUserProtocol.setVisibility(View.VISIBLE);
	    mWebViewUserProtocol.loadUrl("file:///android_asset/");
	}
	else
	{
	    mNetworkErrView.setVisibility(View.VISIBLE);
	    mWebViewUserProtocol.setVisibility(View.GONE);
	}
    }

    @Override
    @SuppressLint("NewApi")
    protected void onResume()
    {
        super.onResume();
        mWebViewUserProtocol.onResume();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onPause()
    {
        // The web view is paused before the base class pauses, the reverse of onResume's order;
        // onDestroy follows the same pattern.
        mWebViewUserProtocol.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        mWebViewUserProtocol.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        mWebViewUserProtocol.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed()
    {
        // When the web view's onBackPressed returns false the activity stays open; only true lets
        // the default back handling proceed.
        if (!mWebViewUserProtocol.onBackPressed())
        {
            return;
        }
        super.onBackPressed();
    }
}
