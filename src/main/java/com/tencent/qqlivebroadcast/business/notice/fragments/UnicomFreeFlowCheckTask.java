/*
 * Runnable that acts only while LiveHelper reports isStartingLive. When the record layout's live
 * mode is 1 or 3 and the device is on a network other than Wi-Fi with the carrier subscription
 * active, it shows the carrier free text and makes the living layout's carrier-free view visible.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.recorder.utils.LiveHelper;
import com.tencent.qqlivebroadcast.component.config.FeatureSwitches;
import com.tencent.qqlivebroadcast.component.net.carrier.CarrierToast;
import com.tencent.qqlivebroadcast.net.net.APN;
import com.tencent.qqlivebroadcast.net.net.ApnUtil;

class UnicomFreeFlowCheckTask implements Runnable {
    
    final LivingFragment fragment;
    
    UnicomFreeFlowCheckTask(LivingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (LiveHelper.getInstance().isStartingLive()) {   
            if(fragment.rlRecordLayout.getLiveMode() == 3 ||
               fragment.rlRecordLayout.getLiveMode() == 1){
                 APN apn = ApnUtil.getApn(BroadcastApplication.mContext);
                 // Unlike the network-change task, this never hides the view; failing any check
                 // leaves it as it was.
                 if(apn != APN.WIFI && apn != APN.NO_NETWORK && FeatureSwitches.isCarrierSubscriptionActive()&&FeatureSwitches.getBigJokerCloudSelectState() != -1L){
                   CarrierToast.showFreeText();
                   fragment.rlLivingLayout.setUnicomFreeVisible(true);
                 }
            }
        }
    }
}
