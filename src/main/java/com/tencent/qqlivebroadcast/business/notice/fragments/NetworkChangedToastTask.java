/*
 * Runnable run on a network change that decides whether to show the carrier free text and the
 * living layout's carrier-free view. It acts only while LiveHelper reports isStartingLive and only
 * for change types 1 and 3. For those it reads the current APN, shows both when the checks pass,
 * and otherwise hides the view.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.recorder.utils.LiveHelper;
import com.tencent.qqlivebroadcast.component.config.FeatureSwitches;
import com.tencent.qqlivebroadcast.component.net.carrier.CarrierToast;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.APN;
import com.tencent.qqlivebroadcast.net.net.ApnUtil;

class NetworkChangedToastTask implements Runnable {
    
    final LivingFragment fragment;
    final int changeType;
    
    NetworkChangedToastTask(LivingFragment fragment, int changeType) {
        this.fragment = fragment;
        this.changeType = changeType;
    }

    @Override
    public void run() {
        if (LiveHelper.getInstance().isStartingLive()) {
            if (changeType == 3 || changeType == 1) {
                Logger.logInfo("LivingFragment", "onNetworkChanged, show UnicomFreeToast");
                APN apn = ApnUtil.getApn(BroadcastApplication.mContext);
                // Both WIFI and NO_NETWORK fail this check, as do an inactive carrier subscription
                // or a cloud select state of -1; any of these hides the view.
                if( (apn != APN.WIFI) && (apn != APN.NO_NETWORK) && FeatureSwitches.isCarrierSubscriptionActive() && FeatureSwitches.getBigJokerCloudSelectState() != -1L){
                    CarrierToast.showFreeText();
                    fragment.rlLivingLayout.setUnicomFreeVisible(true);
                } else {
                    fragment.rlLivingLayout.setUnicomFreeVisible(false);
                }
            }
        }
    }
}
