/*
 * Opens the security management dialog for an account by packing the caller's arguments into a
 * SecurityTarget. Both overloads apply the same guard: nothing happens when the context or account
 * is null, or the account id is empty or "0". The shorter overload sends empty reason and extra
 * strings.
 */
package com.tencent.qqlivebroadcast.business.player.throttle;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlivebroadcast.business.security.manager.SecurityManageDialogLauncher;
import com.tencent.qqlivebroadcast.business.security.data.SecurityTarget;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;

public class AccountReporter {
	public static void report(Context context, String targetId, long funcId, long subfunc, Account actor, String remark, String reason, String extra) {
		if (context != null && actor != null && !TextUtils.isEmpty(actor.id) && !actor.id.equals("0")) {
			SecurityManageDialogLauncher jubaoLauncher = new SecurityManageDialogLauncher();
			SecurityTarget info = new SecurityTarget();
			// Parameters land in fields with different names: funcId is stored as expireTime and
			// subfunc as roomId.
			info.operatorId = targetId;
			info.expireTime = funcId;
			info.roomId = subfunc;
			info.account = actor;
			info.remark = remark;
			info.reason = reason;
			info.extra = extra;
			jubaoLauncher.showManageDialog(context, info);
		}
	}
	
	public static void report(Context context, String targetId, long funcId, long subfunc, Account actor, String remark) {
		if (context != null && actor != null && !TextUtils.isEmpty(actor.id) && !actor.id.equals("0")) {
			SecurityManageDialogLauncher jubaoLauncher = new SecurityManageDialogLauncher();
			SecurityTarget info = new SecurityTarget();
			info.operatorId = targetId;
			info.expireTime = funcId;
			info.roomId = subfunc;
			info.account = actor;
			info.remark = remark;
			info.reason = "";
			info.extra = "";
			jubaoLauncher.showManageDialog(context, info);
		}
	}
	
}
