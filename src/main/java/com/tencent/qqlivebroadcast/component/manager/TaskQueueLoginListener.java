/*
 * Passes login state changes on to TaskQueueManager. A successful login sends the current inner
 * user id to login2, and a successful logout calls logout2. Cancel and auth events are only
 * logged.
 */
package com.tencent.qqlivebroadcast.component.manager;

import com.tencent.common.account.LoginManager;
import com.tencent.common.account.LoginStateListener;
import com.tencent.qqlivebroadcast.log.Logger;

final class TaskQueueLoginListener implements LoginStateListener
{
	@Override
	public void onLoginCancel(int mType)
	{
		Logger.logInfo("TaskQueueManager", String.format("onLoginCancel(mType=%d) userToken=%s", mType, LoginManager.getInstance().getInnerUserId()));
	}
	
	@Override
	public void onLoginFinish(int iErrCode, String errorMsg)
	{
		Logger.logInfo("TaskQueueManager", String.format("onLoginFinish( err=%d) userToken=%s", iErrCode, LoginManager.getInstance().getInnerUserId()));
		// A nonzero error code is only logged, with no call into TaskQueueManager.
		if( iErrCode == 0 )
		{
			TaskQueueManager.login2(LoginManager.getInstance().getInnerUserId());
		}
	}
	
	@Override
	public void onLogoutFinish(int iErrCode, String strMsg)
	{
		Logger.logInfo("TaskQueueManager", String.format("onLogoutFinish( err=%d) userToken=%s", iErrCode, LoginManager.getInstance().getInnerUserId()));
		// A failed logout is only logged, with no call into TaskQueueManager.
		if( iErrCode == 0 )
		{
			TaskQueueManager.logout2();
		}
	}
	
	@Override
	public void onLoginAuthFinish(int iErrCode, String errorMsg)
	{
		Logger.logInfo("TaskQueueManager", String.format("onLoginAuthFinish() userToken=%s", LoginManager.getInstance().getInnerUserId()));
	}
}
