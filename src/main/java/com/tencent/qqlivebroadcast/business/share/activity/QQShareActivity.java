/*
 * Runs a QQ or Qzone share and relays its outcome to the matching sharer. onCreate reads the share
 * bundle and a platform ordinal from the launching intent, gets the sharer from SharerFactory and
 * starts the share. This activity is both the host and the SDK listener. onActivityResult hands
 * request code 10104 to Tencent.onActivityResultData, which calls back onComplete, onError or
 * onCancel. Each of those forwards to mQQSharer and finishes, so they need onCreate to have set
 * it.
 */
package com.tencent.qqlivebroadcast.business.share.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.qqlivebroadcast.business.share.sharer.QQSharerBase;
import com.tencent.qqlivebroadcast.business.share.sharer.Sharer;
import com.tencent.qqlivebroadcast.business.share.sharer.SharerFactory;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * ClassName: QQShareActivity.java <br>
 * Description: 分享会跳转的activity <br>
 */
public class QQShareActivity extends Activity implements IUiListener {
    /**
     * Set only in onCreate; the three IUiListener callbacks call it directly.
     */
    private QQSharerBase mQQSharer;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logDebug("launch qzoneshare actvity");

        Intent intent = getIntent();
        try {
            Bundle bundle = intent.getBundleExtra("key_extra_qq_share_info");
            if (bundle != null) {
                // When the intent has no platform extra, the QQ_ZONE ordinal is used, so a bundle
                // alone starts a Qzone share.
                Sharer.SharePlatform sharePlatform = Sharer.SharePlatform.fromOrdinal(intent.getIntExtra("key_extra_share_platform", Sharer.SharePlatform.QQ_ZONE.ordinal()));
                if (sharePlatform != null) {
                   // The factory result must be a QQSharerBase; any other type throws here and is
                   // caught below.
                   mQQSharer = (QQSharerBase) SharerFactory.create(sharePlatform);
                   if (mQQSharer != null) {
                       bundle = intent.getBundleExtra("key_extra_qq_share_info");
                       // This activity is passed as the listener, so the IUiListener methods below
                       // receive the outcome.
                       mQQSharer.shareToQQ(this, bundle, this);   
                   }
                }
            }
        } catch (Exception e) {
            // Any setup failure is only logged: no share starts and onCreate does not call finish.
            Logger.logError(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only request code 10104 is passed to Tencent. The activity finishes for
            // any result.
            if (requestCode == 10104) {
                Tencent.onActivityResultData(requestCode, resultCode, data, this);
            }
        finish();
    }
    
    @Override
    public void onComplete(Object response) {
        mQQSharer.onComplete();
        finish();
    }

    @Override
    public void onError(UiError e) {
        // The SDK's errorDetail is passed with code -6, the same code WBShareActivity uses for a
        // Weibo failure.
        mQQSharer.onError(-6, e.errorDetail);
        finish();
    }

    @Override
    public void onCancel() {
        mQQSharer.onCancel();
        finish();
    }
}
