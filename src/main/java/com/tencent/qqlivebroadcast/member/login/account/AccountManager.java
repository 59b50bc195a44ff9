/*
 * Lazily created singleton that exposes the GUID as the account id. Building it registers it for
 * app foreground and background events and loads the GUID. On each foreground or background event
 * it asks the shared GuidManager to ensure a GUID exists.
 */
package com.tencent.qqlivebroadcast.member.login.account;

import com.tencent.common.account.GuidManager;
import com.tencent.qqlivebroadcast.base.AppForegroundManager;
import com.tencent.qqlivebroadcast.base.AppStateListener;

public class AccountManager implements AppStateListener {

    private static AccountManager instance;

    /**
     * The null check is repeated inside the class lock, so two racing first callers still end up
     * with one instance.
     */
    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    private AccountManager() {
        AppForegroundManager.addListener(this);
        GuidManager.getInstance().loadGuid();
    }

    public String getAccountId() {
        return GuidManager.getInstance().getGuid();
    }

    @Override
    public void onFront() {
        GuidManager.getInstance().ensureGuid();
    }

    @Override
    public void onBackground() {
        GuidManager.getInstance().ensureGuidOnResume();
    }

}
