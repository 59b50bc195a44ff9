/*
 * Login entry activity that acts on the "key_mode" extra. In SSO mode it shows a progress dialog
 * and starts an external agent activity for a result. In normal mode it closes the loading dialog
 * and finishes at once. When the agent replies, the activity passes the login data to
 * QQLoginManager or reports a cancel. Each path that finishes the activity sets result code -1
 * with a "result" extra of 256 or 257.
 */
package com.tencent.qqlivebroadcast.member.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.qqlivebroadcast.member.login.QQLoginManager;
import com.tencent.qqlivebroadcast.view.dialog.ProgressDialog2;

import oicq.wlogin_sdk.tools.ErrMsg;

public class QQEntryActivity extends Activity
{
  private ProgressDialog2 mProgressView = null;

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    if ((this.mProgressView != null) && (this.mProgressView.isShowing()))
    {
      this.mProgressView.dismiss();
      this.mProgressView = null;
    }
    Log.i("llb", "QQEntryActivity onActivityResult,resultCode:" + resultCode);
    Intent resultIntent = new Intent();
    resultIntent.putExtra("result", 256);
    setResult(-1, resultIntent);
    // Result code 0 is Activity.RESULT_CANCELED. Any other code with data counts as a reply, but
    // only request 256, the one onCreate uses, is passed to the login manager.
    if ((resultCode != 0) && (data != null))
    {
      if (256 == requestCode)
      {
        int ret = data.getExtras().getInt("quicklogin_ret");
        ErrMsg errMsg = (ErrMsg)data.getExtras().getParcelable("ERRMSG");
        String uin = data.getExtras().getString("quicklogin_uin");
        byte[] buff = data.getExtras().getByteArray("quicklogin_buff");
        String message = errMsg != null ? errMsg.getMessage() : null;
        QQLoginManager.getInstance().onWtLoginResult(ret, message, uin, buff);
      }
      finish();
    }
    else
    {
      // cancelled in the QQ app or no result returned
      QQLoginManager.getInstance().onLoginCancel();
      finish();
    }
  }

  @Override
  public void onBackPressed()
  {
    // Back sets the same result as a completed reply but calls neither onWtLoginResult nor
    // onLoginCancel.
    Intent resultIntent = new Intent();
    resultIntent.putExtra("result", 256);
    setResult(-1, resultIntent);
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    // With no intent, or with a mode other than the two below, the activity neither starts
    // anything nor finishes.
    if (intent != null)
    {
      String mode = intent.getStringExtra("key_mode");
      if ("model_value_sso".equals(mode))
      {
        // hand the login over to the QQ app's agent activity
        if (this.mProgressView == null)
          this.mProgressView = new ProgressDialog2(this, null);
        this.mProgressView.show();
        Intent agentIntent = new Intent();
        agentIntent.setClassName("com.tencent.mobileqq", "com.tencent.open.agent.AgentActivity");
        // The parameters and action are copied from the launching intent, so the caller decides
        // what the agent receives.
        agentIntent.putExtra("key_params", getIntent().getBundleExtra("key_params"));
        agentIntent.putExtra("key_action", getIntent().getStringExtra("key_action"));
        startActivityForResult(agentIntent, 256);
      }
      else if ("model_value_normal".equals(mode))
      {
        LoginDialog.dismissLoading();
        Intent resultIntent = new Intent();
        resultIntent.putExtra("result", 257);
        setResult(-1, resultIntent);
        finish();
      }
    }
  }
}
