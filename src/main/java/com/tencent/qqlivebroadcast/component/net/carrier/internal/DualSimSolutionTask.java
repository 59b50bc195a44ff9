/*
 * Fetches and saves the dual-SIM phone solution through the SDK, then logs how long the fetch took
 * and whether the device reports dual SIM.
 */
package com.tencent.qqlivebroadcast.component.net.carrier.internal;

import dualsim.common.DualSimManager;

import tmsdk.common.dual.module.phoneadapter.PhoneAdapterUtil;

import com.tencent.qqlivebroadcast.log.Logger;

class DualSimSolutionTask implements Runnable {

    final CarrierProvider provider;

    DualSimSolutionTask(CarrierProvider provider) {
        this.provider = provider;
    }

    @Override
    public void run() {
        // elapsed first holds the start time and becomes a duration after the fetch. It is logged
        // only when the fetch does not throw.
        long elapsed = System.currentTimeMillis();
        try {
            PhoneAdapterUtil.fetchSoluAndSave();
            elapsed = System.currentTimeMillis() - elapsed;
            Logger.logInfoSafe("CarrierProvider", "fetchDualSimSolution() elapsed %d ms ( isDual = %b )",
                    elapsed, DualSimManager.getSinglgInstance(provider.appContext).isDual());
        } catch (Throwable e) {
            Logger.logError("CarrierProvider", e);
        }
    }
}
