/*
 * Static switches for carrier features, read from remote AppConfig, stored preferences and the
 * current network state. The Unicom state is a long where 1 means enabled and -1 disabled; any
 * other value leaves both checks false.
 */
package com.tencent.qqlivebroadcast.component.config;

import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.net.carrier.CarrierManager;
import com.tencent.qqlivebroadcast.component.net.carrier.CarrierSubscription;
import com.tencent.qqlivebroadcast.config.AppConfig;
import com.tencent.qqlivebroadcast.feature.FeatureFlags;
import com.tencent.qqlivebroadcast.net.net.ApnUtil;

public class FeatureSwitches {

   private static final int DEFAULT_STATE = !FeatureFlags.isDisabled()?1:-1;
   private static final int ALTERNATE_STATE = FeatureFlags.isDisabled()?-1:1;


   public static boolean isUnicomDisabled() {
      return getUnicomEnableState() == -1L;
   }

   public static boolean isUnicomEnabled() {
      return getUnicomEnableState() == 1L;
   }

   public static long getUnicomEnableState() {
      // Defaults to 1, so with no config value the Unicom feature counts as enabled.
      return AppConfig.getConfig("unicomEnableState", 1L);
   }

   public static long getBigJokerCloudSelectState() {
      // Defaults to 0 when nothing is stored.
      return PreferenceUtil.getLong("bigJokerCloudSelectState", 0);
   }

   // True on a mobile (non-Wi-Fi) connection with a supported carrier subscription.
   public static boolean isCarrierSubscriptionActive() {
      // The subscription is refreshed before the network checks, so the refresh runs on every
      // call, even offline or on Wi-Fi.
      CarrierSubscription subscription = CarrierManager.getInstance().refreshActiveSubscription();
      return ApnUtil.isNetworkAvailable(BroadcastApplication.getAppContext()) && !ApnUtil.isWifi(BroadcastApplication.getAppContext())
            && subscription != null && subscription.isSupported();
   }

   public static boolean isTmsdkEnabled() {
      // Any value other than 1 turns TMSDK off; with no config entry it is on.
      return AppConfig.getConfig("carrierEnableTMSDK", 1L) == 1L;
   }
}
