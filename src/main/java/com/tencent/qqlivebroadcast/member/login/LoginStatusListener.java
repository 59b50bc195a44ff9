/*
 * One-shot bridge that registers with the shared LiveRegisterModel and asks it to authenticate a
 * user. When that model finishes, it maps the model's status to a LoginCallback method and then
 * unregisters. Statuses 3, 4 and 5 call onNotLoggedIn, onLoggedIn with the model's reason, and
 * onLoginFailed; statuses 1 and 2 only log.
 */
package com.tencent.qqlivebroadcast.member.login;

import com.tencent.qqlivebroadcast.component.log.Logger;
import com.tencent.qqlivebroadcast.component.model.LiveRegisterModel;
import com.tencent.qqlivebroadcast.component.model.paging.LoadListener;
import com.tencent.qqlivebroadcast.component.model.paging.NotifyingModel;
import com.tencent.qqlivebroadcast.member.login.account.QQUserAccount;

public final class LoginStatusListener implements LoadListener {
    private LoginCallback callback;
    private LiveRegisterModel loginModel = LiveRegisterModel.getInstance();

    public final void start(QQUserAccount user, LoginCallback callback) {
        this.callback = callback;
        // The listener is added before the request is made, so a finish notice cannot slip in
        // between the two calls unheard.
        this.loginModel.addListener(this);
        this.loginModel.requestAuthentication(user);
    }

    @Override // com.tencent.qqlivebroadcast.component.model.paging.LoadListener
    public final void onLoadFinish(NotifyingModel model, int errCode, boolean hasMore, boolean isHot) {
        // Finish notices from other model types are ignored and leave this listener registered.
        if (model instanceof LiveRegisterModel) {
            int checkStatus = this.loginModel.getStatus();
            switch (checkStatus) {
                case 1:
                case 2:
                    Logger.log("", "CheckStatus:" + checkStatus + " !There's no way to access here!Something wrong!", 3);
                    break;
                case 3:
                    if (this.callback != null) {
                        this.callback.onNotLoggedIn();
                        break;
                    }
                    break;
                case 4:
                    if (this.callback != null) {
                        this.callback.onLoggedIn(this.loginModel.getReason());
                    }
                    break;
                case 5:
                    if (this.callback != null) {
                        this.callback.onLoginFailed();
                        break;
                    }
                    break;
            }
            // Removal happens for every status, including unexpected ones, so one
            // LiveRegisterModel finish yields at most one callback per start.
            this.loginModel.removeListener(this);
        }
    }
}
