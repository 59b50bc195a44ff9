/*
 * Intermediate screen for QQ login, chosen by the key_mode extra. In SSO mode it shows a progress
 * dialog and starts the external AgentActivity named on the intent, forwarding key_params and
 * key_action. In normal mode it closes the login loading dialog and returns at once. Every exit
 * sets RESULT_OK with an integer "result" extra: 257 for normal mode, and 256 for back, SSO
 * replies and cancels.
 */
package com.tencent.qqlivebroadcast.member.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.qqlivebroadcast.view.dialog.ProgressDialog2;

import oicq.wlogin_sdk.tools.ErrMsg;

/**
 * 点击qq登陆进行自动跳转登录处理的页面
 *
 */
public class QQEntryActivityBack extends Activity{

	private ProgressDialog2 mProgressView = null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // With no intent, or with a key_mode that matches neither value, the activity stays open
        // and sets no result.
        if (intent == null) {
        	return;
        }
        String key_mode = intent.getStringExtra("key_mode");
        if("model_value_sso".equals(key_mode)){
        	launchQQSso();
        }else if("model_value_normal".equals(key_mode)){
        	returnNormalResult();
        }
    }

	/**
     * 直接返回正常登陆信息，不跳转login
     * 
     */  
    private void returnNormalResult() {
    	LoginDialogHelper.dismissLoading();
    	Intent data = new Intent();
		data.putExtra("result", 257);
		setResult(RESULT_OK, data);
        finish();		
	}


	/**
     * 拉起QQ登陆
     */
    private void launchQQSso() {
        // The dialog is created once and reused; it stays up until onActivityResult dismisses it.
        if (mProgressView == null) {
            mProgressView = new ProgressDialog2(this, null);
        }
        mProgressView.show();

        Intent intent = new Intent();
        intent.setClassName("com.tencent.mobileqq", "com.tencent.open.agent.AgentActivity");
        intent.putExtra("key_params", this.getIntent().getBundleExtra("key_params"));
        intent.putExtra("key_action", this.getIntent().getStringExtra("key_action"));
        // Request code 256 is the one onActivityResult checks before it reads the returned bundle.
        startActivityForResult(intent, 256);
	}
    
    @Override
    public void onBackPressed() {
        // Back is not passed to super; finishing here lets the caller still receive a result of
        // 256.
        Intent data = new Intent();
        data.putExtra("result", 256);
        setResult(RESULT_OK, data);
        finish();
    };

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(mProgressView != null && mProgressView.isShowing()){
            mProgressView.dismiss();
            mProgressView = null;
        }

        Log.i("jdoe", "QQEntryActivity onActivityResult,resultCode:" + resultCode);
        // The result is set before any branching, so both the success path and the cancel path
        // finish with the same 256 result.
        Intent dataIntent = new Intent();
        dataIntent.putExtra("result", 256);
        setResult(RESULT_OK, dataIntent);

        if ((resultCode != Activity.RESULT_CANCELED) && (data != null)) {
            if (256 == requestCode) {
                Bundle bundle = data.getExtras();
                int result = bundle.getInt("quicklogin_ret");
                ErrMsg errmsg = (ErrMsg) bundle.getParcelable("ERRMSG");
                String uin = bundle.getString("quicklogin_uin");
                byte[] buf = bundle.getByteArray("quicklogin_buff");
                if (errmsg != null) {
                    String strErrMsg = errmsg.getMessage();
                }
            }
              finish();
        } else {
              finish();
        }
    }
}
