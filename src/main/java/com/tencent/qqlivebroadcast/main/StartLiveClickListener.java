/*
 * Handles the home screen's start-live button. When the login is not available but a WeChat login
 * is present, it only shows a tip and stops. Otherwise it refreshes LiveStartManager if the
 * network is up and acts on the manager's type. Type 1 shows the error card from the dialog card.
 * Type 2 runs the manager's action. Type 3 opens the start-record menu with the page buttons and
 * attaches StartLiveTypeClickListener. Other types do nothing after the refresh.
 */
package com.tencent.qqlivebroadcast.main;

import android.util.Log;
import android.view.View;

import com.tencent.common.account.LoginManager;
import com.tencent.common.util.NetworkUtil;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.live.LiveErrorUtils;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ErrMsgNotifyCard;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveStartPageButton;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.member.livestart.LiveStartManager;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

import java.util.ArrayList;

class StartLiveClickListener implements View.OnClickListener {
    final HomeActivity activity;

    StartLiveClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Logger.logInfo("HomeActivity", "Start Live Action");
        if (!LoginManager.getInstance().isAvailable() && LoginManager.getInstance().isWxLogined()) {
            NetworkUtils.showToast(R.string.login_wx_live_tips);
            return;
        }
        // Without a connection no refresh happens, and the type read below is whatever the manager
        // already holds.
        if (NetworkUtils.isNetworkConnected(activity)) {
            LiveStartManager.getInstance().refresh();
        }
        int type = LiveStartManager.getInstance().getType();
        Logger.logInfo("HomeActivity", "setOnClickListener type = " + type);
        if (type == 1) {
            // If there is no dialog card, type 1 only logs a warning and shows nothing.
            if (LiveStartManager.getInstance().getDialogCard() != null) {
                int action = LiveStartManager.getInstance().getDialogCard().errMsgNotifyType;
                ErrMsgNotifyCard card = LiveStartManager.getInstance().getDialogCard().msgNotifyCard;
                LiveErrorUtils.showErrorCard(action, card);
            } else {
                Log.w("HomeActivity", "LiveStartManager.getInstance().getDialog() == null");
            }
        } else if (type == 2) {
            ActionManager.doAction(LiveStartManager.getInstance().getAction(), activity);
        }
        // This check stands outside the if/else chain above, but type holds a single value, so
        // only one branch runs.
        if (type == 3) {
            ArrayList<LiveStartPageButton> list = LiveStartManager.getInstance()
                    .getPageButtons();
            // The menu is rebuilt and opened only when it is closed. A click while it is open
            // skips this step but still sets the listener below.
            if (!activity.rlStartRecordPrepareLayout.isMenuOpen()) {
                // Connectivity is read again here and stored on the activity. It is then passed to
                // updateMenuButtons along with the page buttons.
                activity.isCurrentNetworkOk = NetworkUtils.isNetworkConnected(activity
                        .getApplicationContext());
                activity.rlStartRecordPrepareLayout.updateMenuButtons(
                        activity.isCurrentNetworkOk, list);
                activity.rlStartRecordPrepareLayout.setVisibility(View.VISIBLE);
                activity.rlStartRecordPrepareLayout.openMenu(activity);
            }

            // A new StartLiveTypeClickListener is set on every type-3 click, replacing the
            // previous one.
            activity.rlStartRecordPrepareLayout
                    .setMenuClickListener(new StartLiveTypeClickListener(this));
        }
    }
}
