/*
 * Starts the native idle speed test with the current Wi-Fi state, then, only while the carrier
 * subscription is active, applies the stored "big_joker_setting" preference to the cloud-IP flag.
 */
package com.tencent.qqlivebroadcast.component.encoder.base;

import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.component.config.FeatureSwitches;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

final class SpeedTestStartTask implements Runnable
{
  public void run() {
    NativeEncoder.nativeStartIdleSpeedTest(NetworkUtils.isWifiConnected(null));
    

    boolean carrierSubcribed = FeatureSwitches.isCarrierSubscriptionActive();
    
    int bigJokerSetting = PreferenceUtil.getInt("big_joker_setting", 0);
    
    if (carrierSubcribed) {
      // 1 enables and 2 disables it; 0, the default, or any other value leaves it unchanged.
      switch (bigJokerSetting) {
        case 1: 
          NativeEncoder.setUseTencentCloudIp(true);
          break;
        case 2: 
          NativeEncoder.setUseTencentCloudIp(false);
          break;
      }
      
    }
  }
}
