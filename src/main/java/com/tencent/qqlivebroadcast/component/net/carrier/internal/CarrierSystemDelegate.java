/*
 * Lets the dual-SIM SDK read installed packages through the package manager of the provider's
 * application context, while notification requests from the SDK are accepted and dropped.
 */
package com.tencent.qqlivebroadcast.component.net.carrier.internal;

import android.app.Notification;
import android.content.pm.PackageInfo;

import java.util.List;

import tmsdk.common.TMDUALSDKContext;

class CarrierSystemDelegate implements TMDUALSDKContext.SystemInterfaceDelegate {

    final CarrierProvider provider;

    CarrierSystemDelegate(CarrierProvider provider) {
        this.provider = provider;
    }

    @Override
    public List<PackageInfo> getInstalledPackages(int flag) {
        return provider.appContext.getPackageManager().getInstalledPackages(flag);
    }

    /**
     * Has an empty body, so no notification is ever posted for the SDK.
     */
    @Override
    public void notify(int id, Notification notification) {
    }

}
