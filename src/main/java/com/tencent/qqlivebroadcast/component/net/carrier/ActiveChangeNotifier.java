/*
 * Per-listener callback for an active-subscription change: it passes true as isActive, the stored
 * flag as valid, and the stored param.
 */
package com.tencent.qqlivebroadcast.component.net.carrier;

import com.tencent.qqlivebroadcast.util.ItemCallback;

class ActiveChangeNotifier implements ItemCallback<CarrierListener> {

    final CarrierChangeObserver outer;
    final boolean active;
    final String param;

    ActiveChangeNotifier(CarrierChangeObserver outer, boolean active, String param) {
        this.outer = outer;
        this.active = active;
        this.param = param;
    }

    @Override
    public void onItem(CarrierListener item) {
        item.onCarrierChanged(true, active, param);
    }
}
