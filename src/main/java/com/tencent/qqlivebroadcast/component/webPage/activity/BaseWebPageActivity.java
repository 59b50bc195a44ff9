/*
 * Loads one URL from the intent into an AdvancedWebView under a plain title bar, without a JS
 * bridge. The title comes from the title extra and, when the title-from-website flag is set, is
 * overwritten by the page's own title through TitleChromeClient. BackClickListener closes the
 * page, and ReloadClickListener re-runs loadPageContent from the network-error view.
 */
package com.tencent.qqlivebroadcast.component.webPage.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.common.util.NetworkUtil;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.component.jsapi.api.WebUtils;
import com.tencent.qqlivebroadcast.log.Logger;

import im.delight.android.webview.AdvancedWebView;

/**
 * @category 中间部分为一个webview, 用于直接加载url, 可选用h5标题作为动态标题
 */
public class BaseWebPageActivity extends BaseActivity {
    protected TextView mTitleTextView;
    protected View mRlBack;
    protected AdvancedWebView mBaseWebView;
    protected View mNetworkErrView;

    private String mWebUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web_page);
        mWebUrl = getIntent().getStringExtra("extra_key_web_url");
        // An empty or missing URL finishes the activity at once; the return skips all view setup
        // since there is nothing to load.
        if (TextUtils.isEmpty(mWebUrl)) {
            Logger.logError("Someting wrong!webUrl is empty!!!");
            finish();
            return;
        }

        mRlBack = findViewById(R.id.rl_back);
        mTitleTextView = (TextView) findViewById(R.id.textview_title);
        mBaseWebView = (AdvancedWebView) findViewById(R.id.webViewBaseWebPage);
        WebUtils.setAppUserAgent(mBaseWebView);

        String pageTitle=getIntent().getStringExtra("extra_key_web_page_title");
        if(!TextUtils.isEmpty(pageTitle)){
            mTitleTextView.setText(pageTitle);
        }

        // Without this flag the default Chrome client stays, so the title remains the extra's
        // value or the layout's.
        boolean title_from_web = getIntent().getBooleanExtra("extra_key_web_page_title_from_website", false);
        if (title_from_web) {
            TitleChromeClient titleCient = new TitleChromeClient(this);
            mBaseWebView.setWebChromeClient(titleCient);
        }

        mRlBack.setOnClickListener(new BackClickListener(this));
        mNetworkErrView = findViewById(R.id.layoutNetWorkErr);

        Button mBtnRetryConnect = (Button) findViewById(R.id.btnRetryConnect);
        mBtnRetryConnect.setOnClickListener(new ReloadClickListener(this));
        loadPageContent();

    }

    /**
     * Shows the web view and loads mWebUrl when a network is available, otherwise shows only the
     * error view; package-private and final so ReloadClickListener can call it and subclasses
     * cannot change it.
     */
    final void loadPageContent() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            mNetworkErrView.setVisibility(View.GONE);
            mBaseWebView.setVisibility(View.VISIBLE);
            mBaseWebView.loadUrl(mWebUrl);
        } else {
            mNetworkErrView.setVisibility(View.VISIBLE);
            mBaseWebView.setVisibility(View.GONE);
        }
    }
}
