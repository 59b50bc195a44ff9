/*
 * Shows a feedback web page in FeedBackWebView, or an error layout with a retry button when the
 * device is offline. onCreate wires the back and retry listeners and then calls loadPage, which
 * picks between the two views and builds the page address from the logged-in account id. Lifecycle
 * calls, activity results and back presses are forwarded to the web view, so it can pause, clean
 * up, receive picked images and walk its own history.
 */
package com.tencent.qqlivebroadcast.business.feedback;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.common.account.LoginManager;
import com.tencent.common.util.NetworkUtil;

public class FeedBackActivity extends BaseActivity {
    private View mRlBack;
    private TextView mTitleTextView;
    private FeedBackWebView mFeedBackView;
    private View mNetworkErrView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        mRlBack = (View) findViewById(R.id.rl_back);
        mTitleTextView = (TextView) findViewById(R.id.textview_title);
        mNetworkErrView = (View) findViewById(R.id.layoutNetWorkErr);
        mFeedBackView = (FeedBackWebView) findViewById(R.id.webViewFeedBack);
        mRlBack.setOnClickListener(new FinishClickListener(this));
        mTitleTextView.setText(R.string.feedback_title);
        ((Button) findViewById(R.id.btnRetryConnect)).setOnClickListener(new RetryClickListener(this));
        loadPage();
    }

    /**
     * Each call sets both views' visibility, so exactly one of the page and the error layout is
     * shown afterwards. The method is package-private, so code in this package can run it again.
     */
    final void loadPage() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            mNetworkErrView.setVisibility(View.GONE);
            mFeedBackView.setVisibility(View.VISIBLE);
            String qq = LoginManager.getInstance().getQqId();
            boolean hasQQ = true;
            // A null or empty id leaves hasQQ false, and the page is then loaded without the qq
            // query parameter.
            if (qq == null || qq.isEmpty()) {
                hasQQ = false;
            }
            if (hasQQ) {
                mFeedBackView.loadUrl("http://m.video.example/x/app/help/feedback.html?fid=1193&qq=" + qq);
            } else {
                mFeedBackView.loadUrl("http://m.video.example/x/app/help/feedback.html?fid=1193");
            }
        } else {
            mNetworkErrView.setVisibility(View.VISIBLE);
            mFeedBackView.setVisibility(View.GONE);
        }
    }

    @Override
    @SuppressLint("NewApi")
    protected void onResume() {
        super.onResume();
        // The web view is resumed after the activity and, in onPause, paused before it, so its
        // state changes nest inside the activity's.
        mFeedBackView.onResume();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onPause() {
        mFeedBackView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mFeedBackView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwarding lets the web view pass the image picked in its chooser to its pending upload
        // callbacks.
        mFeedBackView.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when the web view returns true; a false result consumes the
        // press and keeps the activity open.
        if (mFeedBackView.onBackPressed()) {
            super.onBackPressed();
        }

    }
}
