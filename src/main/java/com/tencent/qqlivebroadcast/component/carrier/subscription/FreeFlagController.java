/*
 * Keeps one process-wide free flag string in step with the active carrier subscription and tells
 * listeners when it changes. On first use it reads the active subscription, then registers with
 * CarrierManager so later active events take the same update path. Every change goes through
 * doUpdateFreeFlag, which turns null into empty, ignores unchanged values, stores the new value,
 * passes it to TVK_SDKMgr.setUpc in the app process and dispatches a FreeFlagNotifier to the
 * listeners.
 */
package com.tencent.qqlivebroadcast.component.carrier.subscription;

import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.net.carrier.CarrierListener;
import com.tencent.qqlivebroadcast.component.net.carrier.CarrierManager;
import com.tencent.qqlivebroadcast.component.net.carrier.CarrierSubscription;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.ListenerManager;

public class FreeFlagController implements CarrierListener {
	
	private static volatile FreeFlagController instance = null;

	/**
	 * Starts as "default", while updates produce either the subscription param or "", so the first
	 * sync normally counts as a change and is dispatched.
	 */
	private String freeFlag = "default";
	
	private final ListenerManager<FreeFlagListener> onFreeFlagListeners;
	
	private FreeFlagController()
	{
		Logger.logInfo("FreeFlagController", "init");
		onFreeFlagListeners = new ListenerManager<FreeFlagListener>();
		// Syncing before registering puts the initial value in place before carrier callbacks
		// start arriving on this instance.
		syncFromSubscription();
		CarrierManager.getInstance().addListener(this);
	}
	
	public static FreeFlagController getInstance() {
		if (instance == null) {
			synchronized (FreeFlagController.class) {
				if (instance == null) {
					instance = new FreeFlagController();
				}
			}
		}
		return instance;
	}
	
	private void syncFromSubscription()
	{
		CarrierSubscription subscription = CarrierManager.getInstance().refreshActiveSubscription();
		updateFromSubscription(subscription.isValid(), subscription.getParam());
	}
	
	private void updateFromSubscription(boolean valid, String param)
	{
		String upc;
		// An invalid subscription and an empty param both clear the flag; for example valid=true
		// with param="" gives "", and valid=false with param="x" also gives "".
		if (valid && !TextUtils.isEmpty(param))
		{
			Logger.logInfo("FreeFlagController", "updateFreeFlag");
			upc = param;
		}
		else
		{
			upc = "";
		}
		
		doUpdateFreeFlag(upc);
	}
	
	private void doUpdateFreeFlag(String newFreeFlag)
	{
		if (newFreeFlag == null)
		{
			newFreeFlag = "";
		}
		
		// Equal values return early, so listeners and setUpc see only real changes.
		if (newFreeFlag.equals(freeFlag))
		{
			return;
		}
		
		final String oldUpc = freeFlag;
		Logger.logInfo("FreeFlagController", "doUpdateFreeFlag() newFreeFlag=" + newFreeFlag + "; oldUpc=" + oldUpc);
		freeFlag = newFreeFlag;
		
		if (BroadcastApplication.getInstance().isAppProcess())
		{
			TVK_SDKMgr.setUpc(newFreeFlag);
		}

		// Validity sent to listeners comes from the flag itself: an empty flag means invalid.
		final boolean subscriptionValid = !TextUtils.isEmpty(newFreeFlag);
		final FreeFlagNotifier listener = new FreeFlagNotifier(this, newFreeFlag, subscriptionValid);
		onFreeFlagListeners.dispatch(listener);
	}

	// implements CarrierListener
	@Override
	public void onCarrierChanged(boolean isActiveEvent, boolean isValid, String param)
	{
		Logger.logInfo("FreeFlagController",
				"onSubscriptionCallback(active=" + isActiveEvent + "; valid=" + isValid + "; param=" + param);
		if (isActiveEvent) // only active events update the flag
		{
			updateFromSubscription(isValid, param);
		}
	}
}
